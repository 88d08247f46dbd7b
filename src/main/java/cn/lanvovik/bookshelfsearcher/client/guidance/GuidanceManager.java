/*
 * Holds a single guidance target in static fields shared by every caller, so starting guidance
 * replaces any earlier target. startGuidance stores the cache entry and book name, sets active and
 * sends the player a start message. tick must then be called repeatedly; it ends guidance with a
 * message when the dimension differs, the target position is not loaded, the block there is no
 * longer field_40276, or the player is closer than 1.5 to the target point. stopGuidance clears
 * all state, after which getStatusText returns an empty string and both position getters return
 * null.
 */
package cn.lanvovik.bookshelfsearcher.client.guidance;

import cn.lanvovik.bookshelfsearcher.client.cache.CacheEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * 导航管理器 - 管理渲染和导航状态
 */
@Environment(EnvType.CLIENT)
public class GuidanceManager {
    private static CacheEntry targetEntry = null;
    private static String targetBookName = "";
    private static boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static String getStatusText() {
        // Returns an empty string whenever guidance is inactive or has no target, so callers can
        // show the result unconditionally.
        if (!active || targetEntry == null) {
            return "";
        }

        return class_2561.method_43469(
            "gui.bookshelfsearcher.guidance_active",
            targetBookName,
            targetEntry.getX(),
            targetEntry.getY(),
            targetEntry.getZ()
        ).getString();
    }

    /**
     * 开始导航到目标
     */
    public static void startGuidance(CacheEntry entry, String bookName) {
        targetEntry = entry;
        targetBookName = bookName;
        active = true;

        class_310 client = class_310.method_1551();
        // The target is stored and activated even when there is no player; only the message is
        // skipped.
        if (client.field_1724 != null) {
            client.field_1724.method_7353(
                class_2561.method_43469(
                    "gui.bookshelfsearcher.guidance_started",
                    bookName,
                    entry.getX(),
                    entry.getY(),
                    entry.getZ()
                ).method_27692(class_124.field_1060),
                false
            );
        }
    }

    /**
     * 停止导航
     */
    public static void stopGuidance() {
        // Clearing targetEntry also makes getTargetBoundingBox and getTargetCenter return null.
        active = false;
        targetEntry = null;
        targetBookName = "";
    }

    /**
     * 获取目标位置的碰撞箱
     */
    public static class_238 getTargetBoundingBox() {
        // Null when no target is set, including right after stopGuidance, so callers must check
        // before use.
        if (targetEntry == null) {
            return null;
        }
        return new class_238(targetEntry.getBlockPos());
    }

    /**
     * 获取目标位置的中心点
     */
    public static class_243 getTargetCenter() {
        if (targetEntry == null) {
            return null;
        }
        return class_243.method_24953(targetEntry.getBlockPos());
    }

    /**
     * 每tick检查距离，到达后取消导航
     */
    public static void tick() {
        if (!active || targetEntry == null) {
            return;
        }

        class_310 client = class_310.method_1551();
        // Losing the world or the player ends guidance without a message, since there may be no
        // player to send one to.
        if (client.field_1687 == null || client.field_1724 == null) {
            stopGuidance();
            return;
        }

        // 检查维度
        String currentDim = client.field_1687.method_27983().method_29177().toString();
        // The entry's stored dimension string must equal the current dimension id exactly. Any
        // mismatch ends guidance rather than pausing it.
        if (!currentDim.equals(targetEntry.getDimension())) {
            client.field_1724.method_7353(
                class_2561.method_43471("gui.bookshelfsearcher.wrong_dimension")
                    .method_27692(class_124.field_1061),
                true
            );
            stopGuidance();
            return;
        }

        // 检查区块是否加载、是否还是书架
        class_2338 pos = targetEntry.getBlockPos();
        // An unloaded position cannot be checked, so guidance ends instead of waiting for it to
        // load.
        if (!client.field_1687.method_22340(pos)) {
            client.field_1724.method_7353(
                class_2561.method_43471("gui.bookshelfsearcher.chunk_not_loaded")
                    .method_27692(class_124.field_1061),
                true
            );
            stopGuidance();
            return;
        }
        if (client.field_1687.method_8320(pos).method_26204() != class_2246.field_40276) {
            client.field_1724.method_7353(
                class_2561.method_43471("gui.bookshelfsearcher.bookshelf_gone")
                    .method_27692(class_124.field_1061),
                true
            );
            stopGuidance();
            return;
        }

        // 检查距离
        double distance = client.field_1724.method_19538().method_1022(
                class_243.method_24953(pos)
        );

        // The distance is measured from the player's position to the point method_24953 derives
        // from the block position, the same point getTargetCenter returns. Arrival requires less
        // than 1.5, so exactly 1.5 keeps guidance running.
        if (distance < 1.5) {
            client.field_1724.method_7353(
                class_2561.method_43471("gui.bookshelfsearcher.arrived")
                    .method_27692(class_124.field_1060),
                true
            );
            stopGuidance();
        }
    }
}
