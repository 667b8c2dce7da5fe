// Stand-in for Minecraft's MoveTowardsRestrictionGoal: walks back toward home when outside its radius.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class MoveTowardsRestrictionGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public MoveTowardsRestrictionGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; setFlags(EnumSet.of(Flag.MOVE)); }
    /**
     * Finds no spot first, unlike Minecraft, whose canUse fails without one.
     */
    @Override public boolean canUse() { return !mob.isWithinHome(); }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
    @Override public void start() {
        Vec3 pos = DefaultRandomPos.getPosTowards(mob, 16, 7, mob.getHomePosition().getCenter());
        mob.getNavigation().moveTo(pos.x(), pos.y(), pos.z(), speed);
    }
}
