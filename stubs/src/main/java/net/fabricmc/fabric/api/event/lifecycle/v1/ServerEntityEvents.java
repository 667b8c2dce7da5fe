// Stand-in for Fabric API's ServerEntityEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public final class ServerEntityEvents {
    public interface Load { void onLoad(Entity entity, ServerLevel level); }
    public interface Unload { void onUnload(Entity entity, ServerLevel level); }
    public static final Event<Load> ENTITY_LOAD = new Event<>(ls -> (e, l) -> ls.forEach(x -> x.onLoad(e, l)));
    public static final Event<Unload> ENTITY_UNLOAD = new Event<>(ls -> (e, l) -> ls.forEach(x -> x.onUnload(e, l)));
}
