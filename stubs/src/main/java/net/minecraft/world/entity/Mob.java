// Stand-in for Minecraft's Mob: goal and target selectors, navigation, look control, sensing, target and home.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected int xpReward;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private BlockPos homePos;
    private int homeRadius = -1;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0).add(Attributes.ATTACK_KNOCKBACK);
    }

    protected void registerGoals() {}

    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public Sensing getSensing() { return sensing; }
    public boolean removeWhenFarAway(double distToClosestPlayer) { return true; }

    /**
     * Returns spawnData unchanged; Minecraft's Mob also adds a random follow-range bonus and picks
     * left-handedness here.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData spawnData) {
        return spawnData;
    }

    public void setHomeTo(BlockPos pos, int radius) { homePos = pos; homeRadius = radius; }
    public BlockPos getHomePosition() { return homePos; }
    public boolean isWithinHome() {
        return homeRadius < 0 || homePos.getCenter().distanceToSqr(position()) < (double) homeRadius * homeRadius;
    }

    @Override
    protected void serverAiStep() {
        // Only the selectors and navigation tick; Minecraft's Mob also ticks sensing and the move,
        // look and jump controls.
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean hurt = target.hurtServer(level, damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
        double kb = getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        // Knockback goes along the line between the two at full strength; Minecraft's Mob pushes
        // along its own facing at half strength.
        if (hurt && kb > 0) {
            var dir = target.position().subtract(position()).normalize();
            target.setDeltaMovement(target.getDeltaMovement().add(dir.x() * kb, 0.1, dir.z() * kb));
        }
        return hurt;
    }

    @Override protected int getExperienceReward(ServerLevel level, Entity attacker) { return xpReward; }
    protected SoundEvent getAmbientSound() { return null; }

    public static boolean checkMobSpawnRules(EntityType<? extends Mob> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return reason == EntitySpawnReason.SPAWNER || level.getBlockState(pos.below()).isSolid();
    }
}
