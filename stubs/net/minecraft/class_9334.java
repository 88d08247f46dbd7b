// Stand-in for Minecraft's DataComponentTypes: the item data the books carry.
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_2561> field_49631 = new class_9331<>();
    public static final class_9331<class_9302> field_49606 = new class_9331<>();
    public static final class_9331<class_9304> field_49643 = new class_9331<>();
}
