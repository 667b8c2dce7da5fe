package com.soldelio.giants.castle;

import com.soldelio.giants.DimensionRules;
import com.soldelio.giants.JrhGiants;
import com.soldelio.giants.entity.StormGiantEntity;
import com.soldelio.giants.harness.GiantRegistry;
import com.soldelio.giants.registry.ModEntities;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Storm castles: a stone platform with walls in the sky at Y=280, holding one Storm Giant. The
 * castle is where storm giants come from; they have no natural spawn placement.
 *
 * <p>Each thunderstorm in an allowed dimension gets one roll; on success a site near a player is
 * sampled and the castle is built there when its whole volume is air and no other castle stands
 * within the spacing. Castles are found through the giant registry's storm giant records.
 */
public final class StormCastle {

    public static final int CASTLE_Y = 280;
    public static final int CASTLE_SPACING = 1000;
    public static final float STORM_ROLL_CHANCE = 0.15f;
    // Sites are sampled this far (in blocks) from a player.
    public static final int MIN_PLAYER_DISTANCE = 48;
    public static final int MAX_PLAYER_DISTANCE = 128;
    /**
     * The platform spans the center block plus this many blocks each way (17 x 17). The checked
     * air volume is that footprint from Y=280 up through CASTLE_HEIGHT blocks, room for the walls
     * and the 9.5-block giant.
     */
    public static final int CASTLE_RADIUS = 8;
    public static final int CASTLE_HEIGHT = 12;
    public static final int WALL_HEIGHT = 3;

    private static final String STORM_GIANT_ID = "jrhgiants:storm_giant";
    private static final String AIR_BLOCKED = "air volume blocked";

    /** Off until /giantstormlog on; not saved. */
    private static boolean stormLogging = false;
    /** Whether each level was thundering on the previous tick, so each thunderstorm rolls once. */
    private static final Map<ServerLevel, Boolean> THUNDERING = new WeakHashMap<>();

    private StormCastle() {}

    public record SimResult(int evaluated, int passes, int volumeBlocked, int spacingBlocked) {}

    public static int minPlayerDistance() {
        return MIN_PLAYER_DISTANCE;
    }

    public static int maxPlayerDistance() {
        return MAX_PLAYER_DISTANCE;
    }

    public static void setStormLogging(boolean on) {
        stormLogging = on;
    }

    /** Rolls once at the start of each thunderstorm in every allowed level. */
    public static void onServerTick(MinecraftServer server) {
        for (ServerLevel level : server.getAllLevels()) {
            boolean thundering = level.isThundering();
            Boolean was = THUNDERING.put(level, thundering);
            if (thundering && !Boolean.TRUE.equals(was) && DimensionRules.isAllowedDimension(level)) {
                rollForCastle(level);
            }
        }
    }

    private static void rollForCastle(ServerLevel level) {
        RandomSource rng = level.getRandom();
        float roll = rng.nextFloat();
        String head = String.format(Locale.ROOT, "[storm-castle] %s roll %.3f", level.dimension().identifier(), roll);
        if (roll >= STORM_ROLL_CHANCE) {
            trace(level, head + " >= " + STORM_ROLL_CHANCE + ": no castle this storm");
            return;
        }
        List<ServerPlayer> players = level.players();
        if (players.isEmpty()) {
            trace(level, head + ": no player to build near");
            return;
        }
        ServerPlayer player = players.get(rng.nextInt(players.size()));
        BlockPos site = sampleSite(rng, player.getBlockX(), player.getBlockZ());
        String failed = firstFailedCheck(level, site.getX(), site.getZ());
        if (failed == null) build(level, site.getX(), site.getZ());
        trace(level, head + ", site " + site.getX() + " " + CASTLE_Y + " " + site.getZ() + ": "
                + (failed == null ? "castle built" : failed));
    }

    /** Builds a castle at x/z when the air there allows, skipping the castle spacing. */
    public static boolean forceSpawnCastle(ServerLevel level, int x, int z) {
        if (!isAirClear(level, x, z)) return false;
        build(level, x, z);
        return true;
    }

    /** Samples sites around the center as the storm roll would, without the roll and without building. */
    public static SimResult simulatePlacement(ServerLevel level, int centerX, int centerZ, int attempts) {
        RandomSource rng = level.getRandom();
        int passes = 0, volumeBlocked = 0, spacingBlocked = 0;
        for (int i = 0; i < attempts; i++) {
            BlockPos site = sampleSite(rng, centerX, centerZ);
            String failed = firstFailedCheck(level, site.getX(), site.getZ());
            if (failed == null) {
                passes++;
            } else if (failed.equals(AIR_BLOCKED)) {
                volumeBlocked++;
            } else {
                spacingBlocked++;
            }
        }
        return new SimResult(attempts, passes, volumeBlocked, spacingBlocked);
    }

    private static BlockPos sampleSite(RandomSource rng, int x, int z) {
        double angle = rng.nextDouble() * Math.PI * 2.0;
        double dist = MIN_PLAYER_DISTANCE + rng.nextDouble() * (MAX_PLAYER_DISTANCE - MIN_PLAYER_DISTANCE);
        return new BlockPos((int) Math.floor(x + Math.cos(angle) * dist), CASTLE_Y, (int) Math.floor(z + Math.sin(angle) * dist));
    }

    /** The first check the site fails, or null when it passes: the air volume, then the castle spacing. */
    private static String firstFailedCheck(ServerLevel level, int x, int z) {
        if (!isAirClear(level, x, z)) return AIR_BLOCKED;
        for (GiantRegistry.Entry e : GiantRegistry.get(level).entries()) {
            double dx = e.spawnPos().getX() - x, dz = e.spawnPos().getZ() - z;
            if (e.type().equals(STORM_GIANT_ID) && dx * dx + dz * dz < (double) CASTLE_SPACING * CASTLE_SPACING) {
                return "castle spacing " + CASTLE_SPACING + " blocked by the castle at "
                        + e.spawnPos().getX() + " " + e.spawnPos().getZ();
            }
        }
        return null;
    }

    private static boolean isAirClear(ServerLevel level, int x, int z) {
        for (int dx = -CASTLE_RADIUS; dx <= CASTLE_RADIUS; dx++) {
            for (int dz = -CASTLE_RADIUS; dz <= CASTLE_RADIUS; dz++) {
                for (int y = CASTLE_Y; y < CASTLE_Y + CASTLE_HEIGHT; y++) {
                    if (!level.getBlockState(new BlockPos(x + dx, y, z + dz)).isAir()) return false;
                }
            }
        }
        return true;
    }

    /** A stone brick platform with a wall round its edge, and the Storm Giant in the middle. */
    private static void build(ServerLevel level, int x, int z) {
        BlockState brick = Blocks.STONE_BRICKS.defaultBlockState();
        for (int dx = -CASTLE_RADIUS; dx <= CASTLE_RADIUS; dx++) {
            for (int dz = -CASTLE_RADIUS; dz <= CASTLE_RADIUS; dz++) {
                level.setBlockAndUpdate(new BlockPos(x + dx, CASTLE_Y, z + dz), brick);
                boolean edge = Math.abs(dx) == CASTLE_RADIUS || Math.abs(dz) == CASTLE_RADIUS;
                for (int y = 1; edge && y <= WALL_HEIGHT; y++) {
                    level.setBlockAndUpdate(new BlockPos(x + dx, CASTLE_Y + y, z + dz), brick);
                }
            }
        }
        // Added through the ordinary entity-load path, which records it in the giant registry.
        StormGiantEntity giant = ModEntities.STORM_GIANT.create(level, EntitySpawnReason.STRUCTURE);
        giant.snapTo(x + 0.5, CASTLE_Y + 1, z + 0.5, level.getRandom().nextFloat() * 360f, 0f);
        giant.finalizeSpawn(level, level.getCurrentDifficultyAt(giant.blockPosition()), EntitySpawnReason.STRUCTURE, null);
        level.addFreshEntity(giant);
    }

    /** One line per roll, to the log and every operator, while storm logging is on. */
    private static void trace(ServerLevel level, String line) {
        if (!stormLogging) return;
        JrhGiants.LOGGER.info(line);
        for (ServerPlayer player : level.getServer().getPlayerList().getPlayers()) {
            if (player.hasPermissions(Commands.LEVEL_GAMEMASTERS)) player.sendSystemMessage(Component.literal(line));
        }
    }
}
