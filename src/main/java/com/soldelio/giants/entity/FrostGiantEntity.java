/*
 * Fills in the frost giant on top of AbstractGiantEntity by overriding its hooks: base attributes,
 * spawn rules, target goals, and the ground pound's damage, radius, knockback, sounds and
 * particles. The only extra behaviour of its own is in onStompVictim, which puts Slowness on each
 * entity passed to it. Every number lives in a public constant, so tuning the giant means changing
 * the constants and not the methods.
 */
package com.soldelio.giants.entity;

import com.soldelio.giants.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * The Frost Giant — a cold bruiser of the snowy biomes. Its ground pound sends out a wider but
 * weaker shockwave than the Hill Giant's and slows every victim it hits. It targets players and
 * rival giants.
 */
public class FrostGiantEntity extends AbstractGiantEntity {

    /**
     * These six base stats feed createAttributes; follow range comes from the shared
     * GIANT_FOLLOW_RANGE.
     */
    public static final double FROST_GIANT_MAX_HEALTH = 160.0;
    public static final double FROST_GIANT_MOVEMENT_SPEED = 0.2;
    public static final double FROST_GIANT_ATTACK_DAMAGE = 13.0;
    /**
     * Melee knockback of 1.2, above the fire giant's 1.0.
     */
    public static final double FROST_GIANT_ATTACK_KNOCKBACK = 1.2;
    public static final double FROST_GIANT_KNOCKBACK_RESISTANCE = 0.8;
    public static final double FROST_GIANT_ARMOR = 6.0;

    // Ground pound: wider and weaker than the Hill Giant's.
    public static final float POUND_DAMAGE = 8.0f;
    /**
     * In blocks around the giant; stompRadius returns it, and the snowflake burst spreads over
     * half of it each way.
     */
    public static final double POUND_RADIUS = 6.0;
    /**
     * Upward push given to pound victims through stompVerticalKnockback.
     */
    public static final double POUND_VERTICAL_KB = 0.6;
    /**
     * Sideways push given to pound victims through stompHorizontalKnockback.
     */
    public static final double POUND_HORIZONTAL_KB = 1.2;
    /**
     * 100 ticks is 5 seconds of Slowness II on every victim of the pound.
     */
    public static final int CHILL_DURATION_TICKS = 100;
    /**
     * Amplifier 1 is level II of the effect, since amplifier 0 is level I.
     */
    public static final int CHILL_AMPLIFIER = 1;

    public FrostGiantEntity(EntityType<? extends FrostGiantEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Starts from the vanilla monster attributes and sets each giant stat from the constants
     * above.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, FROST_GIANT_MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, FROST_GIANT_MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE, FROST_GIANT_ATTACK_DAMAGE)
                .add(Attributes.ATTACK_KNOCKBACK, FROST_GIANT_ATTACK_KNOCKBACK)
                .add(Attributes.KNOCKBACK_RESISTANCE, FROST_GIANT_KNOCKBACK_RESISTANCE)
                .add(Attributes.ARMOR, FROST_GIANT_ARMOR)
                .add(Attributes.FOLLOW_RANGE, GIANT_FOLLOW_RANGE);
    }

    /**
     * Unlike the fire giant's, this uses the overload with no per-type count, so frost giants keep
     * whatever limit within the spacing radius that overload applies.
     */
    public static boolean checkFrostGiantSpawnRules(EntityType<FrostGiantEntity> type,
                                                    ServerLevelAccessor level, EntitySpawnReason reason,
                                                    BlockPos pos, RandomSource random) {
        return checkGiantSpawnRules(type, level, reason, pos, random, FrostGiantEntity.class);
    }

    // --- AI ---

    @Override
    protected void registerTargetGoals() {
        // Lower numbers run first, so players at 2 come before rival giants at 3; the true flag
        // makes each goal need line of sight.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Also targets giants of a different type.
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractGiantEntity.class, true,
                (candidate, serverLevel) -> candidate.getType() != this.getType()));
    }

    /**
     * Keeps any other target choice to players and giants of other types, matching the two goals
     * above.
     */
    @Override
    protected boolean canTargetType(LivingEntity target) {
        return isPlayerOrRivalGiant(target);
    }

    // --- Frost Giant ground pound overrides ---

    @Override
    protected float stompDamage() {
        // Each stomp override below returns its frost constant in place of the base class's value.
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
        return ModSounds.FROST_GIANT_POUND_WINDUP;
    }

    @Override
    protected SoundEvent stompImpactSound() {
        return ModSounds.FROST_GIANT_POUND_IMPACT;
    }

    @Override
    protected void spawnStompParticles(ServerLevel level) {
        // 120 snowflakes just above the feet, spread 3 blocks each way at the 6-block radius, so
        // they cover about the pound's reach.
        level.sendParticles(ParticleTypes.SNOWFLAKE, getX(), getY() + 0.1, getZ(),
                120, POUND_RADIUS * 0.5, 0.2, POUND_RADIUS * 0.5, 0.1);
    }

    @Override
    protected void onStompVictim(LivingEntity victim) {
        // The chill: every victim of the pound is slowed.
        victim.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, CHILL_DURATION_TICKS, CHILL_AMPLIFIER), this);
    }

    // --- Sounds ---

    @Override
    protected SoundEvent ambientSound() {
        // Each sound hook returns the frost giant's own ModSounds entry.
        return ModSounds.FROST_GIANT_AMBIENT;
    }

    @Override
    protected SoundEvent hurtSound() {
        return ModSounds.FROST_GIANT_HURT;
    }

    @Override
    protected SoundEvent deathSound() {
        return ModSounds.FROST_GIANT_DEATH;
    }

    @Override
    protected SoundEvent stepSound() {
        return ModSounds.FROST_GIANT_STEP;
    }
}
