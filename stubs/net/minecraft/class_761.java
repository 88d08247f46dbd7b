// Stand-in for Minecraft's WorldRenderer: drawBox prints the outline it would draw, in
// camera-relative coordinates.
package net.minecraft;

import standin.Launcher;

public class class_761 {
    public static void method_22982(class_4587 matrices, class_4588 vertexConsumer, class_238 box,
                                    float red, float green, float blue, float alpha) {
        Launcher.show(String.format("[world] box %.2f %.2f %.2f -> %.2f %.2f %.2f",
                box.field_1323, box.field_1322, box.field_1321, box.field_1320, box.field_1325, box.field_1324));
    }
}
