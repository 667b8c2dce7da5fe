package com.soldelio.giants.entity;

import com.soldelio.giants.registry.ModSounds;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Storm Giant — instead of a ground pound, it calls a lightning strike on a
 * target out of melee range. A spark marker tracks the target during the
 * windup, then a visual-only bolt comes down with sonic-boom damage, its own
 * sound and a spark burst, followed by a cooldown. It is immune to lightning
 * damage, ignores lightning hits and takes no fall damage.
 */
public class StormGiantEntity extends AbstractGiantEntity {

    public static final double STORM_GIANT_MAX_HEALTH = 300.0D;
    public static final double STORM_GIANT_MOVEMENT_SPEED = 0.19D;
    public static final double STORM_GIANT_ATTACK_DAMAGE = 16.0D;
    public static final double STORM_GIANT_ATTACK_KNOCKBACK = 1.5D;
    public static final double STORM_GIANT_KNOCKBACK_RESISTANCE = 1.0D;
    public static final double STORM_GIANT_ARMOR = 10.0D;
    public static final int STORM_GIANT_XP_REWARD = 60;

    public static final float STORM_WIDTH = 4.16F;
    public static final float STORM_HEIGHT = 9.5F;
    public static final float STORM_EYE = 8.28F;

    /** The strike: 15 ticks (0.75 s) of windup, then 10 damage. */
    public static final float LIGHTNING_DAMAGE = 10.0F;
    public static final int LIGHTNING_WINDUP_TICKS = 15;
    public static final int LIGHTNING_COOLDOWN_TICKS = 80;
    /** Never strike what is under/next to it — lightning is a ranged trick. */
    public static final double LIGHTNING_MIN_DISTANCE = 4.0D;

    public StormGiantEntity(EntityType<? extends StormGiantEntity> entityType, Level level) {
        super(entityType, level);
        this.xpReward = STORM_GIANT_XP_REWARD;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, STORM_GIANT_MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, STORM_GIANT_MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE, STORM_GIANT_ATTACK_DAMAGE)
                .add(Attributes.ATTACK_KNOCKBACK, STORM_GIANT_ATTACK_KNOCKBACK)
                .add(Attributes.KNOCKBACK_RESISTANCE, STORM_GIANT_KNOCKBACK_RESISTANCE)
                .add(Attributes.ARMOR, STORM_GIANT_ARMOR)
                .add(Attributes.FOLLOW_RANGE, GIANT_FOLLOW_RANGE);
    }

    @Override
    protected boolean hasGroundPound() {
        return false;
    }

    @Override
    protected boolean hasIdleThump() {
        return false;
    }

    @Override
    protected void registerMovementGoals() {
        this.goalSelector.addGoal(2, new LightningCallGoal(this));
    }

    @Override
    protected void registerTargetGoals() {
        this.targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Other giant types are rivals; the predicate stops storm giants from targeting each
        // other.
        this.targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractGiantEntity.class, true,
                (target, level) -> target.getType() != this.getType()));
    }

    @Override
    protected boolean canTargetType(LivingEntity target) {
        return isPlayerOrRivalGiant(target);
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Lightning-tagged damage is refused before any of the base class's hurt handling runs.
        if (source.is(DamageTypeTags.IS_LIGHTNING)) {
            return false; // immune to lightning damage
        }
        return super.hurtServer(level, source, amount);
    }

    @Override
    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        // No-op: lightning hits are ignored.
    }

    @Override
    public boolean causeFallDamage(double fallDistance, float damageMultiplier, DamageSource source) {
        return false;
    }

    /** Visual-only bolt on the target -> sonic-boom damage -> the giant's own sound + spark burst. */
    public void strikeLightning(ServerLevel level, LivingEntity target) {
        // The bolt is visual only; the sonic-boom damage is the actual hit.
        LightningBolt bolt = new LightningBolt(EntityTypes.LIGHTNING_BOLT, level);
        // A visual-only bolt deals no damage of its own. The hit comes from the sonic-boom source
        // below, credited to this giant.
        bolt.setVisualOnly(true);
        // The bolt lands where the target stands on the strike tick, not where it stood when the
        // call began.
        bolt.snapTo(target.getX(), target.getY(), target.getZ());
        level.addFreshEntity(bolt);
        target.hurtServer(level, this.damageSources().sonicBoom(this), LIGHTNING_DAMAGE);
        this.playSound(ModSounds.STORM_GIANT_LIGHTNING_STRIKE, 1.5F, 1.0F);
        // Spark burst at the target's mid-height.
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(),
                30, 0.4D, 0.6D, 0.4D, 0.25D);
    }

    /** Called when the target lost line of sight mid-call: the bolt fizzles. */
    public void fizzleLightning(ServerLevel level, LivingEntity target) {
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(),
                6, 0.2D, 0.3D, 0.2D, 0.02D);
    }

    /**
     * Spark marker spread around the called target, shown while the bolt
     * winds up (driven by the windup goal).
     */
    public void markTarget(ServerLevel level, LivingEntity target) {
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                target.getX(), target.getY() + target.getBbHeight() * 0.5D, target.getZ(),
                12, target.getBbWidth() * 0.6D, target.getBbHeight() * 0.5D, target.getBbWidth() * 0.6D,
                0.06D);
    }

    // --- Sounds --------------------------------------------------------------

    @Override
    protected SoundEvent ambientSound() {
        return ModSounds.STORM_GIANT_AMBIENT;
    }

    @Override
    protected SoundEvent hurtSound() {
        return ModSounds.STORM_GIANT_HURT;
    }

    @Override
    protected SoundEvent deathSound() {
        return ModSounds.STORM_GIANT_DEATH;
    }

    @Override
    protected SoundEvent stepSound() {
        return ModSounds.STORM_GIANT_STEP;
    }

    /**
     * The lightning call: stand still, wind up for LIGHTNING_WINDUP_TICKS with
     * a spark marker on the target, then strike for LIGHTNING_DAMAGE (or
     * fizzle without line of sight) and enter a cooldown. Reuses the shared
     * pound windup flag and cooldown.
     */
    static class LightningCallGoal extends Goal {
        private final StormGiantEntity giant;
        private int windup;

        LightningCallGoal(StormGiantEntity giant) {
            this.giant = giant;
            // Holding MOVE and LOOK keeps lower-priority goals from steering or turning the giant
            // during the windup.
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            LivingEntity target = this.giant.getTarget();
            if (target == null || !target.isAlive()) {
                return false;
            }
            // The lightning call shares the pound cooldown counter. stop() sets it to
            // LIGHTNING_COOLDOWN_TICKS (80 ticks, 4 s), and no new call can start until it is back
            // at zero.
            if (this.giant.getPoundCooldownTicks() > 0) {
                return false;
            }
            double dSq = this.giant.distanceToSqr(target);
            // The comparison uses squared distances to avoid a square root: 4 blocks gives 16.0,
            // so targets closer than 4 blocks never start a call.
            if (dSq < LIGHTNING_MIN_DISTANCE * LIGHTNING_MIN_DISTANCE) {
                return false;
            }
            // The call reaches as far as the giant follows a target.
            if (dSq > GIANT_FOLLOW_RANGE * GIANT_FOLLOW_RANGE) {
                return false;
            }
            return this.giant.getSensing().hasLineOfSight(target);
        }

        @Override
        public void start() {
            this.windup = LIGHTNING_WINDUP_TICKS;
            this.giant.setPoundWindup(true);
            this.giant.setLightningCalling(true);
            this.giant.setWindupTicks(this.windup);
            this.giant.getNavigation().stop();
            this.giant.playSound(ModSounds.STORM_GIANT_LIGHTNING_WINDUP, 1.5F, 1.0F);
            if (this.giant.level() instanceof ServerLevel level) {
                // canUse() just checked the target, so getTarget() is non-null here. The marker
                // shows on the call's first tick.
                this.giant.markTarget(level, this.giant.getTarget());
            }
        }

        @Override
        public boolean canContinueToUse() {
            LivingEntity target = this.giant.getTarget();
            // If the target dies or is cleared mid-windup, the goal ends without a bolt, but
            // stop() still sets the full cooldown.
            return this.windup > 0 && target != null && target.isAlive();
        }

        @Override
        public void tick() {
            LivingEntity target = this.giant.getTarget();
            // This returns without counting down; canContinueToUse ends the goal on a null target
            // anyway.
            if (target == null) {
                return;
            }
            this.giant.getLookControl().setLookAt(target, 30.0F, 30.0F);
            // Navigation is stopped again every tick so the giant stays planted for the whole
            // windup even if a path is set meanwhile.
            this.giant.getNavigation().stop();
            // The check runs before the decrement, so markers fire at windup 15, 12, 9, 6 and 3;
            // with the one from start(), windup 15 gets two bursts.
            if (this.giant.level() instanceof ServerLevel level && this.windup % 3 == 0) {
                this.giant.markTarget(level, target);
            }
            this.windup--;
            this.giant.setWindupTicks(Math.max(0, this.windup));
            // The strike lands on the tick the counter reaches 0. canContinueToUse then returns
            // false and stop() applies the cooldown.
            if (this.windup <= 0 && this.giant.level() instanceof ServerLevel level) {
                if (this.giant.getSensing().hasLineOfSight(target)) {
                    this.giant.strikeLightning(level, target);
                } else {
                    // Target ducked behind cover mid-windup: the bolt fizzles.
                    this.giant.fizzleLightning(level, target);
                }
            }
        }

        @Override
        public void stop() {
            this.giant.setPoundWindup(false);
            this.giant.setLightningCalling(false);
            this.giant.setWindupTicks(0);
            this.giant.setPoundCooldownTicks(LIGHTNING_COOLDOWN_TICKS);
            this.windup = 0;
        }

        @Override
        public boolean requiresUpdateEveryTick() {
            // Ticking every tick keeps the 15-tick windup at 15 real ticks; otherwise the goal
            // selector's reduced rate would stretch it.
            return true;
        }
    }
}
