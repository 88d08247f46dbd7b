// Stand-in for Fabric API's HudRenderCallback: called when the stand-in game draws its HUD.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_332;

@FunctionalInterface
public interface HudRenderCallback {
    Event<HudRenderCallback> EVENT = new Event<>(handlers -> (context, tickDelta) ->
            handlers.forEach(h -> h.onHudRender(context, tickDelta)));

    void onHudRender(class_332 drawContext, float tickDelta);
}
