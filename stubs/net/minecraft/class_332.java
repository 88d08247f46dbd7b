// Stand-in for Minecraft's DrawContext: prints each text it draws with its layer and position;
// filled rectangles leave no line.
package net.minecraft;

import standin.Launcher;

public class class_332 {
    private final String layer;

    public class_332(String layer) {
        this.layer = layer;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        Launcher.show("[" + layer + "] " + text.getString() + " (centred on " + centerX + ", " + y + ")");
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        Launcher.show("[" + layer + "] " + text + " (" + x + ", " + y + ")");
        return x;
    }
}
