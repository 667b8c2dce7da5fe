// Stand-in for Minecraft's ServerLevel: ticks its entities, posts their load and unload, holds saved data.
package net.minecraft.server.level;

import com.soldelio.stubs.LoaderHooks;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Chunks within this many chunks of a player are loaded. */
    public static final int VIEW_DISTANCE = 10;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ResourceKey<Biome> biome, Path dataFolder) {
        super(dimension, biome);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** Particles are not drawn by the stand-in. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        return 0;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities) if (e.getUUID().equals(uuid)) return e;
        return null;
    }

    public Entity getEntityInAnyDimension(UUID uuid) {
        for (ServerLevel level : server.getAllLevels()) {
            Entity e = level.getEntity(uuid);
            if (e != null) return e;
        }
        return null;
    }

    public boolean isLoaded(BlockPos pos) {
        for (ServerPlayer p : players()) {
            if (Math.abs((p.getBlockX() >> 4) - (pos.getX() >> 4)) <= VIEW_DISTANCE
                && Math.abs((p.getBlockZ() >> 4) - (pos.getZ() >> 4)) <= VIEW_DISTANCE) return true;
        }
        return false;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        LoaderHooks.entityLoad(entity, this);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) LoaderHooks.entityUnload(entity, this);
    }

    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
    }
}
