// Stand-in for Minecraft's Screen: a GUI on top of the game that gets the keys, typed characters,
// clicks and wheel turns; typed characters go to the focused text field.
package net.minecraft;

/**
 * Takes client, font and width, then runs init.
 */
public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    private class_342 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    /**
     * Escape is ignored here; Minecraft's Screen closes itself on Escape.
     */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    /**
     * Only returns the child; Minecraft also registers it for drawing.
     */
    protected <T extends class_342> T method_25429(T child) {
        return child;
    }

    protected void method_48265(class_342 element) {
        focused = element;
        element.method_25365(true);
    }
}
