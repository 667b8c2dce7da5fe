package com.soldelio.giants.entity;

import com.soldelio.giants.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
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
 * The Fire Giant — a badlands brawler. Water and rain hurt it as drowning damage, and it sizzles
 * while they do. It has no ground pound and no idle thump, and two of them may share the spacing
 * radius. It targets players and rival giants.
 */
public class FireGiantEntity extends AbstractGiantEntity {

    public static final double FIRE_GIANT_MAX_HEALTH = 170.0;
    public static final double FIRE_GIANT_MOVEMENT_SPEED = 0.22;
    public static final double FIRE_GIANT_ATTACK_DAMAGE = 15.0;
    public static final double FIRE_GIANT_ATTACK_KNOCKBACK = 1.0;
    public static final double FIRE_GIANT_KNOCKBACK_RESISTANCE = 0.8;
    public static final double FIRE_GIANT_ARMOR = 8.0;

    /**
     * Two fire giants may stand within the spacing radius, as GiantSpawner and /giantsim count it.
     */
    public static final int MAX_WITHIN_SPACING = 2;
    /**
     * The sizzle plays every 20 ticks (once a second) while the giant is in water or rain.
     */
    public static final int SIZZLE_INTERVAL_TICKS = 20;

    public FireGiantEntity(EntityType<? extends FireGiantEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, FIRE_GIANT_MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED, FIRE_GIANT_MOVEMENT_SPEED)
                .add(Attributes.ATTACK_DAMAGE, FIRE_GIANT_ATTACK_DAMAGE)
                .add(Attributes.ATTACK_KNOCKBACK, FIRE_GIANT_ATTACK_KNOCKBACK)
                .add(Attributes.KNOCKBACK_RESISTANCE, FIRE_GIANT_KNOCKBACK_RESISTANCE)
                .add(Attributes.ARMOR, FIRE_GIANT_ARMOR)
                .add(Attributes.FOLLOW_RANGE, GIANT_FOLLOW_RANGE);
    }

    public static boolean checkFireGiantSpawnRules(EntityType<FireGiantEntity> type,
                                                   ServerLevelAccessor level, EntitySpawnReason reason,
                                                   BlockPos pos, RandomSource random) {
        return checkGiantSpawnRules(type, level, reason, pos, random, FireGiantEntity.class, MAX_WITHIN_SPACING);
    }

    // --- Feature gates: no pound, no thump ---

    @Override
    protected boolean hasGroundPound() {
        return false;
    }

    @Override
    protected boolean hasIdleThump() {
        return false;
    }

    // --- AI ---

    @Override
    protected void registerTargetGoals() {
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Also targets giants of a different type.
        targetSelector.addGoal(3, new NearestAttackableTargetGoal<>(this, AbstractGiantEntity.class, true,
                (candidate, serverLevel) -> candidate.getType() != this.getType()));
    }

    @Override
    protected boolean canTargetType(LivingEntity target) {
        return isPlayerOrRivalGiant(target);
    }

    // --- Elements: water and rain drown it ---

    @Override
    public boolean isSensitiveToWater() {
        return true;
    }

    @Override
    protected void giantServerTick() {
        // Once a second in water or rain: the sizzle and 20 smoke particles at half body height.
        if (isInWaterOrRain() && tickCount % SIZZLE_INTERVAL_TICKS == 0 && level() instanceof ServerLevel server) {
            playSound(ModSounds.FIRE_GIANT_SIZZLE, 1.0F, 1.0F);
            server.sendParticles(ParticleTypes.SMOKE, getX(), getY() + getBbHeight() * 0.5, getZ(),
                    20, 0.6, 1.5, 0.6, 0.02);
        }
    }

    // --- Sounds ---

    @Override
    protected SoundEvent ambientSound() {
        return ModSounds.FIRE_GIANT_AMBIENT;
    }

    @Override
    protected SoundEvent hurtSound() {
        return ModSounds.FIRE_GIANT_HURT;
    }

    @Override
    protected SoundEvent deathSound() {
        return ModSounds.FIRE_GIANT_DEATH;
    }

    @Override
    protected SoundEvent stepSound() {
        return ModSounds.FIRE_GIANT_STEP;
    }
}
