// Stand-in for Minecraft's ItemEnchantmentsComponent: enchantments and their levels, in order.
package net.minecraft;

import java.util.Map;
import java.util.Set;

/**
 * Levels keyed by entry; a level lookup matches by identity, else 0.
 */
public class class_9304 {
    private final Map<class_6880<class_1887>, Integer> levels;

    public class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = levels;
    }

    public boolean method_57543() {
        return levels.isEmpty();
    }

    public Set<class_6880<class_1887>> method_57534() {
        return levels.keySet();
    }

    public int method_57536(class_1887 enchantment) {
        for (Map.Entry<class_6880<class_1887>, Integer> entry : levels.entrySet()) {
            if (entry.getKey().comp_349() == enchantment) {
                return entry.getValue();
            }
        }
        return 0;
    }
}
