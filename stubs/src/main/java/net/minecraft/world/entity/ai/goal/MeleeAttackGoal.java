// Stand-in for Minecraft's MeleeAttackGoal: walks to the target and hits it when in reach, every 20 ticks.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speed;
    private int cooldown;

    /**
     * followingTargetEvenIfNotSeen is ignored, and unlike Minecraft's the goal needs no path to
     * start and swings no arm when it hits.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speed = speed; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean canUse() { LivingEntity t = mob.getTarget(); return t != null && t.isAlive(); }
    @Override public boolean canContinueToUse() { LivingEntity t = mob.getTarget(); return t != null && t.isAlive() && mob.canAttack(t); }
    @Override public void start() { mob.getNavigation().moveTo(mob.getTarget(), speed); cooldown = 0; }
    @Override public void stop() { mob.getNavigation().stop(); }

    @Override
    public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.getLookControl().setLookAt(target, 30.0F, 30.0F);
        if (mob.getNavigation().isDone()) mob.getNavigation().moveTo(target, speed);
        if (--cooldown <= 0 && mob.getBoundingBox().inflate(0.83).intersects(target.getBoundingBox())
                && mob.level() instanceof ServerLevel server) {
            cooldown = 20;
            mob.doHurtTarget(server, target);
        }
    }
}
