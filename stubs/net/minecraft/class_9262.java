// Stand-in for Minecraft's RawFilteredPair: the unfiltered value.
package net.minecraft;

public record class_9262<T>(T comp_2369) {
}
