/*
 * Drives a large hostile monster's server-side behaviour: its base stats, its spawn check, its
 * target choice, its ground-pound values and a per-tick health check. Each tick, giantServerTick
 * compares current health to fixed fractions of max health and flips the enraged and fleeing
 * flags. It then adds or removes a speed bonus and heals slowly after the monster has gone a while
 * without taking damage. The fleeing flag is the shared switch: while it is set, setTarget and
 * canAttack refuse every target, OmnivoreTargetGoal stops, and FleeGoal paths the monster away
 * from its threat.
 */
package com.soldelio.giants.entity;

import com.soldelio.giants.HillGiantIds;
import com.soldelio.giants.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The Hill Giant (ogre) — a dumb brute: tanky bruiser, hits hard and hard to kill. It
 * targets players and any non-exempt living thing (omnivore), drops a 10-damage ground
 * pound, enrages and speeds up below 30% health, and flees below 10% health until it
 * recovers to 35%. It slowly regenerates up to 40% of its health when left alone.
 */
public class HillGiantEntity extends AbstractGiantEntity {

    /**
     * Base stats are read only by createAttributes. With 150 max health the fractions below work
     * out to enrage under 45, flee under 15, stop fleeing at 52.5, and a regen cap of 60.
     */
    public static final double HILL_GIANT_MAX_HEALTH = 150.0;
    public static final double HILL_GIANT_MOVEMENT_SPEED = 0.19;
    public static final double HILL_GIANT_ATTACK_DAMAGE = 14.0;
    public static final double HILL_GIANT_ATTACK_KNOCKBACK = 1.5;
    public static final double HILL_GIANT_KNOCKBACK_RESISTANCE = 0.8;
    public static final double HILL_GIANT_ARMOR = 6.0;

    // Ground pound.
    public static final float POUND_DAMAGE = 10.0f;
    /**
     * The stomp overrides return these values, so the inherited stomp logic uses them in place of
     * its own.
     */
    public static final double POUND_RADIUS = 5.0;
    public static final double POUND_VERTICAL_KB = 1.0;
    public static final double POUND_HORIZONTAL_KB = 1.0;

    // Enrage / flee / regen.
    public static final float ENRAGE_THRESHOLD = 0.30f;
    public static final double ENRAGE_SPEED = 0.26;
    public static final float FLEE_ENTER_THRESHOLD = 0.10f;
    public static final float FLEE_EXIT_THRESHOLD = 0.35f;
    /**
     * 300 ticks is 15 seconds at 20 ticks per second; the heal itself lands only on ticks where
     * tickCount is a multiple of 20.
     */
    public static final int REGEN_DELAY_TICKS = 300;
    public static final float REGEN_CAP_FRACTION = 0.4f;
    public static final float REGEN_AMOUNT_PER_SECOND = 1.0f;

    /**
     * AGGRO_RADIUS both inflates the scan box and caps the squared-distance test. The scan
     * interval counts canUse calls, not ticks.
     */
    public static final double AGGRO_RADIUS = 8.0;
    public static final int TARGET_SCAN_INTERVAL = 15;

    private static final Identifier ENRAGE_SPEED_ID =
            Identifier.fromNamespaceAndPath("jrhgiants", "hill_giant_enrage_speed");
    /**
     * ADD_VALUE adds 0.07 to the base 0.19, giving 0.26. The tick finds and removes this one
     * shared instance through ENRAGE_SPEED_ID.
     */
    private static final AttributeModifier ENRAGE_SPEED_MODIFIER =
            new AttributeModifier(ENRAGE_SPEED_ID,
                    0.07, AttributeModifier.Operation.ADD_VALUE);

    /**
     * Both flags are changed only inside giantServerTick, and each flip is mirrored to a synced
     * flag. The flee flag also gates setTarget, canAttack and both goals.
     */
    private boolean enraged;
    private boolean fleeing;

    public HillGiantEntity(EntityType<? extends HillGiantEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, HILL_GIANT_MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, HILL_GIANT_MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE, HILL_GIANT_ATTACK_DAMAGE)
                .add(Attributes.ATTACK_KNOCKBACK, HILL_GIANT_ATTACK_KNOCKBACK)
                .add(Attributes.KNOCKBACK_RESISTANCE, HILL_GIANT_KNOCKBACK_RESISTANCE)
                .add(Attributes.ARMOR, HILL_GIANT_ARMOR)
                .add(Attributes.FOLLOW_RANGE, GIANT_FOLLOW_RANGE);
    }

    public static boolean checkHillGiantSpawnRules(EntityType<HillGiantEntity> type,
                                                   ServerLevelAccessor level, EntitySpawnReason reason,
                                                   BlockPos pos, RandomSource random) {
        return checkGiantSpawnRules(type, level, reason, pos, random, HillGiantEntity.class);
    }

    // --- AI ---

    @Override
    protected void registerMovementGoals() {
        // Priority 1, with only the MOVE flag, so movement goals at a lower priority give way
        // while the monster flees.
        goalSelector.addGoal(1, new FleeGoal(this)); // highest priority: retreat when low
    }

    @Override
    protected void registerTargetGoals() {
        // Attack players, then any other attackable living thing nearby (omnivore).
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Runs after the player goal at priority 2, so players found by that goal are targeted
        // first.
        targetSelector.addGoal(3, new OmnivoreTargetGoal(this, TARGET_SCAN_INTERVAL));
    }

    // --- Boss mechanics tick ---

    @Override
    protected void giantServerTick() {
        // Thresholds are recomputed from the current max health each tick, so a change to max
        // health moves all of them.
        float max = getMaxHealth();
        float hp = getHealth();

        // Enrage below 30% (server-authoritative flag for animation + speed).
        if (!enraged && hp < max * ENRAGE_THRESHOLD) {
            enraged = true;
            // Both the sound and the sync call fire only on the flip to enraged, not on every tick
            // under 45 health.
            playSound(ModSounds.GIANT_ENRAGE, 1.5f, 1.0f);
            setEnraged(true);
        } else if (enraged && hp >= max * ENRAGE_THRESHOLD) {
            enraged = false; // restored by regen / healing
            setEnraged(false);
        }

        // Flee below 10%; stop fleeing at/above 35%.
        if (!fleeing && hp < max * FLEE_ENTER_THRESHOLD) {
            // The flag is set before setTarget(null), so from this point the override also
            // discards any target that later code tries to set.
            fleeing = true;
            setTarget(null);
            setFleeingSynced(true);
        } else if (fleeing && hp >= max * FLEE_EXIT_THRESHOLD) {
            // The exit point sits well above the entry point. At 150 max health the monster starts
            // fleeing at 14 health and keeps fleeing until it reaches 52.5, so it does not flicker
            // around one value.
            fleeing = false;
            setFleeingSynced(false);
        }

        // Speed bonus while enraged/fleeing.
        AttributeInstance speed = getAttribute(Attributes.MOVEMENT_SPEED);
        // Both branches check hasModifier first, so the bonus is added once, removed once, and
        // otherwise left alone on later ticks.
        if (speed != null) {
            boolean wantFast = enraged || fleeing;
            if (wantFast && !speed.hasModifier(ENRAGE_SPEED_ID)) {
                speed.addTransientModifier(ENRAGE_SPEED_MODIFIER);
            } else if (!wantFast && speed.hasModifier(ENRAGE_SPEED_ID)) {
                speed.removeModifier(ENRAGE_SPEED_ID);
            }
        }

        // Slow auto-regen: 1/sec, only after 15s without taking damage, capped at 40% of max.
        if (getTicksSinceLastDamage() >= REGEN_DELAY_TICKS && (tickCount % 20) == 0) {
            // Example: with max 150 the cap is 60. At 59.5 health it heals min(1, 0.5) = 0.5, and
            // at 60 or above it heals nothing. The cap is above 52.5, so regen alone can end
            // fleeing and clear enrage.
            float cap = REGEN_CAP_FRACTION * max;
            if (hp < cap) {
                heal(Math.min(REGEN_AMOUNT_PER_SECOND, cap - hp));
            }
        }
    }

    // --- Omnivore + flee hooks ---

    @Override
    public void setTarget(LivingEntity target) {
        // While fleeing it must not hold an attack target.
        if (fleeing) {
            // Any caller is overridden here, including target goals and hurt reactions, not just
            // the tick.
            super.setTarget(null);
            return;
        }
        super.setTarget(target);
    }

    @Override
    public boolean canAttack(LivingEntity target) {
        // While fleeing this rejects every entity. That empties OmnivoreTargetGoal's scan and ends
        // its canContinueToUse.
        return !fleeing && super.canAttack(target);
    }

    @Override
    public boolean isFleeing() {
        return fleeing;
    }

    @Override
    protected boolean canTargetType(LivingEntity target) {
        // Omnivore: attack any living thing whose type is not on the exempt list.
        return !isExemptFromTargeting(target);
    }

    /**
     * Compares the full registry key string, with namespace and path, so a set entry must match
     * that whole form.
     */
    public boolean isExemptFromTargeting(LivingEntity entity) {
        return HillGiantIds.EXEMPT_FROM_TARGETING.contains(
                EntityType.getKey(entity.getType()).toString());
    }

    /** Who the Hill Giant flees from: its recent attacker, else the nearest player. */
    public LivingEntity getThreatToFleeFrom() {
        // A dead or missing attacker is skipped. The fallback looks for a player within 32 blocks
        // and may return null, in which case FleeGoal finds no retreat.
        if (lastAttacker != null && lastAttacker.isAlive()) {
            return lastAttacker;
        }
        return level().getNearestPlayer(this, 32.0);
    }

    // --- Hill Giant ground pound overrides ---

    @Override
    protected float stompDamage() {
        return POUND_DAMAGE;
    }

    @Override
    protected double stompRadius() {
        return POUND_RADIUS;
    }

    @Override
    protected double stompVerticalKnockback() {
        return POUND_VERTICAL_KB;
    }

    @Override
    protected double stompHorizontalKnockback() {
        return POUND_HORIZONTAL_KB;
    }

    @Override
    protected SoundEvent stompWindupSound() {
        return ModSounds.GIANT_POUND_WINDUP;
    }

    @Override
    protected SoundEvent stompImpactSound() {
        return ModSounds.GIANT_POUND_IMPACT;
    }

    @Override
    protected void spawnStompParticles(ServerLevel level) {
        // The particles start 0.1 above the feet. Eight explosion puffs spread 1.3 blocks
        // sideways, plus one emitter at the centre.
        double x = getX(), y = getY() + 0.1, z = getZ();
        level.sendParticles(ParticleTypes.EXPLOSION,
                x, y, z, 8, 1.3, 0.1, 1.3, 0.0);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
        // dust ring in the ground block
        BlockState ground = level.getBlockState(blockPosition().below());
        // The dust burst uses the block under the monster's feet, and is skipped when that block
        // is air.
        if (!ground.isAir()) {
            level.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, ground),
                    x, y, z, 80, 2.5, 0.15, 2.5, 0.25);
        }
    }

    // --- Sounds ---

    @Override
    protected SoundEvent ambientSound() {
        return ModSounds.GIANT_AMBIENT;
    }

    @Override
    protected SoundEvent hurtSound() {
        return ModSounds.GIANT_HURT;
    }

    @Override
    protected SoundEvent deathSound() {
        return ModSounds.GIANT_DEATH;
    }

    @Override
    protected SoundEvent stepSound() {
        return ModSounds.GIANT_STEP;
    }

    // --- Omnivore target goal: aggro the nearest non-exempt living thing within ~8 blocks ---

    static class OmnivoreTargetGoal extends TargetGoal {
        private final HillGiantEntity giant;
        private final int interval;
        /**
         * cooldown counts canUse calls left before the next scan. candidate carries the scan
         * result from canUse to start.
         */
        private int cooldown;
        private LivingEntity candidate;

        OmnivoreTargetGoal(HillGiantEntity giant, int interval) {
            super(giant, false);
            this.giant = giant;
            this.interval = interval;
            this.setFlags(EnumSet.of(Goal.Flag.TARGET));
        }

        @Override
        public boolean canUse() {
            if (this.giant.isFleeing()) {
                return false;
            }
            // From zero the first call scans at once and resets the count to 15, so a scan runs on
            // every 16th call.
            if (this.cooldown > 0) {
                this.cooldown--;
                return false;
            }
            this.cooldown = this.interval;
            AABB box = this.giant.getBoundingBox().inflate(AGGRO_RADIUS);
            LivingEntity best = null;
            // The search starts at 8 squared, 64, so box corners beyond 8 blocks are excluded.
            // Because the test uses <=, a later entity at the same distance replaces the earlier
            // one.
            double bestSq = AGGRO_RADIUS * AGGRO_RADIUS;
            for (LivingEntity e : this.giant.level().getEntitiesOfClass(LivingEntity.class, box,
                    other -> other != this.giant && other.isAlive()
                            && this.giant.canAttack(other))) {
                double d = this.giant.distanceToSqr(e);
                if (d <= bestSq) {
                    bestSq = d;
                    best = e;
                }
            }
            this.candidate = best;
            return best != null;
        }

        @Override
        public void start() {
            // The target is set before TargetGoal.start runs its own setup. While fleeing, the
            // setTarget override still turns this into null.
            this.giant.setTarget(this.candidate);
            super.start();
        }

        @Override
        public boolean canContinueToUse() {
            if (this.giant.isFleeing()) {
                return false;
            }
            LivingEntity target = this.giant.getTarget();
            // This replaces the inherited check, so follow range plays no part. The target is kept
            // until it dies, becomes unattackable, or goes past 24 blocks (576 = 24 squared).
            if (target == null || !target.isAlive() || !this.giant.canAttack(target)) {
                return false;
            }
            // Keep the target while it stays within 24 blocks.
            return this.giant.distanceToSqr(target) <= 576.0;
        }
    }

    // --- Flee goal: run from the threat until HP crosses the exit threshold ---

    static class FleeGoal extends Goal {
        private final HillGiantEntity giant;
        /**
         * Holds the last retreat point found by findRetreat, so canUse and tick can hand it to the
         * navigator.
         */
        private double tx, ty, tz;

        FleeGoal(HillGiantEntity giant) {
            this.giant = giant;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean canUse() {
            // The goal starts only when a retreat point exists. With no threat, or no position
            // away from it, the monster does not move off.
            return this.giant.isFleeing() && this.findRetreat();
        }

        @Override
        public boolean canContinueToUse() {
            // This ignores whether a point was found, so the goal runs until health reaches the
            // exit point.
            return this.giant.isFleeing();
        }

        @Override
        public void start() {
            this.giant.getNavigation().moveTo(this.tx, this.ty, this.tz, 1.0D);
        }

        @Override
        public void tick() {
            // A new retreat point is picked only after the current path ends. A failed search
            // leaves the monster standing until a later tick succeeds.
            if (this.giant.getNavigation().isDone() && this.findRetreat()) {
                this.giant.getNavigation().moveTo(this.tx, this.ty, this.tz, 1.0D);
            }
        }

        private boolean findRetreat() {
            LivingEntity threat = this.giant.getThreatToFleeFrom();
            if (threat == null) {
                return false;
            }
            // Asks for a random spot up to 16 blocks across and 7 up or down, on the side away
            // from the threat. It returns null when no such spot is found.
            Vec3 away = DefaultRandomPos.getPosAway(this.giant, 16, 7, threat.position());
            if (away == null) {
                return false;
            }
            this.tx = away.x;
            this.ty = away.y;
            this.tz = away.z;
            return true;
        }
    }
}
