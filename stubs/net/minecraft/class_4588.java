// Stand-in for Minecraft's VertexConsumer on the lines layer: every two finished vertices make a
// line, printed in camera-relative coordinates.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import standin.Launcher;

public class class_4588 {
    private Vector3f vertex;
    private Vector3f lineStart;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertex = matrix.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    public class_4588 method_22915(float red, float green, float blue, float alpha) {
        return this;
    }

    public class_4588 method_22914(float x, float y, float z) {
        return this;
    }

    public void method_1344() {
        if (lineStart == null) {
            lineStart = vertex;
            return;
        }
        Launcher.show(String.format("[world] line %.2f %.2f %.2f -> %.2f %.2f %.2f",
                lineStart.x, lineStart.y, lineStart.z, vertex.x, vertex.y, vertex.z));
        lineStart = null;
    }
}
