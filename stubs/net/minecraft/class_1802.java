// Stand-in for Minecraft's Items: the four books, with their English names.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_8529 = new class_1792("Book");
    public static final class_1792 field_8674 = new class_1792("Book and Quill");
    public static final class_1792 field_8360 = new class_1792("Written Book");
    public static final class_1792 field_8598 = new class_1792("Enchanted Book");
}
