/*
 * Connects the client's events to GuidanceManager: the key opens BookshelfSearchScreen, each tick
 * then calls GuidanceManager.tick(), and while GuidanceManager.isActive() holds, the HUD shows its
 * status text and the world pass draws the target's box and a line to it. The binding is
 * registered before the tick handler, which reads it.
 */
package cn.lanvovik.bookshelfsearcher.client;

import cn.lanvovik.bookshelfsearcher.client.gui.BookshelfSearchScreen;
import cn.lanvovik.bookshelfsearcher.client.guidance.GuidanceManager;

import org.joml.Matrix4f;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import net.minecraft.class_746;
import net.minecraft.class_761;

/**
 * Client entrypoint: the key that opens the search screen, the guidance tick, the guidance line on
 * the HUD and the target's outline in the world.
 */
@Environment(EnvType.CLIENT)
public class BookshelfSearcherClient implements ClientModInitializer {
    private static class_304 openSearchKey;

    @Override
    public void onInitializeClient() {
        openSearchKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.bookshelfsearcher.open",
                66, // GLFW_KEY_B
                "category.bookshelfsearcher"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Loops until method_1436 returns false, so every press it reports this tick is
            // consumed; with no player a press is consumed but opens nothing.
            while (openSearchKey.method_1436()) {
                if (client.field_1724 != null) {
                    client.method_1507(new BookshelfSearchScreen());
                }
            }
            GuidanceManager.tick();
        });

        HudRenderCallback.EVENT.register((context, tickDelta) -> {
            // Drawn at (10, 10) in 0x55FF55 only while guided, so no HUD line appears at any other
            // time.
            if (GuidanceManager.isActive()) {
                context.method_25303(class_310.method_1551().field_1772, GuidanceManager.getStatusText(), 10, 10, 0x55FF55);
            }
        });

        // Drawn relative to the camera: a green outline round the target and a line from the
        // player's feet to its centre.
        WorldRenderEvents.LAST.register(context -> {
            class_746 player = class_310.method_1551().field_1724;
            if (!GuidanceManager.isActive() || player == null) return;

            // Positions are made camera-relative: with the camera at (0, 65.62, 0), the block box
            // 3..4, 64..65, 0..1 is drawn at 3.00 -1.62 0.00 -> 4.00 -0.62 1.00.
            class_243 cam = context.camera().method_19326();
            class_4588 lines = context.consumers().getBuffer(class_1921.method_23594());
            class_761.method_22982(context.matrixStack(), lines,
                    GuidanceManager.getTargetBoundingBox().method_989(-cam.field_1352, -cam.field_1351, -cam.field_1350),
                    0.0f, 1.0f, 0.0f, 1.0f);

            class_243 from = player.method_19538();
            class_243 to = GuidanceManager.getTargetCenter();
            float dx = (float) (to.field_1352 - from.field_1352);
            float dy = (float) (to.field_1351 - from.field_1351);
            float dz = (float) (to.field_1350 - from.field_1350);
            // Both vertices take the unit direction as their normal: feet (0, 64, 0) to centre
            // (3.5, 64.5, 0.5) gives a length of √12.75 ≈ 3.571 and a normal ≈ (0.980, 0.140,
            // 0.140).
            float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
            Matrix4f matrix = context.matrixStack().method_23760().method_23761();
            // The two ends share one colour and one normal and go into the same lines buffer, so
            // they form a single segment.
            for (class_243 end : new class_243[]{from, to}) {
                lines.method_22918(matrix, (float) (end.field_1352 - cam.field_1352),
                                (float) (end.field_1351 - cam.field_1351), (float) (end.field_1350 - cam.field_1350))
                        .method_22915(0.0f, 1.0f, 0.0f, 1.0f)
                        .method_22914(dx / length, dy / length, dz / length)
                        .method_1344();
            }
        });
    }
}
