// Stand-in for Fabric API's WorldRenderEvents: LAST runs when the stand-in game draws the world.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public final class WorldRenderEvents {
    public static final Event<Last> LAST =
            new Event<>(handlers -> context -> handlers.forEach(h -> h.onLast(context)));

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
