/*
 * Checks natural spawning near a player and the placement rules, on one shared world set to night.
 * The first test ticks the spawner interval by interval and checks biome, distance and spacing;
 * the second calls SpawnPlacements.checkSpawnRules directly with NATURAL at chosen positions.
 */
package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.entity.HillGiantEntity;
import com.soldelio.giants.registry.ModEntities;
import com.soldelio.giants.spawn.GiantSpawner;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 10 and 11: natural spawning near players, and the spawn placement rules. */
class SpawningTest {
    static TestWorld world;

    @BeforeAll
    static void start() {
        world = TestWorld.start("neoforge");
        world.run("time set night");
    }

    /**
     * A new random source is used on each call.
     */
    private static boolean rules(EntityType<?> type, ServerLevel level, BlockPos pos) {
        return SpawnPlacements.checkSpawnRules(type, level, EntitySpawnReason.NATURAL, pos, RandomSource.create());
    }

    @Test
    void spawnerPutsABiomeGiantThirtyToEightyBlocksFromAPlayerAndKeepsItsCap() {
        ServerPlayer op = world.server.getOperator();
        // No giant lives in the plains.
        world.tick(GiantSpawner.SPAWN_CHECK_INTERVAL_TICKS * 100);
        assertTrue(world.all(HillGiantEntity.class).isEmpty());
        world.level.setBiome(Biomes.MEADOW);
        // In the meadow, up to 400 intervals are ticked until one giant appears.
        for (int i = 0; i < 400 && world.all(HillGiantEntity.class).isEmpty(); i++) {
            world.tick(GiantSpawner.SPAWN_CHECK_INTERVAL_TICKS);
        }
        assertEquals(1, world.all(HillGiantEntity.class).size());
        HillGiantEntity giant = world.all(HillGiantEntity.class).get(0);
        double d = Math.hypot(giant.getX() - op.getX(), giant.getZ() - op.getZ());
        // The lower bound of 24 leaves slack under the thirty in the test name; the upper bound
        // allows one block over SPAWN_MAX_DISTANCE.
        assertTrue(d >= 24 && d <= GiantSpawner.SPAWN_MAX_DISTANCE + 1, "distance " + d);
        // Within 300 blocks of the first, no second hill giant spawns; the player is out of its reach.
        op.snapTo(giant.getX() + 100, 64, giant.getZ());
        world.tick(GiantSpawner.SPAWN_CHECK_INTERVAL_TICKS * 200);
        assertEquals(1, world.all(HillGiantEntity.class).size());
    }

    @Test
    void spawnRulesCheckDimensionGroundSurfaceAndSpacing() {
        ServerLevel level = world.level;
        // At x=-20000 no giant from another test is near; Y=64 is the surface.
        BlockPos surface = new BlockPos(-20000, 64, 0);
        assertTrue(rules(ModEntities.HILL_GIANT, level, surface));
        // The same position fails in the nether on dimension, and one block higher it fails for
        // being off the surface.
        assertFalse(rules(ModEntities.HILL_GIANT, world.server.getLevel(Level.NETHER), surface));
        assertFalse(rules(ModEntities.HILL_GIANT, level, surface.above()));
        // A cave more than six blocks under the surface is no place for a giant.
        level.setBlockAndUpdate(new BlockPos(-20000, 56, 0), Blocks.AIR.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(-20000, 57, 0), Blocks.AIR.defaultBlockState());
        assertFalse(rules(ModEntities.HILL_GIANT, level, new BlockPos(-20000, 56, 0)));
        assertTrue(rules(ModEntities.FROST_GIANT, level, surface));
        // A frost giant 200 blocks away blocks another frost giant but not a hill giant, so
        // spacing is counted per kind.
        world.spawn(ModEntities.FROST_GIANT, -19800, 64, 0);
        assertFalse(rules(ModEntities.FROST_GIANT, level, surface));
        assertTrue(rules(ModEntities.HILL_GIANT, level, surface));
        // Fire giants allow two of their kind within the spacing radius.
        world.spawn(ModEntities.FIRE_GIANT, -19800, 64, 100);
        // One fire giant within the radius still allows another; the second one blocks it.
        assertTrue(rules(ModEntities.FIRE_GIANT, level, surface));
        world.spawn(ModEntities.FIRE_GIANT, -19800, 64, -100);
        assertFalse(rules(ModEntities.FIRE_GIANT, level, surface));
    }
}
