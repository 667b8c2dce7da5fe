// Stand-in for NeoForge's ServerStoppedEvent.
package net.neoforged.neoforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class ServerStoppedEvent extends Event {
    /**
     * Drops the server, unlike NeoForge's getServer.
     */
    public ServerStoppedEvent(MinecraftServer server) {}
}
