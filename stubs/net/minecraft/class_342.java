// Stand-in for Minecraft's TextFieldWidget: one line of typed text, drawn with a cursor while
// focused; its listener hears every change.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Appends typed characters up to a limit, telling the listener.
 */
public class class_342 {
    private final class_327 textRenderer;
    private final int x, y;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener = text -> {
    };
    private boolean focused;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        this.textRenderer = textRenderer;
        this.x = x;
        this.y = y;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    public String method_1882() {
        return text;
    }

    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    /**
     * Appends at the end, not at the cursor as Minecraft does.
     */
    public boolean method_25400(char chr, int modifiers) {
        if (!focused || text.length() >= maxLength) {
            return false;
        }
        text += chr;
        changedListener.accept(text);
        return true;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25303(textRenderer, text + (focused ? "_" : ""), x + 4, y + 6, 0xE0E0E0);
    }
}
