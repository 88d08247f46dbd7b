// Stand-in for Minecraft's World: blocks and block entities by position in one dimension. The
// client's world and the integrated server's world of a dimension share them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class class_1937 {
    /** Chunks this far from the player's chunk are loaded, as with the game's default view distance. */
    public static final int VIEW_DISTANCE = 12;

    private final class_5321<class_1937> key;
    private final Map<class_2338, class_2680> blocks;
    private final Map<class_2338, class_2586> blockEntities;

    protected class_1937(class_5321<class_1937> key) {
        this.key = key;
        this.blocks = new HashMap<>();
        this.blockEntities = new HashMap<>();
    }

    protected class_1937(class_1937 sameBlocks) {
        this.key = sameBlocks.key;
        this.blocks = sameBlocks.blocks;
        this.blockEntities = sameBlocks.blockEntities;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Sets the block; a chiseled bookshelf gets an empty block entity, any other block none. */
    public void method_8501(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.method_26204() == class_2246.field_40276) {
            blockEntities.put(pos, new class_7716(pos));
        }
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_22340(class_2338 pos) {
        return method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /** Loaded while the client's player is in this dimension within the view distance. */
    public boolean method_8393(int chunkX, int chunkZ) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || !client.field_1687.method_27983().equals(key)) {
            return false;
        }
        class_2338 at = client.field_1724.method_24515();
        return Math.abs(chunkX - (at.method_10263() >> 4)) <= VIEW_DISTANCE
                && Math.abs(chunkZ - (at.method_10260() >> 4)) <= VIEW_DISTANCE;
    }

    public class_2818 method_8497(int chunkX, int chunkZ) {
        return new class_2818(blockEntities.entrySet().stream()
                .filter(e -> e.getKey().method_10263() >> 4 == chunkX && e.getKey().method_10260() >> 4 == chunkZ)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)));
    }
}
