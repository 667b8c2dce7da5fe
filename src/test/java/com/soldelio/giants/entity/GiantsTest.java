/*
 * Exercises the five giant kinds and the boulder inside one server world that is started once with
 * the neoforge loader and shared by all tests. Before each test the site moves 1000 blocks further
 * along x, the operator player is sent away and healed, and the weather is cleared, so earlier
 * entities stay out of range and the operator only matters where a test moves it in. Helpers tick
 * the world until a condition holds, look inside a mob's goal selector through a mixin accessor,
 * and count entities within 10 blocks. The persistence test starts and reopens a world of its own
 * instead.
 */
package com.soldelio.giants.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.TestWorld;
import com.soldelio.giants.mixin.MobGoalSelectorAccessor;
import com.soldelio.giants.registry.ModEntities;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 12 to 17: the giants and the boulder, each on its own stretch of the overworld. */
class GiantsTest {
    static TestWorld world;
    static ServerLevel level;
    static ServerPlayer op;
    /**
     * X offset of the current test's ground; it starts at 0, so the first test to run builds at x
     * = 1000, the next at 2000.
     */
    static int site;

    @BeforeAll
    static void start() {
        world = TestWorld.start("neoforge");
        level = world.level;
        op = world.server.getOperator();
    }

    /** Every test gets fresh ground 1000 blocks from the last, the operator out of reach and healed. */
    @BeforeEach
    void away() {
        site += 1000;
        world.sendOperatorAway();
        op.setHealth(op.getMaxHealth());
        world.run("weather clear");
    }

    /**
     * Checks before each tick and once after the last, so at most max ticks run and there are max
     * + 1 checks; true as soon as the condition holds.
     */
    private boolean tickUntil(int max, BooleanSupplier done) {
        for (int i = 0; i < max; i++) {
            if (done.getAsBoolean()) return true;
            world.tick(1);
        }
        return done.getAsBoolean();
    }

    /**
     * True when a goal of the given class is running right now, as reported by the selector
     * reached through the accessor cast.
     */
    private static boolean running(Mob mob, Class<? extends Goal> goal) {
        return ((MobGoalSelectorAccessor) mob).jrhgiants$getGoalSelector().getAvailableGoals().stream()
                .anyMatch(w -> w.isRunning() && goal.isInstance(w.getGoal()));
    }

    /**
     * Counts matching entities in the whole level whose squared distance to at is under 100,
     * meaning within 10 blocks.
     */
    private static long near(Class<? extends Entity> type, Entity at) {
        return level.getAllEntities().stream().filter(e -> type.isInstance(e) && e.distanceToSqr(at) < 100).count();
    }

    // ── Hill Giant ──

    @Test
    void hillGiantTargetsAnyLivingThingButTheExemptOnes() {
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, site, 64, 0);
        world.spawn(EntityTypes.CREEPER, site + 2, 64, 0);
        world.spawn(EntityTypes.SHEEP, site - 2, 64, 0);
        world.spawn(ModEntities.HILL_GIANT, site, 64, 2);
        Zombie zombie = world.spawn(EntityTypes.ZOMBIE, site + 5, 64, 0);
        // The zombie stands 5 blocks off while the creeper, sheep and second hill giant are 2
        // away, so picking the zombie shows all three nearer ones were passed over.
        world.tick(2);
        assertSame(zombie, giant.getTarget());
    }

    @Test
    void hillGiantPoundsATargetWithinFourBlocksAfterItsWindup() {
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, site, 64, 0);
        // Three blocks off, inside the four-block reach the test is named for.
        op.snapTo(site + 3, 64, 0);
        assertTrue(tickUntil(60, giant::isPoundWindup));
        // Full health during the windup: the blow lands only once POUND_WINDUP_TICKS have passed.
        assertEquals(20.0F, op.getHealth());
        world.tick(AbstractGiantEntity.POUND_WINDUP_TICKS);
        // One pound takes the operator from 20 to 10.
        assertEquals(10.0F, op.getHealth());
        // Knocked upward: either still rising fast or already above its standing height of 64.
        assertTrue(op.getDeltaMovement().y() > 0.5 || op.getY() > 64.5);
        // Cooldown has started and ticked about once; the delta of 1 allows one tick either way.
        assertEquals(AbstractGiantEntity.POUND_COOLDOWN_TICKS - 1, giant.getPoundCooldownTicks(), 1);
    }

    @Test
    void groundPoundHitsOnlyWithinItsHorizontalRadius() {
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, site, 64, 0);
        // Horizontal distance sqrt(3² + 4²) = 5 from the giant, so the pound reaches at least 5;
        // the zombie at (4, 4) is sqrt(32) ≈ 5.66 away and untouched, so the radius ends before
        // that.
        Zombie edge = world.spawn(EntityTypes.ZOMBIE, site + 3, 64, 4);
        Zombie outside = world.spawn(EntityTypes.ZOMBIE, site + 4, 64, 4);
        giant.performGroundPound(level);
        assertEquals(10.0F, edge.getHealth());
        // Knockback points away from the giant along (3, 4) / 5 = (0.6, 0.8), hence x above 0.5
        // and z above 0.7.
        assertTrue(edge.getDeltaMovement().x() > 0.5 && edge.getDeltaMovement().z() > 0.7);
        assertEquals(20.0F, outside.getHealth());
    }

    @Test
    void hillGiantEnragesFleesItsAttackerAndRecoversByItsThresholds() {
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, site, 64, 0);
        world.tick(1);
        giant.setHealth(44.0F);
        // Each health change is followed by one tick before asserting, since the state is updated
        // while the giant ticks.
        world.tick(1);
        assertTrue(giant.isEnraged());
        assertEquals(HillGiantEntity.ENRAGE_SPEED, giant.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
        op.snapTo(site - 4, 64, 0);
        // A 1-point player hit makes the operator the attacker, the one the giant then runs from.
        giant.hurtServer(level, giant.damageSources().playerAttack(op), 1.0F);
        giant.setHealth(14.0F);
        world.tick(1);
        assertTrue(giant.isFleeing() && giant.isFleeingSynced());
        // While fleeing it refuses any target, so this call leaves none.
        giant.setTarget(op);
        assertNull(giant.getTarget());
        // Eighty ticks of flight carry it more than 17 blocks from the operator, who started 4
        // blocks away.
        world.tick(80);
        assertTrue(giant.distanceToSqr(op) > 17 * 17);
        // 52 keeps it fleeing while 53 ends both fleeing and enrage, so the recovery threshold
        // lies between the two values.
        giant.setHealth(52.0F);
        world.tick(1);
        assertTrue(giant.isFleeing());
        giant.setHealth(53.0F);
        world.tick(1);
        assertFalse(giant.isFleeing() || giant.isEnraged());
        assertEquals(HillGiantEntity.HILL_GIANT_MOVEMENT_SPEED, giant.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
    }

    @Test
    void hillGiantRegeneratesOnlyAfterFifteenQuietSecondsUpToFortyPercent() {
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, site, 64, 0);
        giant.setHealth(50.0F);
        // Twenty ticks short of the quiet delay, so no healing yet.
        world.tick(HillGiantEntity.REGEN_DELAY_TICKS - 20);
        assertEquals(50.0F, giant.getHealth());
        // Passing the delay by 280 ticks still leaves health at 60, the cap the test name gives as
        // forty percent.
        world.tick(300);
        assertEquals(60.0F, giant.getHealth());
    }

    @Test
    void idleGiantThumpsAndSitsDownUntilHit() {
        HillGiantEntity giant = world.spawn(ModEntities.HILL_GIANT, site, 64, 0);
        // The five ticks past the longest sit delay are a margin for the tick on which it actually
        // sits down.
        assertTrue(tickUntil(AbstractGiantEntity.BOULDER_SIT_MAX_DELAY + 5, giant::isDormant));
        // A single point of fall damage is enough to wake it.
        giant.hurtServer(level, giant.damageSources().fall(), 1.0F);
        world.tick(1);
        assertFalse(giant.isDormant());
        // A fresh frost giant 500 blocks away is watched from its spawn on.
        FrostGiantEntity frost = world.spawn(ModEntities.FROST_GIANT, site + 500, 64, 0);
        // A sit holds the thump back, and its delay can run out first once more.
        assertTrue(tickUntil(2 * (AbstractGiantEntity.BOULDER_SIT_MAX_DELAY + AbstractGiantEntity.BOULDER_SIT_MAX_TICKS + AbstractGiantEntity.IDLE_THUMP_MAX_DELAY), () -> running(frost, AbstractGiantEntity.IdleThumpGoal.class)));
    }

    @Test
    void giantKeepsItsHomeAcrossARestart() {
        TestWorld first = TestWorld.start("neoforge");
        HillGiantEntity giant = first.spawn(ModEntities.HILL_GIANT, 0.5, 64, 7.5);
        // One tick in the world at the spawn point, then a 20-block move; after the reload the
        // home must still be the spawn block, since (0.5, 7.5) floors to (0, 7).
        first.tick(1);
        giant.snapTo(20.5, 64, 7.5);
        first.server.stopServer();
        TestWorld second = TestWorld.reopen();
        second.tick(1);
        assertEquals(new BlockPos(0, 64, 7), ((HillGiantEntity) second.level.getEntity(giant.getUUID())).getHomePosition());
    }

    // ── Frost Giant ──

    @Test
    void frostPoundSlowsForItsChillDuration() {
        FrostGiantEntity giant = world.spawn(ModEntities.FROST_GIANT, site, 64, 0);
        // At 6 blocks this zombie is beyond the 5.66 at which the hill giant's pound stopped, yet
        // it is still slowed.
        Zombie zombie = world.spawn(EntityTypes.ZOMBIE, site + 6, 64, 0);
        double speed = zombie.getAttributeValue(Attributes.MOVEMENT_SPEED);
        giant.performGroundPound(level);
        assertTrue(zombie.hasEffect(MobEffects.SLOWNESS));
        assertTrue(zombie.getAttributeValue(Attributes.MOVEMENT_SPEED) < speed);
        // Once CHILL_DURATION_TICKS have passed, the speed equals the value read before the pound
        // again.
        world.tick(FrostGiantEntity.CHILL_DURATION_TICKS);
        assertEquals(speed, zombie.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-9);
    }

    // ── Stone Giant ──

    @Test
    void stoneGiantThrowsABoulderAtATargetBeyondFiveBlocks() {
        StoneGiantEntity giant = world.spawn(ModEntities.STONE_GIANT, site, 64, 0);
        // About 15 blocks off, beyond the five-block minimum for a throw; a boulder counts only
        // within 10 blocks of the giant.
        op.snapTo(site + 0.5, 64, 15.5);
        assertTrue(tickUntil(80, () -> near(BoulderEntity.class, giant) > 0));
    }

    @Test
    void boulderThrowNeedsATargetBetweenFiveAndThirtyTwoBlocksAndNoCooldown() {
        StoneGiantEntity giant = world.spawn(ModEntities.STONE_GIANT, site, 64, 0);
        StoneGiantEntity.BoulderThrowGoal goal = new StoneGiantEntity.BoulderThrowGoal(giant);
        giant.setTarget(op);
        // Operator z offsets from the giant: exactly 5 is refused and exactly 32 accepted, so the
        // range runs from just above 5 up to 32.
        double[] distances = {3.5, 5.0, 10.0, 32.0, 33.0};
        boolean[] throwing = {false, false, true, true, false};
        for (int i = 0; i < distances.length; i++) {
            op.snapTo(site, 64, distances[i]);
            assertEquals(throwing[i], goal.canUse(), "at " + distances[i]);
        }
        op.snapTo(site, 64, 10.0);
        // The throw shares the pound cooldown, so a single remaining tick already blocks it.
        giant.setPoundCooldownTicks(1);
        assertFalse(goal.canUse());
    }

    @Test
    void stoneGiantShrugsOffProjectilesAndWoodOrStoneWeapons() {
        StoneGiantEntity giant = world.spawn(ModEntities.STONE_GIANT, site, 64, 0);
        float full = giant.getHealth();
        // A thrown hit whose source is the operator is refused outright.
        assertFalse(giant.hurtServer(level, giant.damageSources().thrown(op, op), 5.0F));
        op.setMainHandItem(new ItemStack(Items.WOODEN_SWORD));
        assertFalse(giant.hurtServer(level, giant.damageSources().playerAttack(op), 5.0F));
        op.setMainHandItem(new ItemStack(Items.STONE_AXE));
        assertFalse(giant.hurtServer(level, giant.damageSources().playerAttack(op), 5.0F));
        assertEquals(full, giant.getHealth());
        op.setMainHandItem(new ItemStack(Items.IRON_SWORD));
        assertTrue(giant.hurtServer(level, giant.damageSources().playerAttack(op), 5.0F));
        // Empty hand, so only the rival giant's throw is tested next.
        op.setMainHandItem(ItemStack.EMPTY);
        HillGiantEntity rival = world.spawn(ModEntities.HILL_GIANT, site + 50, 64, 0);
        // Waits out the hurt immunity that the iron sword hit started; until it lapses, a second
        // hit of the same 5 points would be ignored.
        world.tick(20);
        assertTrue(giant.hurtServer(level, giant.damageSources().thrown(rival, rival), 5.0F));
        // Two 5-point hits landed, the iron sword and the rival giant's throw, hence full minus
        // 10.
        assertEquals(full - 10.0F, giant.getHealth());
    }

    // ── Storm Giant ──

    @Test
    void stormGiantCallsLightningOnATargetInSight() {
        StormGiantEntity giant = world.spawn(ModEntities.STORM_GIANT, site, 64, 0);
        op.snapTo(site + 0.5, 64, 10.5);
        // The operator stands about 10 blocks off, inside the four-to-twenty-four range, with
        // nothing in between.
        assertTrue(tickUntil(80, giant::isLightningCalling));
        world.tick(StormGiantEntity.LIGHTNING_WINDUP_TICKS);
        // Health drops by exactly LIGHTNING_DAMAGE, and the single bolt within 10 blocks of the
        // operator shows one strike for the call.
        assertEquals(20.0F - StormGiantEntity.LIGHTNING_DAMAGE, op.getHealth());
        assertEquals(1, near(LightningBolt.class, op));
    }

    @Test
    void lightningCallNeedsATargetBetweenFourAndTwentyFourBlocksAndNoCooldown() {
        StormGiantEntity giant = world.spawn(ModEntities.STORM_GIANT, site, 64, 0);
        StormGiantEntity.LightningCallGoal goal = new StormGiantEntity.LightningCallGoal(giant);
        giant.setTarget(op);
        // Both ends are inclusive: 3.9 and 24.1 are refused, 4.0 and 24.0 accepted.
        double[] distances = {3.9, 4.0, 24.0, 24.1};
        boolean[] calling = {false, true, true, false};
        for (int i = 0; i < distances.length; i++) {
            op.snapTo(site, 64, distances[i]);
            assertEquals(calling[i], goal.canUse(), "at " + distances[i]);
        }
        op.snapTo(site, 64, 10.0);
        // Shares the pound cooldown, like the boulder throw.
        giant.setPoundCooldownTicks(1);
        assertFalse(goal.canUse());
    }

    @Test
    void stormGiantLightningFizzlesWhenSightIsLostMidCall() {
        StormGiantEntity giant = world.spawn(ModEntities.STORM_GIANT, site, 64, 0);
        op.snapTo(site + 0.5, 64, 10.5);
        assertTrue(tickUntil(80, giant::isLightningCalling));
        // A stone wall 9 wide and 12 high at z = 5, halfway between giant and operator, cuts the
        // line of sight during the windup.
        for (int x = -4; x <= 4; x++) for (int y = 64; y < 76; y++) level.setBlockAndUpdate(new BlockPos(site + x, y, 5), Blocks.STONE.defaultBlockState());
        // One tick past the windup: the call has ended with no strike, and the operator is still
        // at 20.
        world.tick(StormGiantEntity.LIGHTNING_WINDUP_TICKS + 1);
        assertFalse(giant.isLightningCalling());
        assertEquals(20.0F, op.getHealth());
    }

    @Test
    void stormGiantIgnoresLightningAndFalls() {
        StormGiantEntity giant = world.spawn(ModEntities.STORM_GIANT, site, 64, 0);
        // A bolt spawned right on the giant, and it is also asked directly to take lightning
        // damage.
        world.spawn(EntityTypes.LIGHTNING_BOLT, site, 64, 0);
        world.tick(2);
        assertFalse(giant.hurtServer(level, giant.damageSources().lightningBolt(), 10.0F));
        // Dropped 36 blocks above the ground at 64; full health afterwards shows neither the fall
        // nor the bolt did any damage.
        giant.snapTo(site, 100, 0);
        world.tick(40);
        assertEquals(StormGiantEntity.STORM_GIANT_MAX_HEALTH, giant.getHealth(), 1.0E-6);
    }

    // ── Fire Giant ──

    @Test
    void waterDrownsTheFireGiantWhichThenDropsNothing() {
        FireGiantEntity giant = world.spawn(ModEntities.FIRE_GIANT, site + 0.5, 64, 0.5);
        // A pool wider than its strolls.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) level.setBlockAndUpdate(new BlockPos(site + x, 64, z), Blocks.WATER.defaultBlockState());
        // The water covers the giant's feet from the first tick; 25 ticks are enough for it to
        // take damage.
        world.tick(25);
        assertTrue(giant.getHealth() < giant.getMaxHealth());
        // At 1 health the next water damage kills it, and removal must follow within 20 ticks.
        giant.setHealth(1.0F);
        world.tick(20);
        assertTrue(giant.isRemoved());
        // No dropped item and no experience orb within 10 blocks of where it died.
        assertEquals(0, near(ItemEntity.class, giant) + near(ExperienceOrb.class, giant));
    }

    @Test
    void aSnowballDealsTheFireGiantThree() {
        FireGiantEntity giant = world.spawn(ModEntities.FIRE_GIANT, site + 0.5, 64, 0.5);
        Zombie zombie = world.spawn(EntityTypes.ZOMBIE, site + 50.5, 64, 0.5);
        // Starts 2 blocks in front of the giant, 2 blocks above its feet, flying along +z into it.
        throwSnowball(new Vec3(site + 0.5, 66, -1.5));
        // A control throw at a zombie 50 blocks away: it keeps all 20 health, so the three points
        // apply to the fire giant alone.
        throwSnowball(new Vec3(site + 50.5, 65, -1.5));
        world.tick(10);
        assertEquals(giant.getMaxHealth() - 3.0F, giant.getHealth());
        assertEquals(20.0F, zombie.getHealth());
    }

    /**
     * Owned by the operator and shot along +z at speed 1 with no spread.
     */
    private void throwSnowball(Vec3 from) {
        Snowball snowball = world.spawn(EntityTypes.SNOWBALL, from.x(), from.y(), from.z());
        snowball.setOwner(op);
        snowball.shoot(0, 0, 1, 1.0F, 0.0F);
    }

    // ── Boulder ──

    @Test
    void boulderHurtsAndKnocksBackOnItsFirstHitButNotAStoneGiant() {
        // The thrower stays 100 blocks away and serves only as owner of each boulder.
        StoneGiantEntity thrower = world.spawn(ModEntities.STONE_GIANT, site + 100, 64, 0);
        Zombie zombie = world.spawn(EntityTypes.ZOMBIE, site + 0.5, 64, 3.5);
        BoulderEntity boulder = boulder(thrower, new Vec3(site + 0.5, 65, 0.5));
        world.tick(5);
        assertTrue(boulder.isRemoved());
        assertEquals(20.0F - BoulderEntity.BOULDER_DAMAGE, zombie.getHealth());
        // Knocked along +z, the boulder's flight direction.
        assertTrue(zombie.getDeltaMovement().z() > 0.5 || zombie.getZ() > 4.5);

        StoneGiantEntity target = world.spawn(ModEntities.STONE_GIANT, site + 30.5, 64, 3.5);
        BoulderEntity second = boulder(thrower, new Vec3(site + 30.5, 66, 0.5));
        world.tick(5);
        assertTrue(second.isRemoved());
        // The boulder is used up on the stone giant but takes no health from it.
        assertEquals(StoneGiantEntity.STONE_GIANT_MAX_HEALTH, target.getHealth(), 1.0E-6);

        BoulderEntity third = boulder(thrower, new Vec3(site + 60.5, 66, 0.5));
        // Re-aimed straight down before its first tick, so it meets the ground instead of an
        // entity and must still be removed.
        third.shoot(0, -1, 0, 1.0F, 0.0F);
        world.tick(5);
        assertTrue(third.isRemoved());
    }

    /**
     * Creates a boulder owned by the given giant with cobblestone as its item, places it at the
     * point, sends it along +z at speed 1 with no spread, and only then adds it to the level.
     */
    private BoulderEntity boulder(StoneGiantEntity owner, Vec3 at) {
        BoulderEntity boulder = new BoulderEntity(ModEntities.BOULDER, owner, level, new ItemStack(Items.COBBLESTONE));
        boulder.setPos(at.x(), at.y(), at.z());
        boulder.shoot(0, 0, 1, 1.0F, 0.0F);
        level.addFreshEntity(boulder);
        return boulder;
    }
}
