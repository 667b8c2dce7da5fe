// Stand-in for Minecraft's MinecraftServer: three flat levels, one operator player, ticks, saved data, and the
// levels' times and entities kept in the world folder from a stop to the next start.
package net.minecraft.server;

import com.soldelio.stubs.LoaderHooks;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final ServerPlayer operator;
    private int tickCount;

    /** Loads the levels from {@code worldDir}; the overworld has one biome, {@code biome}, everywhere. */
    public MinecraftServer(Path worldDir, ResourceKey<Biome> biome) {
        for (ResourceKey<Level> key : new ResourceKey[] {Level.OVERWORLD, Level.NETHER, Level.END}) {
            levels.put(key, new ServerLevel(this, key, biome, worldDir.resolve(key.identifier().getPath()).resolve("data")));
        }
        operator = new ServerPlayer(overworld(), "Operator");
        operator.respawn();
        playerList.addPlayer(operator);
        overworld().addFreshEntity(operator);
        for (ServerLevel level : levels.values()) level.loadEntities();
    }

    public ServerPlayer getOperator() { return operator; }
    public int getTickCount() { return tickCount; }
    public PlayerList getPlayerList() { return playerList; }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Commands getCommands() { return commands; }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) level.tick();
        LoaderHooks.serverTick(this);
    }

    public void stopServer() {
        for (ServerLevel level : levels.values()) {
            level.saveEntities();
            level.getDataStorage().saveAndJoin();
        }
        LoaderHooks.serverStopped(this);
    }
}
