// Stand-in for Minecraft's ChunkPos: only the packing of a chunk's x and z into one long.
package net.minecraft;

public class class_1923 {
    public static long method_8331(int x, int z) {
        return (x & 0xFFFFFFFFL) | (z & 0xFFFFFFFFL) << 32;
    }
}
