// Stand-in for Minecraft's Formatting: a colour, shown as its section-sign code.
package net.minecraft;

public enum class_124 {
    field_1060('a'),
    field_1061('c');

    private final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
