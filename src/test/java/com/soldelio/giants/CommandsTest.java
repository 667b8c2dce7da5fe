/*
 * Drives the operator commands and thunderstorm castle building on one shared TestWorld. Each
 * command runs as the operator, and the tests check its return value and feedback lines. Before
 * each test the weather is cleared, the operator's chat is emptied and storm logging is turned
 * off, so counts of "[storm-castle]" traces only see what the current test caused. storm() starts
 * one thunderstorm and then ends it, which gives one castle roll per call. Tests that move the
 * operator far away snap it back near the origin at the end.
 */
package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.castle.StormCastle;
import com.soldelio.giants.entity.HillGiantEntity;
import com.soldelio.giants.entity.StormGiantEntity;
import com.soldelio.giants.registry.ModEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 4 to 9: the operator commands and the thunderstorm castles. */
class CommandsTest {
    /**
     * Started once for the whole class, so castles and giants from one test stay in the world for
     * the next; each test therefore works at its own distant coordinates.
     */
    static TestWorld world;
    ServerPlayer op;

    @BeforeAll
    static void start() {
        world = TestWorld.start("neoforge");
    }

    @BeforeEach
    void clear() {
        // Chat is emptied so that messages() and traces() only count output from this test.
        op = world.server.getOperator();
        op.getMessages().clear();
        // Logging is reset to off so that a test that turned it on cannot add traces to the next
        // test.
        StormCastle.setStormLogging(false);
        // One tick under clear weather lets the weather change take effect, so the next "weather
        // thunder" is a fresh storm start.
        world.run("weather clear");
        world.tick(1);
    }

    /**
     * Reads the operator's chat rather than a command's feedback lines, because storm and spawn
     * logs are broadcast to chat.
     */
    private List<String> messages() {
        return op.getMessages().stream().map(Component::getString).toList();
    }

    /**
     * Counts storm-castle traces that contain text, such as "roll", "site" or "castle built".
     */
    private long traces(String text) {
        return messages().stream().filter(m -> m.startsWith("[storm-castle]") && m.contains(text)).count();
    }

    /**
     * Two ticks under thunder and then back to clear. Ending the storm is what lets the next call
     * start a new storm and a new roll.
     */
    private void storm() {
        world.run("weather thunder");
        world.tick(2);
        world.run("weather clear");
        world.tick(1);
    }

    @Test
    void stormCastleBuildsOverTheFlooredPositionOnceAndOnlyInTheOverworld() {
        // The position -3003.7, 10.2 floors to block column -3004, 10, which is where the castle
        // block and giant are checked; the castle sits at Y=280 whatever Y the operator stands at.
        op.snapTo(-3003.7, 64, 10.2);
        TestWorld.Result built = world.run("stormcastle");
        // A value of 1 marks success; a refused build returns 0.
        assertEquals(1, built.value());
        assertEquals(List.of("Storm castle built at Y=280."), built.lines());
        assertTrue(world.level.getBlockState(new BlockPos(-3004, 280, 10)).is(Blocks.STONE_BRICKS));
        // The storm giant stands one block above the castle floor, at Y=281.
        assertEquals(1, world.all(StormGiantEntity.class).stream()
                .filter(g -> g.blockPosition().equals(new BlockPos(-3004, 281, 10))).count());

        // Running it again in the same column finds the castle already filling the Y=280 band, so
        // it is refused.
        TestWorld.Result blocked = world.run("stormcastle");
        assertEquals(0, blocked.value());
        assertEquals(List.of("No clear space at Y=280 here to build."), blocked.lines());

        ServerLevel nether = world.server.getLevel(Level.NETHER);
        // execute keeps the operator's coordinates but switches to the nether; the refusal is read
        // from the operator's chat, not from the result lines.
        assertEquals(0, world.run("execute in minecraft:the_nether run stormcastle").value());
        Component refusal = op.getMessages().get(op.getMessages().size() - 1);
        assertEquals(DimensionRules.REFUSAL_MESSAGE, refusal.getString());
        assertEquals(ChatFormatting.RED, refusal.getStyle());
        // Nothing is placed in the nether: no block at the same spot and no storm giant anywhere
        // there.
        assertTrue(nether.getBlockState(new BlockPos(-3004, 280, 10)).isAir());
        assertTrue(nether.getAllEntities().stream().noneMatch(StormGiantEntity.class::isInstance));
        op.snapTo(0.5, 64, 0.5);
    }

    @Test
    void thunderstormsRollOnceEachAndBuildOneCastleNearAPlayerAndKeepTheSpacing() {
        // Tracing is on so that every roll, site and build shows up in chat.
        StormCastle.setStormLogging(true);
        // At x=20000 the operator is far from the castle built at -3004, so the spacing check only
        // sees castles from this test.
        op.snapTo(20000.5, 64, 0.5);
        int i = 0;
        while (traces("castle built") == 0 && i++ < 200) storm();
        // The giant within 200 blocks of x=20000 is the one built near the operator.
        StormGiantEntity giant = world.all(StormGiantEntity.class).stream()
                .filter(g -> Math.abs(g.getX() - 20000) < 200).findFirst().orElseThrow();
        double d = Math.hypot(giant.getX() - op.getX(), giant.getZ() - op.getZ());
        // The one-block tolerance allows for measuring between the giant's centre and the
        // operator's position.
        assertTrue(d >= StormCastle.MIN_PLAYER_DISTANCE - 1 && d <= StormCastle.MAX_PLAYER_DISTANCE + 1, "distance " + d);
        assertEquals(StormCastle.CASTLE_Y + 1, giant.getBlockY());
        while (i++ < 200) storm();
        // One roll a storm; about 15% go on to a site, and only the first is clear of the castle spacing.
        assertEquals(200, traces("roll"));
        long sites = traces("site");
        // About 15% of 200 rolls is roughly 30 sites; the bounds 10 to 50 allow for chance.
        assertTrue(sites > 10 && sites < 50, sites + " sites");
        assertEquals(1, traces("castle built"));
        // A thunderstorm outside the overworld is never rolled.
        world.server.getLevel(Level.NETHER).setWeatherParameters(true, true);
        world.tick(2);
        world.server.getLevel(Level.NETHER).setWeatherParameters(false, false);
        assertEquals(0, traces("the_nether"));
        op.snapTo(0.5, 64, 0.5);
    }

    @Test
    void stormLogTracesOneLinePerRollOnlyWhileOn() {
        // After turning the log off, a storm leaves no roll trace.
        assertEquals(List.of("Storm-castle spawn diagnostics OFF"), world.run("giantstormlog off").lines());
        storm();
        assertEquals(0, traces("roll"));
        assertEquals(1, world.run("giantstormlog on").value());
        storm();
        // Each storm adds exactly one roll trace while the log is on, giving 1 and then 2.
        assertEquals(1, traces("roll"));
        storm();
        assertEquals(2, traces("roll"));
    }

    @Test
    void spawnLogBroadcastsEveryNaturalSpawnWhileOn() {
        world.run("giantspawnlog on");
        // The giant is created and finalized by hand with NATURAL, which reaches the spawn log
        // without the spawner having to run.
        HillGiantEntity giant = ModEntities.HILL_GIANT.create(world.level, EntitySpawnReason.NATURAL);
        giant.snapTo(40.5, 64, -7.5);
        giant.finalizeSpawn(world.level, null, EntitySpawnReason.NATURAL, null);
        // The position 40.5, -7.5 floors to 40, -8 in the broadcast.
        assertTrue(messages().contains("[giant-spawn] hill_giant at 40 64 -8 in minecraft:plains"));
        // Other spawn reasons are not natural spawns.
        giant.finalizeSpawn(world.level, null, EntitySpawnReason.COMMAND, null);
        world.run("giantspawnlog off");
        giant.finalizeSpawn(world.level, null, EntitySpawnReason.NATURAL, null);
        // The COMMAND finalize and the NATURAL one after the log is switched off add nothing, so
        // only the first line remains.
        assertEquals(1, messages().stream().filter(m -> m.startsWith("[giant-spawn]")).count());
    }

    @Test
    void censusListsEachRecordedGiantWithPlaceAndAge() {
        // A separate fresh world, so the census only lists the two giants spawned here.
        TestWorld census = TestWorld.start("neoforge");
        census.sendOperatorAway();
        census.spawn(ModEntities.HILL_GIANT, 100.5, 64, 100.5);
        // The stone giant is discarded at once but still counted and shown as "(unloaded)": the
        // census lists recorded giants, not only loaded ones.
        census.spawn(ModEntities.STONE_GIANT, -100.5, 64, 100.5).discard();
        // 2500 ticks at 20 per second is 125 s, shown as "2m 5s".
        census.tick(2500);
        TestWorld.Result result = census.run("giantcensus");
        assertEquals(2, result.value());
        assertTrue(result.lines().contains("  stone_giant @ -101 64 100 (unloaded)  (age 2m 5s)"), result.lines().toString());
        assertTrue(result.lines().stream().anyMatch(l -> l.startsWith("  hill_giant @ ") && l.endsWith("(age 2m 5s)")));
        // The summary comes third, after the two giant lines.
        assertEquals("Living giants: 2  {hill_giant=1, stone_giant=1}", result.lines().get(2));
    }

    @Test
    void giantSimCountsEachSampleUnderTheFirstCheckItFails() {
        world.level.setBiome(Biomes.MEADOW);
        // At z=40000 the samples are far from giants left by other tests.
        op.snapTo(0.5, 64, 40000.5);
        // At night, on ground half water, some pass and some fail on light or ground; a giant near blocks the rest.
        world.run("time set night");
        // Water at Y=63 covers x from -128 to -1 and z from 39872 to 40128, which is the western
        // half of a 256-block square around the operator. Samples there fail on ground.
        for (int x = -128; x < 0; x++) for (int z = 39872; z <= 40128; z++) world.level.setBlockAndUpdate(new BlockPos(x, 63, z), Blocks.WATER.defaultBlockState());
        TestWorld.Result hill = world.run("giantsim hill 400");
        String fails = hill.lines().get(1);
        // Both "light too high" and "bad ground" must be non-zero, along with some passes.
        assertTrue(hill.value() > 0 && !fails.contains("high: 0,") && !fails.contains("ground: 0,"), fails);
        // A hill giant at the operator's spot blocks every sample on spacing.
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, 0.5, 64, 40000.5);
        hill = world.run("giantsim hill 400");
        giant.discard();
        assertTrue(hill.value() == 0 && !hill.lines().get(1).endsWith("blocked: 0"), hill.lines().get(1));
        // Each sample is counted only under the first check it fails, so all 30 frost samples fail
        // on biome in a meadow and none on later checks.
        assertEquals("  fails -- wrong biome: 30, light too high: 0, bad ground: 0, spacing blocked: 0", world.run("giantsim frost 30").lines().get(1));
        List<String> storm = world.run("giantsim storm 10").lines();
        assertTrue(storm.get(0).startsWith("/giantsim storm: 10 evaluated"));
        // The storm sim reports the castle band and spacing instead of biome checks.
        assertTrue(storm.get(2).contains("clear-air band at Y=280, castle spacing 1000"));
        assertEquals(List.of("Unknown giant type 'ogre'. Use: hill / frost / stone / fire / storm."), world.run("giantsim ogre 5").lines());
        // Plains and daytime are restored for the other tests that share the world.
        world.level.setBiome(Biomes.PLAINS);
        world.run("time set day");
    }

    @Test
    void giantCommandsAreForOperatorsOnly() {
        // At permission 0 the giant commands are not visible, so the dispatcher answers as for an
        // unknown command.
        op.setPermissionLevel(0);
        try {
            for (String command : List.of("stormcastle", "giantcensus", "giantspawnlog on", "giantstormlog on", "giantsim hill 5")) {
                assertEquals(List.of("Unknown or incomplete command"), world.run(command).lines(), command);
            }
        } finally {
            // Restored in finally so a failed check does not leave later tests without operator
            // rights.
            op.setPermissionLevel(4);
        }
    }
}
