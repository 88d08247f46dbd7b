// Stand-in for Minecraft's ClientWorld: the client's view of a dimension's blocks.
package net.minecraft;

public class class_638 extends class_1937 {
    public class_638(class_3218 serverWorld) {
        super(serverWorld);
    }
}
