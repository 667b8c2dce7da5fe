// Stand-in for Minecraft's TargetGoal: keeps a target while it is attackable, within follow range and, if needed, in sight.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private int unseenTicks;

    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = mob.getTarget();
        // Unlike Minecraft's, an invulnerable player target is not dropped here.
        if (target == null || !mob.canAttack(target) || mob.distanceToSqr(target) > getFollowDistance() * getFollowDistance()) return false;
        if (mustSee) unseenTicks = mob.getSensing().hasLineOfSight(target) ? 0 : unseenTicks + 1;
        return unseenTicks <= 60;
    }

    @Override public void start() { unseenTicks = 0; }
    @Override public void stop() { mob.setTarget(null); }
}
