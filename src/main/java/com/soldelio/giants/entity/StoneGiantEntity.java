/*
 * Defines a ranged monster with large health that throws cobblestone boulders instead of pounding
 * the ground. Damage is filtered in hurtServer, where projectiles and wooden or stone melee
 * weapons are absorbed with a clink effect unless the damage comes from a giant. Targeting covers
 * players and giants of a different type. BoulderThrowGoal runs a fixed wind-up, throws once
 * through throwBoulder, then sets the shared pound cooldown so the next throw waits.
 */
package com.soldelio.giants.entity;

import com.soldelio.giants.registry.ModEntities;
import com.soldelio.giants.registry.ModSounds;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The Stone Giant (troll) — a very tanky ranged artillery boss. It lobs cobblestone
 * boulders from range, is immune to projectiles and wooden/stone weapons (clinks
 * instead), and has no ground pound. It targets players and rival giants.
 */
public class StoneGiantEntity extends AbstractGiantEntity {

    /**
     * These stats are read only by createAttributes. Max health is 180, the highest among the
     * stats in these two classes.
     */
    public static final double STONE_GIANT_MAX_HEALTH = 180.0;
    public static final double STONE_GIANT_MOVEMENT_SPEED = 0.26;
    public static final double STONE_GIANT_ATTACK_DAMAGE = 12.0;
    public static final double STONE_GIANT_KNOCKBACK_RESISTANCE = 0.8;
    public static final double STONE_GIANT_ARMOR = 6.0;

    /**
     * This is both the follow range attribute and the outer limit in BoulderThrowGoal.canUse, so
     * changing it changes both.
     */
    public static final double STONE_FOLLOW_RANGE = 32.0;
    public static final float STONE_WIDTH = 2.0f;
    /** Inside this range it will not throw. */
    public static final double BOULDER_MIN_RANGE = 5.0;
    /** Wind-up before the boulder leaves the troll's hand. */
    public static final int THROW_WINDUP_TICKS = 8;
    /**
     * This cooldown is stored in the inherited pound cooldown counter, which is free because the
     * ground pound is turned off.
     */
    public static final int THROW_COOLDOWN_TICKS = 70;
    /** Forward power of a thrown boulder; higher = shallower, straighter throw. */
    public static final float BOULDER_VELOCITY = 1.5f;
    /** Spread of the thrown shot. */
    public static final float BOULDER_INACCURACY = 6.0f;
    /**
     * Each block of horizontal distance raises the aim point by 0.2 blocks; throwBoulder shows a
     * worked case.
     */
    public static final double BOULDER_LOB_LEAD = 0.2;
    /**
     * These are in ticks: 2400 to 6000 is 120 to 300 seconds at 20 ticks per second.
     */
    private static final int STONE_BOULDER_SIT_MIN = 2400;
    private static final int STONE_BOULDER_SIT_MAX = 6000;

    /** Item id paths of the wooden and stone tools. */
    private static final Set<String> WOOD_OR_STONE_WEAPONS = Set.of(
            "wooden_sword", "wooden_axe", "wooden_pickaxe", "wooden_shovel", "wooden_hoe",
            "stone_sword", "stone_axe", "stone_pickaxe", "stone_shovel", "stone_hoe");

    public StoneGiantEntity(EntityType<? extends StoneGiantEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, STONE_GIANT_MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, STONE_GIANT_MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE, STONE_GIANT_ATTACK_DAMAGE)
                .add(Attributes.KNOCKBACK_RESISTANCE, STONE_GIANT_KNOCKBACK_RESISTANCE)
                .add(Attributes.ARMOR, STONE_GIANT_ARMOR)
                .add(Attributes.FOLLOW_RANGE, STONE_FOLLOW_RANGE);
    }

    public static boolean checkStoneGiantSpawnRules(EntityType<StoneGiantEntity> type,
                                                    ServerLevelAccessor level, EntitySpawnReason reason,
                                                    BlockPos pos, RandomSource random) {
        return checkGiantSpawnRules(type, level, reason, pos, random, StoneGiantEntity.class);
    }

    // --- Feature gates: no pound, no thump, slow boulder idles ---

    @Override
    protected boolean hasGroundPound() {
        // Both gates return false, so the inherited pound and idle thump never run for this
        // monster.
        return false;
    }

    @Override
    protected boolean hasIdleThump() {
        return false;
    }

    @Override
    protected int boulderSitMinTicks() {
        return STONE_BOULDER_SIT_MIN;
    }

    @Override
    protected int boulderSitMaxTicks() {
        return STONE_BOULDER_SIT_MAX;
    }

    // --- AI ---

    @Override
    protected void registerMovementGoals() {
        // Boulder throw; it can't start while the target is within BOULDER_MIN_RANGE.
        goalSelector.addGoal(2, new BoulderThrowGoal(this));
    }

    @Override
    protected void registerTargetGoals() {
        // Players come first at priority 2. The rival-giant goal's predicate skips entities of
        // this same type, so two of these monsters leave each other alone.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Also targets giants of a different type.
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractGiantEntity.class, true,
                (candidate, serverLevel) -> candidate.getType() != this.getType()));
    }

    @Override
    protected boolean canTargetType(LivingEntity target) {
        // Narrows the inherited type check to players and other giants, unlike the broader Hill
        // Giant check.
        return isPlayerOrRivalGiant(target); // only players and rival giants
    }

    // --- Vulnerability: wood/stone weapons clink; projectiles clink ---

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Returning false here skips super.hurtServer entirely, so absorbed hits deal no damage.
        // Damage from giants skips both checks.
        if (!isFromGiant(source)) {
            if (source.is(DamageTypeTags.IS_PROJECTILE)) {
                playClink(level);
                return false;
            }
            // Only melee damage types are tested, so other damage types still get through whatever
            // item the source carries.
            if (isMeleeAttack(source) && isWoodOrStoneWeapon(source.getWeaponItem())) {
                playClink(level);
                return false;
            }
        }
        return super.hurtServer(level, source, amount);
    }

    /**
     * Checks both the causing and the direct entity, so a giant counts whether it hit directly or
     * through another entity.
     */
    private static boolean isFromGiant(DamageSource source) {
        return source.getEntity() instanceof AbstractGiantEntity
                || source.getDirectEntity() instanceof AbstractGiantEntity;
    }

    private static boolean isMeleeAttack(DamageSource source) {
        return source.is(DamageTypes.PLAYER_ATTACK)
                || source.is(DamageTypes.MOB_ATTACK)
                || source.is(DamageTypes.MOB_ATTACK_NO_AGGRO);
    }

    /**
     * The null and empty checks cover sources with no weapon. Only the id path is compared, so the
     * namespace is ignored.
     */
    private static boolean isWoodOrStoneWeapon(ItemStack weapon) {
        return weapon != null && !weapon.isEmpty()
                && WOOD_OR_STONE_WEAPONS.contains(BuiltInRegistries.ITEM
                .getKey(weapon.getItem()).getPath());
    }

    private void playClink(ServerLevel level) {
        // Crit sparks appear at 60% of body height, and the anvil sound plays quietly at a high
        // pitch.
        level.sendParticles(ParticleTypes.CRIT, getX(), getY() + getBbHeight() * 0.6, getZ(),
                10, 0.4, 0.5, 0.4, 0.1);
        playSound(SoundEvents.ANVIL_LAND, 0.4f, 1.8f);
    }

    // --- Boulder throw ---

    private void throwBoulder(ServerLevel level, LivingEntity target) {
        BoulderEntity boulder = new BoulderEntity(ModEntities.BOULDER, this, level,
                new ItemStack(Items.COBBLESTONE));
        // The boulder starts 0.4 below eye height at the thrower's horizontal centre, and aims at
        // the target's mid-height.
        double sx = getX(), sy = getEyeY() - 0.4, sz = getZ();
        boulder.setPos(sx, sy, sz);
        double dx = target.getX() - sx;
        double dy = target.getY(0.5) - sy;
        double dz = target.getZ() - sz;
        // Example: a target 20 blocks away horizontally at the same height as the release point
        // gets an aim point 4 blocks higher. shoot then applies the fixed speed and random spread.
        double horiz = Math.sqrt(dx * dx + dz * dz);
        // Aim above the target's center, more so the farther it is, to lob the boulder.
        boulder.shoot(dx, dy + horiz * BOULDER_LOB_LEAD, dz, BOULDER_VELOCITY, BOULDER_INACCURACY);
        level.addFreshEntity(boulder);
    }

    // --- Sounds ---

    @Override
    protected SoundEvent ambientSound() {
        return ModSounds.STONE_GIANT_AMBIENT;
    }

    @Override
    protected SoundEvent hurtSound() {
        return ModSounds.STONE_GIANT_HURT;
    }

    @Override
    protected SoundEvent deathSound() {
        return ModSounds.STONE_GIANT_DEATH;
    }

    @Override
    protected SoundEvent stepSound() {
        return ModSounds.STONE_GIANT_STEP;
    }

    // --- Boulder throw goal ---

    /**
     * Holds position behind a brief telegraph, then throws one boulder. A target inside
     * {@link #BOULDER_MIN_RANGE} blocks the throw, and the throw animation is driven by the
     * shared {@code poundWindup} and {@code boulderThrowWindup} flags.
     */
    static class BoulderThrowGoal extends Goal {
        private final StoneGiantEntity giant;
        /**
         * Counts ticks left before release. It is set in start and decremented in tick.
         */
        private int windup;

        BoulderThrowGoal(StoneGiantEntity giant) {
            this.giant = giant;
            // Taking MOVE and LOOK keeps other goals from moving or turning the monster during the
            // wind-up.
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.giant.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            // This shares the pound cooldown, so a throw cannot start while the previous throw's
            // 70 ticks are still counting down.
            if (this.giant.getPoundCooldownTicks() > 0) {
                return false;
            }
            double dSq = this.giant.distanceToSqr(target);
            // Example: 25 is 5 squared, so a target at distance 5 or less never starts a throw.
            if (dSq <= StoneGiantEntity.BOULDER_MIN_RANGE * StoneGiantEntity.BOULDER_MIN_RANGE) {
                return false; // too close — won't throw
            }
            // The throw reaches as far as the giant follows a target.
            if (dSq > STONE_FOLLOW_RANGE * STONE_FOLLOW_RANGE) {
                return false;
            }
            // Needs a clear line of sight at the moment the throw starts. Later ticks do not check
            // it again.
            return this.giant.getSensing().hasLineOfSight(target);
        }

        @Override
        public void start() {
            // Both synced flags and the tick count are set here, for the animation, and navigation
            // stops so the monster stands still during the wind-up.
            this.windup = StoneGiantEntity.THROW_WINDUP_TICKS;
            this.giant.setPoundWindup(true);
            this.giant.setBoulderThrowWindup(true);
            this.giant.setWindupTicks(this.windup);
            this.giant.getNavigation().stop();
            this.giant.playSound(ModSounds.STONE_GIANT_THROW, 1.2f, 1.0f);
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.giant.getTarget();
            // Once windup reaches zero on the throw tick, this turns false and stop runs. A dead
            // or lost target also cancels the throw early.
            return this.windup > 0 && target != null && target.isAlive();
        }

        @Override
        public void tick() {
            LivingEntity target = this.giant.getTarget();
            // A null target skips the decrement, and canContinueToUse then ends the goal.
            if (target == null) {
                return;
            }
            this.giant.getLookControl().setLookAt(target, 30.0f, 30.0f);
            this.giant.getNavigation().stop();
            // Starting from 8, the eighth tick brings windup to 0 and releases one boulder.
            this.windup--;
            this.giant.setWindupTicks(Math.max(0, this.windup));
            // The boulder is created only on the server.
            if (this.windup <= 0 && this.giant.level() instanceof ServerLevel server) {
                this.giant.throwBoulder(server, target);
            }
        }

        @Override
        public void stop() {
            // This runs after a throw and after a cancelled wind-up alike, so both cases clear the
            // flags and start the 70-tick cooldown.
            this.giant.setPoundWindup(false);
            this.giant.setBoulderThrowWindup(false);
            this.giant.setWindupTicks(0);
            this.giant.setPoundCooldownTicks(StoneGiantEntity.THROW_COOLDOWN_TICKS);
            this.windup = 0;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Forces tick to run every game tick, so the 8-tick wind-up lasts 8 real ticks.
            return true;
        }
    }
}
