// Stand-in for Minecraft's ServerLevel: ticks its entities, posts their load and unload, holds saved data, and
// keeps its times and entities in the world folder across a restart.
package net.minecraft.server.level;

import com.soldelio.stubs.LoaderHooks;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ServerLevel extends Level implements ServerLevelAccessor {
    /** Chunks within this many chunks of a player are loaded. */
    public static final int VIEW_DISTANCE = 10;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final Path entitiesFile;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, ResourceKey<Biome> biome, Path dataFolder) {
        super(dimension, biome);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
        this.entitiesFile = dataFolder.resolve("entities.json");
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    /**
     * Returns a fresh default instance here, without Minecraft's use of the world's time and the
     * chunk's inhabited time.
     */
    @Override public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }

    @Override
    public List<ServerPlayer> players() {
        return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    /** Particles are not drawn by the stand-in. */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count,
                             double dx, double dy, double dz, double speed) {
        // Returns 0 here, where Minecraft returns the number of players the particles were sent
        // to.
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
            // Loading is judged here only by chunk distance from a player, with >> 4 turning block
            // coordinates into chunk coordinates, not by which chunks are held in memory.
            if (Math.abs((p.getBlockX() >> 4) - (pos.getX() >> 4)) <= VIEW_DISTANCE
                && Math.abs((p.getBlockZ() >> 4) - (pos.getZ() >> 4)) <= VIEW_DISTANCE) return true;
        }
        return false;
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        // Always accepts the entity here; Minecraft refuses one whose UUID is already in the level
        // and returns false.
        entities.add(entity);
        LoaderHooks.entityLoad(entity, this);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity)) LoaderHooks.entityUnload(entity, this);
    }

    /**
     * Writes the game time, the day time and the entities to entities.json beside the saved data: each entity's
     * type id, UUID and what saveWithoutId writes. Players are not kept, nor dropped items and orbs, which the
     * stand-in cannot create from their type.
     */
    public void saveEntities() {
        JsonObject json = new JsonObject();
        json.addProperty("GameTime", gameTime);
        json.addProperty("DayTime", dayTime);
        JsonArray list = new JsonArray();
        for (Entity e : entities) {
            if (e instanceof Player || e instanceof ItemEntity || e instanceof ExperienceOrb) continue;
            ValueOutput out = new ValueOutput();
            e.saveWithoutId(out);
            JsonObject entry = out.toJson();
            entry.addProperty("id", EntityType.getKey(e.getType()).toString());
            entry.addProperty("UUID", e.getUUID().toString());
            list.add(entry);
        }
        json.add("Entities", list);
        try {
            Files.createDirectories(entitiesFile.getParent());
            Files.writeString(entitiesFile, json.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Restores what saveEntities wrote, if anything: the times, then each entity, added so its load events fire. */
    public void loadEntities() {
        if (!Files.exists(entitiesFile)) return;
        JsonObject json;
        try {
            json = JsonParser.parseString(Files.readString(entitiesFile)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        gameTime = json.get("GameTime").getAsLong();
        dayTime = json.get("DayTime").getAsLong();
        for (JsonElement element : json.getAsJsonArray("Entities")) {
            JsonObject entry = element.getAsJsonObject();
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(entry.get("id").getAsString()));
            Entity entity = type.create(this, EntitySpawnReason.LOAD);
            entity.setUUID(UUID.fromString(entry.get("UUID").getAsString()));
            entity.load(ValueInput.fromJson(entry));
            addFreshEntity(entity);
        }
    }

    public void tick() {
        gameTime++;
        // Day time always advances here, with no game rule to stop the daylight cycle as in
        // Minecraft.
        dayTime++;
        for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick();
    }
}
