// Stand-in for Minecraft's Blocks: air and the chiseled bookshelf.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248();
    public static final class_2248 field_40276 = new class_2248();
}
