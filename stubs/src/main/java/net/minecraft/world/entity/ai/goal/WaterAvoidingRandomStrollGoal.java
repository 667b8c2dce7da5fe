// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: now and then walks to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) { this.mob = mob; this.speed = speed; setFlags(EnumSet.of(Flag.MOVE)); }
    @Override public boolean canUse() { return mob.getRandom().nextInt(120) == 0; }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
    @Override public void start() {
        // Picks a spot without regard to water, unlike Minecraft's, which seeks land, farther off
        // when in water.
        Vec3 pos = DefaultRandomPos.getPos(mob, 10, 7);
        mob.getNavigation().moveTo(pos.x(), pos.y(), pos.z(), speed);
    }
}
