/*
 * Registers four server commands for testing giant spawns, all of which need gamemaster
 * permission, and holds the server-wide switch for natural-spawn logging. /giantcensus reads the
 * GiantRegistry of every loaded level and resolves each entry to a live entity where it can.
 * /giantsim either hands the storm case to StormCastle.simulatePlacement or samples random surface
 * columns itself. In its own sampling, each column is checked against the type's biome, light,
 * spawn-rule and spacing tests in a fixed order, and only the first failing test is counted. No
 * command spawns or changes any entity, and the storm logging switch itself lives in StormCastle.
 */
package com.soldelio.giants.harness;

import com.soldelio.giants.JrhGiants;
import com.soldelio.giants.castle.StormCastle;
import com.soldelio.giants.entity.AbstractGiantEntity;
import com.soldelio.giants.entity.FireGiantEntity;
import com.soldelio.giants.registry.ModEntities;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Giant-modpack test harness commands + natural-spawn logging:
 *
 * <ul>
 *   <li>{@code /giantcensus} -- every recorded giant: type, position, age.</li>
 *   <li>{@code /giantspawnlog on|off} -- broadcast every natural spawn,
 *       e.g. {@code [giant-spawn] hill_giant at 1234 64 -567 in minecraft:plains}.</li>
 *   <li>{@code /giantstormlog on|off} -- storm-castle placement-failure
 *       traces for every thunderstorm roll (console + ops).</li>
 *   <li>{@code /giantsim <hill|frost|stone|fire|storm> <attempts>} -- spawn-math dry run:
 *       samples surface positions around you and reports the rule-pass
 *       rate (biome / light / spawn rules / spacing), without spawning.
 *       The storm variant measures the sky placement site
 *       (clear-air band + castle spacing) -- the 15% storm roll is not applied.</li>
 * </ul>
 */
public final class GiantHarness {

    private GiantHarness() {}

    /**
     * A single static flag shared by all levels; it is not saved, so it is false again whenever
     * the class is loaded anew.
     */
    private static boolean spawnLoggingEnabled = false;

    /**
     * Does nothing unless /giantspawnlog is on; otherwise the same line goes to the server log and
     * to every player on the server's player list.
     */
    public static void logNaturalSpawn(AbstractGiantEntity giant, ServerLevel level) {
        if (!spawnLoggingEnabled) {
            return;
        }
        String type = EntityType.getKey(giant.getType()).getPath();
        BlockPos pos = giant.blockPosition();
        // The registered biome id is what produces the "in minecraft:plains" tail of the message.
        String biome = level.getBiome(pos).getRegisteredName();
        String line = "[giant-spawn] " + type + " at " + pos.getX() + " " + pos.getY() + " " + pos.getZ()
                + " in " + biome;
        JrhGiants.LOGGER.info(line);
        level.getServer().getPlayerList().broadcastSystemMessage(Component.literal(line), false);
    }

    /**
     * The /giantsim type argument is a free word, not a fixed choice, so an unknown name is only
     * caught inside runSim.
     */
    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("giantcensus")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> census(ctx.getSource())));

        dispatcher.register(Commands.literal("giantspawnlog")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("on").executes(ctx -> setLogging(ctx.getSource(), true)))
                .then(Commands.literal("off").executes(ctx -> setLogging(ctx.getSource(), false))));

        dispatcher.register(Commands.literal("giantstormlog")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("on").executes(ctx -> setStormLogging(ctx.getSource(), true)))
                .then(Commands.literal("off").executes(ctx -> setStormLogging(ctx.getSource(), false))));

        // Attempts are capped at 100000 so that the attempts * 8 roll limit in runSim stays far
        // below int overflow (800000).
        dispatcher.register(Commands.literal("giantsim")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.argument("type", StringArgumentType.word())
                        .then(Commands.argument("attempts", IntegerArgumentType.integer(1, 100000))
                                .executes(ctx -> runSim(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "type"),
                                        IntegerArgumentType.getInteger(ctx, "attempts"))))));
    }

    /**
     * Returning 1 reports a single successful run to the command system; the message is also
     * broadcast to ops because of the true flag.
     */
    private static int setLogging(CommandSourceStack src, boolean on) {
        spawnLoggingEnabled = on;
        src.sendSuccess(() -> Component.literal("Giant natural-spawn logging " + (on ? "ON" : "OFF")), true);
        return 1;
    }

    private static int setStormLogging(CommandSourceStack src, boolean on) {
        // The storm trace switch is owned by StormCastle; this only forwards the choice and
        // confirms it.
        StormCastle.setStormLogging(on);
        src.sendSuccess(() -> Component.literal("Storm-castle spawn diagnostics " + (on ? "ON" : "OFF")
                + (on ? " -- one trace per thunderstorm roll, to console + ops." : "")), true);
        return 1;
    }

    // ---- /giantcensus ------------------------------------------------------

    private static int census(CommandSourceStack src) {
        // A TreeMap keeps the summary counts sorted by short type name, and its toString gives the
        // "{fire_giant=2, ...}" form printed at the end.
        Map<String, Integer> counts = new TreeMap<>();
        // The total is kept in an array because the summary lambda below needs an effectively final
        // capture while the loop increments it.
        int[] total = {0};
        for (ServerLevel level : src.getServer().getAllLevels()) {
            // Game time is read per level, and age is that level's current time minus the recorded
            // spawnTime.
            long now = level.getGameTime();
            for (GiantRegistry.Entry e : GiantRegistry.get(level).entries()) {
                total[0]++;
                counts.merge(shortType(e.type()), 1, Integer::sum);
                // A null result means the giant is not currently loaded, which describeLocation
                // turns into its recorded spawn position.
                Entity ent = level.getEntityInAnyDimension(e.uuid());
                String where = describeLocation(ent, e);
                String age = formatAge(now - e.spawnTime());
                src.sendSuccess(() -> Component.literal("  " + shortType(e.type()) + " @ " + where
                        + "  (age " + age + ")"), false);
            }
        }
        src.sendSuccess(() -> Component.literal("Living giants: " + total[0] + "  " + counts), false);
        return total[0];
    }

    // ---- /giantsim ---------------------------------------------------------

    private static int runSim(CommandSourceStack src, String typeName, int attempts) {
        // Storm is handled before configFor, so configFor never sees "storm" and has no case for
        // it.
        if (typeName.equalsIgnoreCase("storm")) {
            return runStormSim(src, attempts);
        }
        SimConfig cfg = configFor(typeName);
        if (cfg == null) {
            src.sendSuccess(() -> Component.literal(
                    "Unknown giant type '" + typeName + "'. Use: hill / frost / stone / fire / storm."), false);
            return 0;
        }

        ServerLevel level = src.getLevel();
        Vec3 center = src.getPosition();
        RandomSource rand = level.getRandom();

        int evaluated = 0;
        int passes = 0;
        int wrongBiome = 0;
        int lightTooHigh = 0;
        int badGround = 0;
        int spacingBlocked = 0;
        int rolls = 0;
        int maxRolls = attempts * 8; // unloaded samples don't count as evaluated
        while (evaluated < attempts && rolls < maxRolls) {
            rolls++;
            // nextInt(257) - 128 gives an offset from -128 to +128 inclusive; the (int) cast
            // truncates toward zero, so x = -3.7 becomes -3.
            int x = (int) center.x + rand.nextInt(257) - 128;
            int z = (int) center.z + rand.nextInt(257) - 128;
            // Skip unloaded chunks rather than force-loading them.
            BlockPos probe = new BlockPos(x, level.getMinY() + 1, z);
            if (!level.isLoaded(probe)) {
                continue;
            }
            // The column's top motion-blocking, non-leaf height is used as the candidate standing
            // position.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);
            evaluated++;

            Holder<Biome> biome = level.getBiome(pos);
            // Checks run cheapest and broadest first; a column counted as wrongBiome is never
            // tested for light, so later counters under-report how many columns would fail them.
            if (cfg.biomes().stream().noneMatch(biome::is)) {
                wrongBiome++;
                continue;
            }
            // The darkness test takes the random source, so repeated runs at the same spot can
            // give different counts.
            if (!Monster.isDarkEnoughToSpawn(level, pos, rand)) {
                lightTooHigh++;
                continue;
            }
            if (!Mob.checkMobSpawnRules(cfg.type(), level, EntitySpawnReason.NATURAL, pos, rand)) {
                badGround++;
                continue;
            }
            // A zero-size box at the position inflated by SPACING_RADIUS on every axis gives a
            // cube with side 2 × SPACING_RADIUS centred on it.
            AABB box = new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX(), pos.getY(), pos.getZ())
                    .inflate(AbstractGiantEntity.SPACING_RADIUS);
            long nearby = level.getEntitiesOfClass(AbstractGiantEntity.class, box,
                    g -> g.getType() == cfg.type()).size();
            // With spacingMax 1, any single giant of the same type in the cube blocks the column;
            // the fire type allows up to its own MAX_WITHIN_SPACING.
            if (nearby >= cfg.spacingMax()) {
                spacingBlocked++;
                continue;
            }
            passes++;
        }

        // The counters are copied to effectively final locals because the message lambdas below
        // cannot capture the loop variables.
        int ev = evaluated;
        int ps = passes;
        int wb = wrongBiome;
        int lt = lightTooHigh;
        int bg = badGround;
        int sb = spacingBlocked;
        // Guards against division by zero when no column was loaded; for example, 200 evaluated
        // and 30 passed gives 15.0%.
        double rate = ev > 0 ? 100.0 * ps / ev : 0.0;
        src.sendSuccess(() -> Component.literal(String.format(Locale.ROOT,
                "/giantsim %s: %d evaluated, %d passed (%.1f%%)", typeName, ev, ps, rate)), false);
        src.sendSuccess(() -> Component.literal(String.format(Locale.ROOT,
                "  fails -- wrong biome: %d, light too high: %d, bad ground: %d, spacing blocked: %d",
                wb, lt, bg, sb)), false);
        // Evaluated falls short of attempts only when the 8× roll limit ran out on unloaded
        // chunks; for example, attempts 50 allows at most 400 rolls.
        if (ev < attempts) {
            src.sendSuccess(() -> Component.literal("  (only " + ev + "/" + attempts
                    + " positions were in loaded chunks)"), false);
        }
        return ps;
    }

    /**
     * Storm-castle variant: measures the SKY placement site (clear-air band +
     * castle spacing), NOT the 15% thunderstorm roll -- the output line says so.
     */
    private static int runStormSim(CommandSourceStack src, int attempts) {
        ServerLevel level = src.getLevel();
        Vec3 center = src.getPosition();
        StormCastle.SimResult r = StormCastle.simulatePlacement(
                level, (int) center.x, (int) center.z, attempts);
        double rate = r.evaluated() > 0 ? 100.0 * r.passes() / r.evaluated() : 0.0;
        src.sendSuccess(() -> Component.literal(String.format(Locale.ROOT,
                "/giantsim storm: %d evaluated, %d passed (%.1f%%)",
                r.evaluated(), r.passes(), rate)), false);
        // "Other" is whatever the two named counters leave over; for example, 100 evaluated, 20
        // passed, 50 volume and 25 spacing gives other 5.
        src.sendSuccess(() -> Component.literal(String.format(Locale.ROOT,
                "  fails -- air volume blocked: %d, castle spacing blocked: %d, other: %d",
                r.volumeBlocked(), r.spacingBlocked(),
                r.evaluated() - r.passes() - r.volumeBlocked() - r.spacingBlocked())), false);
        // The 15% roll is a literal here, not read from StormCastle, so it needs matching by hand.
        src.sendSuccess(() -> Component.literal(String.format(Locale.ROOT,
                "  note: sky placement only -- sampled %d-%d blocks out, clear-air band at Y=%d, "
                        + "castle spacing %d. Storm + %.0f%% roll NOT applied (this measures the site, not luck).",
                StormCastle.minPlayerDistance(), StormCastle.maxPlayerDistance(),
                StormCastle.CASTLE_Y, StormCastle.CASTLE_SPACING, 15.0)), false);
        return r.passes();
    }

    /**
     * Without a loaded entity, only the recorded spawn position is known, so it is shown and
     * marked as unloaded.
     */
    private static String describeLocation(Entity ent, GiantRegistry.Entry e) {
        if (ent == null) {
            return e.spawnPos().getX() + " " + e.spawnPos().getY() + " " + e.spawnPos().getZ() + " (unloaded)";
        }
        String where = ent.getBlockX() + " " + ent.getBlockY() + " " + ent.getBlockZ();
        // Drop is positive when the giant is now below its spawn Y. Spawn Y 80 and now 64 gives
        // "fell 16"; a change of 6 is under 10 and adds nothing.
        int drop = e.spawnPos().getY() - ent.getBlockY();
        if (Math.abs(drop) >= 10) {
            where += " (spawned Y=" + e.spawnPos().getY() + ", "
                    + (drop > 0 ? "fell " + drop : "climbed " + (-drop)) + ")";
        }
        return where;
    }

    private record SimConfig(EntityType<? extends AbstractGiantEntity> type,
                             List<ResourceKey<Biome>> biomes, int spacingMax) {}

    /**
     * Matching ignores case, and any name without a case returns null, which runSim reports as an
     * unknown type.
     */
    private static SimConfig configFor(String name) {
        return switch (name.toLowerCase(Locale.ROOT)) {
            case "hill" -> new SimConfig(ModEntities.HILL_GIANT, JrhGiants.HILL_GIANT_BIOMES, 1);
            case "frost" -> new SimConfig(ModEntities.FROST_GIANT, JrhGiants.FROST_GIANT_BIOMES, 1);
            case "stone" -> new SimConfig(ModEntities.STONE_GIANT, JrhGiants.STONE_GIANT_BIOMES, 1);
            case "fire" -> new SimConfig(ModEntities.FIRE_GIANT, JrhGiants.FIRE_GIANT_BIOMES, FireGiantEntity.MAX_WITHIN_SPACING);
            default -> null;
        };
    }

    /**
     * Keeps only the part after the first colon, so "ns:hill_giant" becomes "hill_giant"; an id
     * without a colon is returned whole.
     */
    private static String shortType(String id) {
        int c = id.indexOf(':');
        return c >= 0 ? id.substring(c + 1) : id;
    }

    /**
     * Uses 20 ticks per second and clamps negative ages to zero; 2530 ticks is 126 s, shown as "2m
     * 6s".
     */
    private static String formatAge(long ticks) {
        long seconds = Math.max(0L, ticks) / 20L;
        return (seconds / 60L) + "m " + (seconds % 60L) + "s";
    }
}
