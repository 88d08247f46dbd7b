// Stand-in for Minecraft's ChiseledBookshelfBlockEntity: six book slots, 0 to 5.
package net.minecraft;

import java.util.Arrays;

/**
 * Holds six slot stacks, indexed 0 to 5.
 */
public class class_7716 extends class_2586 {
    private final class_1799[] stacks = new class_1799[6];

    public class_7716(class_2338 pos) {
        super(pos);
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
