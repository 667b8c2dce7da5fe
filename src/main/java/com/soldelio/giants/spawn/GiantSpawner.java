package com.soldelio.giants.spawn;

import com.soldelio.giants.DimensionRules;
import com.soldelio.giants.JrhGiants;
import com.soldelio.giants.entity.AbstractGiantEntity;
import com.soldelio.giants.entity.FireGiantEntity;
import com.soldelio.giants.entity.FrostGiantEntity;
import com.soldelio.giants.entity.HillGiantEntity;
import com.soldelio.giants.entity.StoneGiantEntity;
import com.soldelio.giants.registry.ModEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class GiantSpawner {

    // Spawn trials fire every 600 ticks (30s) with this chance per check.
    public static final int  SPAWN_CHECK_INTERVAL_TICKS = 600;
    public static final float SPAWN_CHANCE_PER_CHECK    = 0.0333f;

    // Spawn 30–80 blocks from the player.
    public static final int SPAWN_MIN_DISTANCE       = 30;
    public static final int SPAWN_MAX_DISTANCE       = 80;
    public static final int PLACEMENT_ATTEMPTS       = 12;

    // Don't drop a giant directly on top of the player.
    private static final int MIN_SAFE_DISTANCE_SQ    = 24 * 24;

    private GiantSpawner() {}

    /**
     * Per-giant spawn configuration. All four types are registered here.
     */
    private record SpawnType(
        EntityType<? extends AbstractGiantEntity> type,
        Class<? extends AbstractGiantEntity> giantClass,
        List<ResourceKey<Biome>> biomes,
        int maxWithinRadius
    ) {}

    private static List<SpawnType> TYPES;

    /**
     * Built on first call, so ModEntities fields are read then rather than when this class loads.
     */
    private static List<SpawnType> types() {
        if (TYPES == null) {
            TYPES = List.of(
                new SpawnType(ModEntities.HILL_GIANT,  HillGiantEntity.class,  JrhGiants.HILL_GIANT_BIOMES,  1),
                new SpawnType(ModEntities.FROST_GIANT, FrostGiantEntity.class, JrhGiants.FROST_GIANT_BIOMES, 1),
                new SpawnType(ModEntities.STONE_GIANT, StoneGiantEntity.class, JrhGiants.STONE_GIANT_BIOMES, 1),
                new SpawnType(ModEntities.FIRE_GIANT,  FireGiantEntity.class,  JrhGiants.FIRE_GIANT_BIOMES,  FireGiantEntity.MAX_WITHIN_SPACING)
            );
        }
        return TYPES;
    }

    /**
     * Server-tick entry for player trials.
     */
    public static void onServerTick(MinecraftServer server) {
        // Runs only on ticks divisible by 600; the count has already risen when the tick ends, so
        // the first check is at tick 600. At 0.0333 per check, one
        // player rolls a spawn about once per 30 checks, or roughly every 15 minutes.
        if ((server.getTickCount() % SPAWN_CHECK_INTERVAL_TICKS) != 0) return;

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (player.isSpectator()) continue;
            ServerLevel level = player.level() instanceof ServerLevel sl ? sl : null;
            if (level == null || !DimensionRules.isAllowedDimension(level)) continue;

            RandomSource rng = level.getRandom();
            // nextFloat() is in [0, 1), so this passes about 3.33% of the time. Each player rolls
            // separately.
            if (rng.nextFloat() >= SPAWN_CHANCE_PER_CHECK) continue;

            SpawnType cfg = configForBiome(level, player.blockPosition(), rng);
            if (cfg == null) continue;

            trySpawnNear(level, player, cfg, rng);
        }
    }

    /**
     * Pick which giant config (if any) is eligible at {@code pos}'s biome.
     */
    private static SpawnType configForBiome(ServerLevel level, BlockPos pos, RandomSource rng) {
        Holder<Biome> biome = level.getBiome(pos);
        List<SpawnType> eligible = new ArrayList<>(types().size());
        for (SpawnType cfg : types()) {
            if (cfg.biomes().stream().anyMatch(biome::is)) eligible.add(cfg);
        }
        // When several giant types share a biome, one is picked uniformly, not by weight.
        return switch (eligible.size()) {
            case 0 -> null;
            case 1 -> eligible.get(0);
            default -> eligible.get(rng.nextInt(eligible.size()));
        };
    }

    /**
     * Try up to PLACEMENT_ATTEMPTS random positions at SPAWN_MIN–MAX distance
     * from {@code player}. The first valid candidate gets the giant. Candidates
     * where the per-area cap for this giant type is already met are skipped.
     */
    private static void trySpawnNear(ServerLevel level, ServerPlayer player, SpawnType cfg, RandomSource rng) {
        // Cap check is candidate-relative: there can be at most
        // cfg.maxWithinRadius of each giant within 300 blocks of the spawn spot.

        for (int i = 0; i < PLACEMENT_ATTEMPTS; i++) {
            double angle = rng.nextDouble() * Math.PI * 2.0;
            double dist  = SPAWN_MIN_DISTANCE + rng.nextDouble() * (SPAWN_MAX_DISTANCE - SPAWN_MIN_DISTANCE);
            int x = (int) Math.floor(player.getX() + Math.cos(angle) * dist);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * dist);
            // The probe sits at the bottom of the world only to test whether the chunk is loaded
            // before the heightmap is read.
            BlockPos probe = new BlockPos(x, level.getMinY() + 1, z);
            if (!level.isLoaded(probe)) continue;

            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            if (player.distanceToSqr(x + 0.5, y, z + 0.5) < MIN_SAFE_DISTANCE_SQ) continue;
            Holder<Biome> candBiome = level.getBiome(pos);
            // The candidate's own biome must match too. The player's biome only chose the type,
            // and a spot up to 80 blocks away may lie in another biome.
            if (!cfg.biomes().stream().anyMatch(candBiome::is)) continue;

            if (!Monster.checkAnyLightMonsterSpawnRules(cfg.type(), level, EntitySpawnReason.NATURAL, pos, rng)) continue;
            if (countNearby(level, cfg, pos) >= cfg.maxWithinRadius()) continue;

            if (spawnAt(level, cfg, pos, rng)) return;
        }
    }

    /** Counts giants of this type within 300 blocks of {@code pos}. */
    private static int countNearby(ServerLevel level, SpawnType cfg, BlockPos pos) {
        // Inflating a zero-size box by 300 gives a cube 600 blocks across, vertical included. The
        // count is per axis, not a radius, so corners reach farther than 300.
        AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ()).inflate(AbstractGiantEntity.SPACING_RADIUS);
        // Counting by class also counts any subclass of that giant.
        return level.getEntitiesOfClass(cfg.giantClass(), box).size();
    }

    private static boolean spawnAt(ServerLevel level, SpawnType cfg, BlockPos pos, RandomSource rng) {
        AbstractGiantEntity giant = cfg.type().create(level, EntitySpawnReason.NATURAL);
        if (giant == null) return false;
        giant.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, rng.nextFloat() * 360f, 0f);
        // The entity was never added to the level. Discarding it ends this attempt, and the loop
        // tries the next candidate.
        if (!level.noCollision(giant)) { giant.discard(); return false; }
        // Spawn setup runs before the giant joins the level.
        giant.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.NATURAL, null);
        level.addFreshEntity(giant);
        return true;
    }
}
