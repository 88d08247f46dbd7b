// Stand-in for Minecraft's Enchantment: its name, shown with the level as a Roman numeral.
package net.minecraft;

public class class_1887 {
    private static final String[] LEVELS = {"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X"};

    private final String name;

    public class_1887(String name) {
        this.name = name;
    }

    public class_2561 method_8179(int level) {
        String shown = level >= 1 && level <= LEVELS.length ? LEVELS[level - 1] : String.valueOf(level);
        return class_2561.method_43470(name + " " + shown);
    }
}
