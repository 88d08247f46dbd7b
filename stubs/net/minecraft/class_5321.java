// Stand-in for Minecraft's RegistryKey: a key named by an identifier, equal when the ids are.
package net.minecraft;

public record class_5321<T>(class_2960 method_29177) {
}
