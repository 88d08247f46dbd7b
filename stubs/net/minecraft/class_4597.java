// Stand-in for Minecraft's VertexConsumerProvider: hands out a vertex consumer per render layer.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
