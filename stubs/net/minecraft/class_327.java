// Stand-in for Minecraft's TextRenderer: the font; the stand-in draws text as lines of output.
package net.minecraft;

public class class_327 {
}
