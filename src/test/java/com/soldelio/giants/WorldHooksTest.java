/*
 * Checks how other mobs react to giants, which drops are removed after a giant's kill, and the
 * giant registry across a restart, on one shared world with the operator far away. Mob reactions
 * are read from each mob's goal selector through a mixin accessor, and drops are counted as item
 * and experience entities within two blocks of the death spot.
 */
package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.entity.HillGiantEntity;
import com.soldelio.giants.entity.StoneGiantEntity;
import com.soldelio.giants.entity.StormGiantEntity;
import com.soldelio.giants.harness.GiantRegistry;
import com.soldelio.giants.mixin.MobGoalSelectorAccessor;
import com.soldelio.giants.perf.LoadedCount;
import com.soldelio.giants.registry.ModEntities;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 18 to 20: mobs on load, drops after a giant's kill, and the giant registry. */
class WorldHooksTest {
    static TestWorld world;

    @BeforeAll
    static void start() {
        world = TestWorld.start("neoforge");
        world.sendOperatorAway();
    }

    /**
     * A mob counts as fleeing while any running goal is an AvoidEntityGoal.
     */
    private static boolean fleeing(Mob mob) {
        return ((MobGoalSelectorAccessor) mob).jrhgiants$getGoalSelector().getAvailableGoals().stream()
                .anyMatch(w -> w.isRunning() && w.getGoal() instanceof AvoidEntityGoal);
    }

    @Test
    void creeperFleesAHillGiant() {
        Creeper creeper = world.spawn(EntityTypes.CREEPER, 1000.5, 64, 0.5);
        world.spawn(ModEntities.HILL_GIANT, 1008.5, 64, 0.5);
        world.tick(20);
        assertTrue(fleeing(creeper));
        // The giant is 8 blocks east, so after fleeing the creeper is west of its start at x=1000.
        assertTrue(creeper.getX() < 1000.0);
    }

    @Test
    void sheepFleesAStormGiantOnlyWhileOneIsLoadedInItsLevel() {
        Sheep sheep = world.spawn(EntityTypes.SHEEP, 2000.5, 64, 0.5);
        world.spawn(ModEntities.HILL_GIANT, 2006.5, 64, 0.5);
        world.tick(10);
        // A hill giant 6 blocks away does not make the sheep flee.
        assertFalse(fleeing(sheep));
        assertEquals(0, LoadedCount.STORM_GIANT.in(world.level));
        StormGiantEntity storm = world.spawn(ModEntities.STORM_GIANT, 2000.5, 64, 12.5);
        // LoadedCount rises when the storm giant is added and falls back to 0 when it is
        // discarded.
        assertEquals(1, LoadedCount.STORM_GIANT.in(world.level));
        world.tick(10);
        assertTrue(fleeing(sheep));
        storm.discard();
        assertEquals(0, LoadedCount.STORM_GIANT.in(world.level));
    }

    @Test
    void golemsTargetEnemiesButNotGiants() {
        IronGolem golem = world.spawn(EntityTypes.IRON_GOLEM, 3000.5, 64, 0.5);
        SnowGolem snowGolem = world.spawn(EntityTypes.SNOW_GOLEM, 3008.5, 64, 0.5);
        world.spawn(ModEntities.STONE_GIANT, 3004.5, 64, 0.5);
        // The creeper is 10 blocks west of the iron golem; after 40 ticks neither golem has a
        // target, giant or creeper.
        world.spawn(EntityTypes.CREEPER, 2990.5, 64, 0.5);
        world.tick(40);
        assertEquals(null, golem.getTarget());
        assertEquals(null, snowGolem.getTarget());
        Zombie zombie = world.spawn(EntityTypes.ZOMBIE, 3013.5, 64, 0.5);
        // The zombie is ticked up to 200 times until both golems pick a target.
        for (int i = 0; i < 200 && (golem.getTarget() == null || snowGolem.getTarget() == null); i++) world.tick(1);
        assertSame(zombie, golem.getTarget());
        assertSame(zombie, snowGolem.getTarget());
    }

    @Test
    void whatAGiantKillsDropsNoLootOrExperience() {
        StoneGiantEntity giant = world.spawn(ModEntities.STONE_GIANT, 4000.5, 64, 0.5);
        Zombie byGiant = world.spawn(EntityTypes.ZOMBIE, 4003.5, 64, 0.5);
        // 100 damage attributed to the giant kills the zombie and leaves no item or experience
        // drops within two blocks.
        byGiant.hurtServer(world.level, byGiant.damageSources().mobAttack(giant), 100.0F);
        assertFalse(byGiant.isAlive());
        assertEquals(0, dropsNear(byGiant.position()));
        Zombie byPlayer = world.spawn(EntityTypes.ZOMBIE, 4100.5, 64, 0.5);
        byPlayer.hurtServer(world.level, byPlayer.damageSources().playerAttack(world.server.getOperator()), 100.0F);
        // The same kill by a player leaves 2 drops.
        assertEquals(2, dropsNear(byPlayer.position()));
        // A player the giant kills still drops what it carries.
        ServerPlayer operator = world.server.getOperator();
        operator.snapTo(4006.5, 64, 0.5);
        Vec3 deathPlace = operator.position();
        operator.setMainHandItem(new ItemStack(Items.IRON_SWORD));
        // The operator killed by the giant still drops the sword: 1 entity.
        operator.hurtServer(world.level, operator.damageSources().mobAttack(giant), 100.0F);
        assertEquals(1, dropsNear(deathPlace));
        world.sendOperatorAway();
    }

    private static long dropsNear(Vec3 at) {
        // distanceToSqr below 4 means within two blocks.
        return world.level.getAllEntities().stream()
                .filter(e -> (e instanceof ItemEntity || e instanceof ExperienceOrb) && e.position().distanceToSqr(at) < 4).count();
    }

    @Test
    void giantRegistryRecordsOnLoadRemovesOnDeathAndKeepsAcrossARestart() {
        // A fresh world, so the registry holds only these two giants.
        TestWorld first = TestWorld.start("neoforge");
        HillGiantEntity kept = first.spawn(ModEntities.HILL_GIANT, 5000.5, 64, 0.5);
        HillGiantEntity killed = first.spawn(ModEntities.HILL_GIANT, 6000.5, 64, 0.5);
        assertEquals(2, GiantRegistry.get(first.level).entries().size());
        killed.kill(first.level);
        assertEquals(1, GiantRegistry.get(first.level).entries().size());
        // 1200 ticks is 60 s, shown as "age 1m 0s" after the restart.
        first.tick(1200);
        // Stopping the server saves the world folder that reopen loads next.
        first.server.stopServer();

        TestWorld second = TestWorld.reopen();
        List<String> census = second.run("giantcensus").lines();
        // Two lines: the kept giant and the summary.
        assertEquals(2, census.size(), census.toString());
        assertTrue(census.get(0).matches("  hill_giant @ -?\\d+ 64 -?\\d+  \\(age 1m 0s\\)"), census.get(0));
        // Kill reports 1 because the kept giant is loaded again after the restart.
        assertEquals(1, second.run("kill jrhgiants:hill_giant").value());
    }
}
