package com.soldelio.giants.entity;

import com.soldelio.giants.DimensionRules;
import com.soldelio.giants.harness.GiantHarness;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Base class for all giants. Owns the telegraphed ground pound, the idle thump and boulder sit
 * goals, the home wander radius, the targeting gate, and the shared natural-spawn check.
 * Subclasses provide stats, sounds, and any element-specific goals.
 */
public abstract class AbstractGiantEntity extends Monster {

    // Giant-shared scalars.
    public static final float WIDTH = 3.25F;
    public static final float HEIGHT = 8.0F;
    public static final float EYE_HEIGHT = 6.93F;
    public static final double GIANT_FOLLOW_RANGE = 24.0;
    public static final int GIANT_XP_REWARD = 40;
    public static final double POUND_TRIGGER_RADIUS = 4.0;
    /**
     * The next five values are in game ticks (20 per second). A 20-tick windup is 1s, a 200-tick
     * cooldown is 10s, and an idle thump comes every 600–1200 ticks, or 30–60s.
     */
    public static final int POUND_WINDUP_TICKS = 20;
    public static final int POUND_COOLDOWN_TICKS = 200;
    public static final int IDLE_THUMP_DURATION_TICKS = 20;
    public static final int IDLE_THUMP_MIN_DELAY = 600;
    public static final int IDLE_THUMP_MAX_DELAY = 1200;
    // Boulder Sit dormancy window, in ticks (rolled on each sit-down). 60-180s.
    public static final int BOULDER_SIT_MIN_TICKS = 1200;
    public static final int BOULDER_SIT_MAX_TICKS = 3600;
    /**
     * The wait between sits is 400–1000 ticks (20–50s). Like the thump delay, it counts down only
     * when the sit goal's canUse is polled.
     */
    public static final int BOULDER_SIT_MIN_DELAY = 400;
    public static final int BOULDER_SIT_MAX_DELAY = 1000;
    // Radius searched for other giants of the same class before a natural spawn.
    public static final int SPACING_RADIUS = 300;
    // How many blocks below the topmost motion-blocking block a giant may stand and still count
    // as being on the surface rather than down a cave.
    public static final int SURFACE_TOLERANCE = 6;

    /**
     * Each accessor defined here also needs a default in defineSynchedData below.
     */
    private static final EntityDataAccessor<Boolean> DATA_POUND_WINDUP =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Boolean> DATA_LIGHTNING_CALLING =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.BOOLEAN);
    // The Boulder Sit dormancy state.
    private static final EntityDataAccessor<Boolean> DATA_DORMANT =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.BOOLEAN);
    // Set for the boulder-hold + throw window so tracking clients can show it.
    private static final EntityDataAccessor<Boolean> DATA_BOULDER_THROW_WINDUP =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.BOOLEAN);
    // Generic enraged flag, set by subclass goals.
    private static final EntityDataAccessor<Boolean> DATA_ENRAGED =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.BOOLEAN);
    // Generic fleeing flag, set by subclasses that flee.
    private static final EntityDataAccessor<Boolean> DATA_FLEEING =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Mirrors GroundPoundGoal's windup countdown for clients. It is clamped at 0 and set back to 0
     * when the goal stops.
     */
    private static final EntityDataAccessor<Integer> DATA_WINDUP_TICKS =
            SynchedEntityData.defineId(AbstractGiantEntity.class, EntityDataSerializers.INT);

    // Home wander pull radius.
    public static final int HOME_RADIUS = 64;

    /**
     * Set when the giant gains a target after having none. While set, the first pound of an
     * engagement ignores the cooldown. GroundPoundGoal clears it as the pound starts.
     */
    private boolean openerArmed;
    /**
     * Counted down once per server aiStep. GroundPoundGoal sets it to the full cooldown every time
     * it stops.
     */
    private int poundCooldownTicks;
    /**
     * Goes back to 0 on every successful hit and rises by 1 per server aiStep. It is not saved, so
     * it restarts at 0 after a load.
     */
    private int ticksSinceLastDamage;
    /**
     * Only a living attacker other than this giant is stored here, and nothing in this class
     * clears it.
     */
    protected LivingEntity lastAttacker;

    protected AbstractGiantEntity(EntityType<? extends AbstractGiantEntity> type, Level level) {
        super(type, level);
        this.xpReward = GIANT_XP_REWARD;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_POUND_WINDUP, false);
        builder.define(DATA_LIGHTNING_CALLING, false);
        builder.define(DATA_DORMANT, false);
        builder.define(DATA_BOULDER_THROW_WINDUP, false);
        builder.define(DATA_ENRAGED, false);
        builder.define(DATA_FLEEING, false);
        builder.define(DATA_WINDUP_TICKS, 0);
    }

    @Override
    public boolean removeWhenFarAway(double distToClosestPlayer) {
        // Giants are persistent once spawned, so they don't vanish when a player wanders off.
        return false;
    }

    /**
     * A lower number means higher precedence. The pound at 2 can cut into the melee at 3 because
     * both hold MOVE and LOOK.
     */
    @Override
    protected void registerGoals() {
        // Float before everything else so the giant doesn't sink in water.
        if (hasFloatGoal()) goalSelector.addGoal(0, new FloatGoal(this));
        // Per-subclass movement-selection goals.
        registerMovementGoals();
        // Telegraphed stomp, ahead of the melee attack.
        if (hasGroundPound()) {
            goalSelector.addGoal(2, new GroundPoundGoal(this));
        }
        goalSelector.addGoal(3, new MeleeAttackGoal(this, 1.0, false));
        // This goal pulls the giant back toward the home that setGiantHome restricts it to.
        goalSelector.addGoal(4, new MoveTowardsRestrictionGoal(this, 1.0));
        // Sit-down, above the thump (thump 6, wander 7).
        goalSelector.addGoal(5, new BoulderSitGoal(this));
        if (hasIdleThump()) goalSelector.addGoal(6, new IdleThumpGoal(this));
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        goalSelector.addGoal(8, new RandomLookAroundGoal(this));

        // Retaliation still goes through setTarget, so attackers of a type this giant may not
        // target are ignored.
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // Per-subclass target-selection goals.
        registerTargetGoals();
    }

    /** Adds this giant's movement-selection goals. Default registers nothing. */
    protected void registerMovementGoals() {
    }

    /** Adds this giant's additional target-selection goals. */
    protected abstract void registerTargetGoals();

    /** Sets the home on first tick and counts down timers server-side, then runs the subclass tick. */
    @Override
    public void aiStep() {
        if (!level().isClientSide()) {
            // readAdditionalSaveData runs before the first tick, so a saved home is kept. Only a
            // fresh giant is homed at the block it first ticks on.
            if (homePos == null) setGiantHome(blockPosition());
            ticksSinceLastDamage++;
            if (poundCooldownTicks > 0) poundCooldownTicks--;
            // Runs before super.aiStep, so the subclass tick sees this tick's counters before the
            // goals run.
            giantServerTick();
        }
        super.aiStep();
    }

    /** Subclass hook for per-tick server-side work. Default no-op. */
    protected void giantServerTick() {
    }

    // ── Home wander radius ──────────────────────────────────────────────────────────────

    private BlockPos homePos;

    private void setGiantHome(BlockPos pos) {
        this.homePos = pos;
        // The field also records that a home exists, which stops aiStep from homing the giant
        // again.
        setHomeTo(pos, HOME_RADIUS);
    }

    @Override
    protected void addAdditionalSaveData(net.minecraft.world.level.storage.ValueOutput output) {
        super.addAdditionalSaveData(output);
        if (homePos != null) {
            output.putInt("GiantHomeX", homePos.getX());
            output.putInt("GiantHomeY", homePos.getY());
            output.putInt("GiantHomeZ", homePos.getZ());
        }
    }

    @Override
    protected void readAdditionalSaveData(net.minecraft.world.level.storage.ValueInput input) {
        super.readAdditionalSaveData(input);
        // Presence is checked on X alone. A missing Y or Z reads as 0.
        if (input.getInt("GiantHomeX").isPresent()) {
            setGiantHome(new BlockPos(
                    input.getIntOr("GiantHomeX", 0),
                    input.getIntOr("GiantHomeY", 0),
                    input.getIntOr("GiantHomeZ", 0)));
        }
    }

    /**
     * Reports natural spawns to the harness log. Server-side only.
     */
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
        SpawnGroupData data = super.finalizeSpawn(level, difficulty, reason, spawnData);
        // Only natural spawns into a ServerLevel are logged. Any other accessor is skipped.
        if (reason == EntitySpawnReason.NATURAL && level instanceof ServerLevel server) {
            GiantHarness.logNaturalSpawn(this, server);
        }
        return data;
    }



    // ── Targeting gate ──────────────────────────────────────────────────────────────────

    /** Resets the damage timer and remembers the living attacker on a successful hit. */
    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        boolean hurt = super.hurtServer(level, source, amount);
        if (hurt) {
            // Only hits that super accepted reset the timer, so a blocked or rejected hit does not
            // wake a sitting giant.
            ticksSinceLastDamage = 0;
            if (source.getEntity() instanceof LivingEntity livingAttacker && livingAttacker != this) lastAttacker = livingAttacker;
        }
        return hurt;
    }

    /** Subclass-specific check for whether {@code target} is the appropriate attack type. */
    protected abstract boolean canTargetType(LivingEntity target);

    @Override
    public boolean canAttack(LivingEntity target) {
        return canTargetType(target) && super.canAttack(target);
    }

    @Override
    public void setTarget(LivingEntity target) {
        // A disallowed target is dropped silently and the current target stays. Null always
        // passes, so the target can still be cleared.
        if (target != null && !canTargetType(target)) return;
        LivingEntity prev = getTarget();
        super.setTarget(target);
        // Only a change from no target to a target arms the opener. Switching from one target to
        // another does not.
        if (target != null && prev == null) openerArmed = true;
    }

    /**
     * The goals in this class read this method, not the synced fleeing flag.
     */
    public boolean isFleeing() { return false; }

    // ── Ground pound state ──────────────────────────────────────────────────────────────

    public boolean isPoundWindup() { return entityData.get(DATA_POUND_WINDUP); }
    public void setPoundWindup(boolean v) { entityData.set(DATA_POUND_WINDUP, v); }
    public boolean isLightningCalling() { return entityData.get(DATA_LIGHTNING_CALLING); }
    public void setLightningCalling(boolean v) { entityData.set(DATA_LIGHTNING_CALLING, v); }
    public boolean isDormant() { return entityData.get(DATA_DORMANT); }
    public void setDormant(boolean v) { entityData.set(DATA_DORMANT, v); }
    public boolean isBoulderThrowWindup() { return entityData.get(DATA_BOULDER_THROW_WINDUP); }
    public void setBoulderThrowWindup(boolean v) { entityData.set(DATA_BOULDER_THROW_WINDUP, v); }
    public boolean isEnraged() { return entityData.get(DATA_ENRAGED); }
    public void setEnraged(boolean v) { entityData.set(DATA_ENRAGED, v); }
    public boolean isFleeingSynced() { return entityData.get(DATA_FLEEING); }
    public void setFleeingSynced(boolean v) { entityData.set(DATA_FLEEING, v); }

    public int getWindupTicks() { return entityData.get(DATA_WINDUP_TICKS); }
    public void setWindupTicks(int v) { entityData.set(DATA_WINDUP_TICKS, v); }

    public int getPoundCooldownTicks() { return poundCooldownTicks; }
    public void setPoundCooldownTicks(int v) { poundCooldownTicks = v; }

    public boolean isOpenerArmed() { return openerArmed; }
    public void setOpenerArmed(boolean v) { openerArmed = v; }

    /** Server-side ticks since the giant last took a hit. */
    public int getTicksSinceLastDamage() { return ticksSinceLastDamage; }

    // ── Ground pound mechanics — tunables + damage AoE ──────────────────────────────────

    /**
     * Server-side: damage and knock back every living entity within {@link #stompRadius}
     * horizontally of this giant. Damage, radius and knockback come from the subclass's
     * stomp* overrides.
     */
    public void performGroundPound(ServerLevel level) {
        // With the default radius of 0, only a victim at exactly the giant's X/Z passes the
        // distance test below.
        double radius = stompRadius();
        // The box grows on every axis, so it also sets the vertical reach: the hitbox height plus
        // the radius above and below.
        AABB box = getBoundingBox().inflate(radius);
        DamageSource src = damageSources().mobAttack(this);

        var victims = level.getEntitiesOfClass(LivingEntity.class, box,
                e -> e != this && e.isAlive());
        double radiusSq = radius * radius;
        for (var victim : victims) {
            double dx = victim.getX() - getX();
            double dz = victim.getZ() - getZ();
            double distSq = dx * dx + dz * dz;
            // The test is horizontal distance from the giant's center, and the boundary counts.
            // With radius 5, a victim at dx=3, dz=4 has distSq 25 and is hit.
            if (distSq > radiusSq) continue;
            // Knockback below is added even when this hurt is rejected.
            victim.hurtServer(level, src, stompDamage());
            double dist = Math.sqrt(distSq);
            // A victim straight below the center has no direction, so each axis gets a random
            // value in [-0.5, 0.5). That vector is not normalized, so the push there is weaker
            // than the full knockback.
            double dirX = dist < 1.0e-4 ? (getRandom().nextDouble() - 0.5) : dx / dist;
            double dirZ = dist < 1.0e-4 ? (getRandom().nextDouble() - 0.5) : dz / dist;
            victim.setDeltaMovement(victim.getDeltaMovement().add(
                    dirX * stompHorizontalKnockback(), stompVerticalKnockback(), dirZ * stompHorizontalKnockback()));
            // Marks the velocity change so it is sent to clients.
            victim.syncVelocity = true;
            onStompVictim(victim);
        }

        // Particles and sound play once per pound, even when nobody was hit.
        spawnStompParticles(level);
        playSound(stompImpactSound(), 1.5F, 1.0F);
    }

    /** Server-side: the same ground impact as the pound but damage-free — the idle thump. */
    public void performIdleThump(ServerLevel level) {
        spawnStompParticles(level);
        playSound(stompImpactSound(), 1.2F, 1.0F);
    }

    /** Per-element ground-stomp damage; 0 by default. */
    protected float stompDamage() {
        return 0.0F;
    }

    /** Per-element stomp AoE radius (blocks, centered on this giant). 0 by default. */
    protected double stompRadius() {
        return 0.0D;
    }

    /** Per-element stomp upward velocity kick. */
    protected double stompVerticalKnockback() {
        return 0.0D;
    }

    /** Per-element stomp outward velocity kick. */
    protected double stompHorizontalKnockback() {
        return 0.0D;
    }

    /** Per-element windup-start sound (played by {@link GroundPoundGoal} on its start); null by default. */
    protected SoundEvent stompWindupSound() {
        return null;
    }

    /** Per-element stomp impact sound played by the pound and the idle thump; null by default. */
    protected SoundEvent stompImpactSound() {
        return null;
    }

    /** Element-flavored particles in the stomp AoE. Default no-op. */
    protected void spawnStompParticles(ServerLevel level) {
    }

    /** Per-target stomp hook, called once per victim after the knockback lands. */
    protected void onStompVictim(LivingEntity victim) {
    }

    /**
     * Read once in registerGoals, so this value must not change after construction. The same holds
     * for hasIdleThump and hasFloatGoal.
     */
    protected boolean hasGroundPound() {
        return true;
    }

    protected boolean hasIdleThump() {
        return true;
    }

    /** Per-subclass toggle for the universal water Float goal. */
    protected boolean hasFloatGoal() {
        return true;
    }

    /** Boulder Sit dormancy window (ticks). */
    protected int boulderSitMinTicks() {
        // BoulderSitGoal reads this pair at each sit start. The max must be at least the min, or
        // nextInt gets a non-positive bound and throws.
        return BOULDER_SIT_MIN_TICKS;
    }

    protected int boulderSitMaxTicks() {
        return BOULDER_SIT_MAX_TICKS;
    }

    /** True for a player, or any giant of a different entity type. */
    protected boolean isPlayerOrRivalGiant(LivingEntity target) {
        // Rivalry compares entity types, so two giants of the same type never target each other
        // through this check.
        return target instanceof Player || (target instanceof AbstractGiantEntity giant && giant.getType() != getType());
    }

    // ── Sound ───────────────────────────────────────────────────────────────────────────

    /** Baseline volume for giant sounds. */
    protected float getSoundVolume() {
        return 1.2F;
    }

    /** Voice pitch; subclasses can override. */
    public float getVoicePitch() {
        return 0.9F;
    }

    @Override protected SoundEvent getAmbientSound() { return ambientSound(); }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return hurtSound(); }
    @Override protected SoundEvent getDeathSound() { return deathSound(); }
    @Override protected void playStepSound(BlockPos pos, BlockState state) {
        // Step pitch falls in 0.85–0.95.
        playSound(stepSound(), 1.0F, 0.85F + getRandom().nextFloat() * 0.1F);
    }

    protected abstract SoundEvent ambientSound();
    protected abstract SoundEvent hurtSound();
    protected abstract SoundEvent deathSound();
    protected abstract SoundEvent stepSound();

    // ── Shared natural-spawn gate ───────────────────────────────────────────────────────

    /**
     * Surface + spacing spawn gate shared by every giant, allowing at most one giant of
     * {@code giantClass} within {@link #SPACING_RADIUS}.
     */
    protected static <T extends AbstractGiantEntity> boolean checkGiantSpawnRules(
            EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random, Class<T> giantClass) {
        // With a limit of 1, the spawn needs no other giant of the class nearby.
        return checkGiantSpawnRules(type, level, reason, pos, random, giantClass, 1);
    }

    /**
     * Surface + spacing spawn gate shared by every giant. Checks the dimension, the vanilla
     * any-light monster rules and the surface, then requires fewer than {@code maxWithinRadius}
     * giants of {@code giantClass} within {@link #SPACING_RADIUS}.
     */
    protected static <T extends AbstractGiantEntity> boolean checkGiantSpawnRules(
            EntityType<T> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random, Class<T> giantClass, int maxWithinRadius) {
        // The entity scan runs last, after the cheaper checks have passed.
        if (!DimensionRules.isAllowedDimension(level.getLevel())) return false;
        if (!Monster.checkAnyLightMonsterSpawnRules(type, level, reason, pos, random)) return false;
        if (!isAtSurface(level, pos)) return false;
        double x = pos.getX();
        double y = pos.getY();
        double z = pos.getZ();
        // A point grown by 300 gives a cube 600 blocks wide on every axis, including height. It is
        // not a sphere. Only entities in loaded chunks are found, and subclasses of giantClass
        // count too.
        AABB spacingBox = new AABB(x, y, z, x, y, z).inflate(SPACING_RADIUS);
        // A maxWithinRadius of 0 or less never allows a spawn.
        return level.getLevel().getEntitiesOfClass(giantClass, spacingBox).size() < maxWithinRadius;
    }

    /**
     * True when {@code pos} is no more than {@link #SURFACE_TOLERANCE} blocks below the highest
     * motion-blocking block at that X/Z — i.e. the giant stands on open ground rather than inside
     * a cave. Uses {@code MOTION_BLOCKING_NO_LEAVES} so canopy doesn't skew the surface read.
     */
    private static boolean isAtSurface(ServerLevelAccessor level, BlockPos pos) {
        // The heightmap gives the first free Y above the top block. If the top block is at y=70
        // this reads 71, so spawns at y≥65 pass.
        int surfaceY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.getX(), pos.getZ());
        return pos.getY() >= surfaceY - SURFACE_TOLERANCE;
    }

    // ── Ground pound goal — telegraphed stomp ───────────────────────────────────────────

    /**
     * Starts when a live target is within {@link #POUND_TRIGGER_RADIUS} and the cooldown has run
     * out (or the opener is armed). During the windup the giant stops, holds
     * {@link AbstractGiantEntity#DATA_POUND_WINDUP} true and counts the windup down while looking
     * at the target; when it reaches zero, applies
     * {@link AbstractGiantEntity#performGroundPound(ServerLevel)}.
     */
    static class GroundPoundGoal extends Goal {
        private final AbstractGiantEntity giant;

        private int windup;

        GroundPoundGoal(AbstractGiantEntity giant) {
            this.giant = giant;
            // MOVE and LOOK keep the melee and wander goals out during the windup.
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean canUse() {
            if (giant.isFleeing()) return false;
            LivingEntity target = giant.getTarget();
            if (target == null || !target.isAlive()) return false;
            // This is a 3D squared distance between the two positions, compared against 16 (a
            // radius of 4).
            if (giant.distanceToSqr(target) > POUND_TRIGGER_RADIUS * POUND_TRIGGER_RADIUS) return false;
            // An armed opener lets the pound start while the cooldown is still running.
            if (giant.getPoundCooldownTicks() > 0 && !giant.isOpenerArmed()) return false;
            return true;
        }

        @Override
        public void start() {
            // The opener is used up at start, so a windup that gets interrupted still spends it.
            giant.setOpenerArmed(false);
            windup = POUND_WINDUP_TICKS;
            giant.setPoundWindup(true);
            giant.setWindupTicks(windup);
            // Stopped here and again on every tick, so the giant stays planted for the whole
            // telegraph.
            giant.getNavigation().stop();
            giant.playSound(giant.stompWindupSound(), 1.5F, 1.0F);
        }

        @Override
        public boolean canContinueToUse() {
            // Losing or killing the target does not cancel the windup. The pound still lands when
            // the count reaches zero.
            return windup > 0 && !giant.isFleeing();
        }

        @Override
        public void tick() {
            LivingEntity target = giant.getTarget();
            if (target != null) giant.getLookControl().setLookAt(target, 30.0F, 30.0F);
            giant.getNavigation().stop();
            // Starting from 20, the 20th tick brings this to 0 and fires the pound.
            // canContinueToUse then fails and stop() runs.
            windup--;
            giant.setWindupTicks(Math.max(0, windup));
            if (windup <= 0 && giant.level() instanceof ServerLevel server) {
                giant.performGroundPound(server);
            }
        }

        @Override
        public void stop() {
            // Every stop starts the full cooldown. That includes an interrupted windup that never
            // pounded.
            giant.setPoundWindup(false);
            giant.setPoundCooldownTicks(POUND_COOLDOWN_TICKS);
            giant.setWindupTicks(0);
            windup = 0;
        }

        @Override
        public boolean requiresUpdateEveryTick() { return true; }
    }

    // ── Idle thump — periodic ground stomp without a target ─────────────────────────────

    /**
     * Every {@link #IDLE_THUMP_MIN_DELAY}–{@link #IDLE_THUMP_MAX_DELAY} ticks the giant stops for
     * {@link #IDLE_THUMP_DURATION_TICKS} ticks and does a damage-free stomp (particles and impact
     * sound). Skipped while the giant has a target or is fleeing.
     */
    static class IdleThumpGoal extends Goal {
        private final AbstractGiantEntity giant;

        private int delay;
        private int thumping;

        IdleThumpGoal(AbstractGiantEntity giant) {
            this.giant = giant;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
            // First thump waits out a full window so a fresh spawn doesn't stomp right away.
            this.delay = rollDelay(giant);
        }

        @Override
        public boolean canUse() {
            // This returns before the decrement, so the delay pauses while the giant has a target
            // or is fleeing.
            if (giant.getTarget() != null || giant.isFleeing()) return false;
            // The decrement happens only here, so the delay counts canUse polls, not game ticks.
            // Reaching 0 still returns false. The goal starts on the next poll.
            if (delay > 0) { delay--; return false; }
            return true;
        }

        @Override
        public void start() {
            thumping = IDLE_THUMP_DURATION_TICKS;
            giant.getNavigation().stop();
            // The thump fires at once. The remaining duration only holds the giant still.
            if (giant.level() instanceof ServerLevel server) giant.performIdleThump(server);
            // The next delay is rolled now but does not count down until this goal has stopped.
            delay = rollDelay(giant);
        }

        @Override
        public boolean canContinueToUse() {
            return thumping > 0 && giant.getTarget() == null && !giant.isFleeing();
        }

        @Override
        public void tick() {
            giant.getNavigation().stop();
            thumping--;
        }

        @Override
        public boolean requiresUpdateEveryTick() { return true; }

        private static int rollDelay(AbstractGiantEntity giant) {
            // The range is inclusive: nextInt(601) adds 0–600, giving 600–1200.
            return IDLE_THUMP_MIN_DELAY + giant.getRandom().nextInt(IDLE_THUMP_MAX_DELAY - IDLE_THUMP_MIN_DELAY + 1);
        }
    }

    // ── Boulder Sit — idle dormancy ─────────────────────────────────────────────────────

    /**
     * Every {@link #BOULDER_SIT_MIN_DELAY}–{@link #BOULDER_SIT_MAX_DELAY} ticks the giant sits down
     * for a randomized {@link AbstractGiantEntity#boulderSitMinTicks()}–{@link AbstractGiantEntity#boulderSitMaxTicks()}
     * window with the dormant flag set. Gaining a target, fleeing or taking a hit ends the sit.
     */
    static class BoulderSitGoal extends Goal {
        private final AbstractGiantEntity giant;

        private int delay;
        private int dormant;

        BoulderSitGoal(AbstractGiantEntity giant) {
            this.giant = giant;
            setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
            // The first sit also waits out a full delay after construction.
            this.delay = rollDelay(giant);
        }

        @Override
        public boolean canUse() {
            if (giant.getTarget() != null || giant.isFleeing()) return false;
            if (delay > 0) { delay--; return false; }
            return true;
        }

        @Override
        public void start() {
            int min = giant.boulderSitMinTicks();
            int max = giant.boulderSitMaxTicks();
            // The duration is inclusive of both ends. With the defaults, that is 1200–3600 ticks.
            dormant = min + giant.getRandom().nextInt(max - min + 1);
            giant.getNavigation().stop();
            delay = rollDelay(giant);
            // stop() clears this flag whichever way the sit ends.
            giant.setDormant(true);
        }

        @Override
        public boolean canContinueToUse() {
            return dormant > 0
                    && giant.getTarget() == null
                    && !giant.isFleeing()
                    && giant.getTicksSinceLastDamage() > 1;
        }

        @Override
        public void tick() {
            giant.getNavigation().stop();
            dormant--;
        }

        @Override
        public void stop() {
            giant.setDormant(false);
        }

        @Override
        public boolean requiresUpdateEveryTick() { return true; }

        private static int rollDelay(AbstractGiantEntity giant) {
            // The range is inclusive: 400–1000 ticks.
            return BOULDER_SIT_MIN_DELAY + giant.getRandom().nextInt(BOULDER_SIT_MAX_DELAY - BOULDER_SIT_MIN_DELAY + 1);
        }
    }

}
