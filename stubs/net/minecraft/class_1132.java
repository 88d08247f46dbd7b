// Stand-in for Minecraft's IntegratedServer: the singleplayer server and its worlds.
package net.minecraft;

import java.util.Map;

public class class_1132 {
    private final Map<class_5321<class_1937>, class_3218> worlds;

    public class_1132(Map<class_5321<class_1937>, class_3218> worlds) {
        this.worlds = worlds;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }
}
