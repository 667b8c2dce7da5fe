// Stand-in for Minecraft's AvoidEntityGoal: runs from the nearest entity of a class within a distance.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    protected T toAvoid;
    private Vec3 fleeTo;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob; this.avoidClass = avoidClass; this.maxDist = maxDist; this.walkSpeed = walkSpeed; this.sprintSpeed = sprintSpeed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        toAvoid = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist),
                e -> e != mob && e.distanceToSqr(mob) <= maxDist * maxDist)
            .stream().min(Comparator.comparingDouble(e -> e.distanceToSqr(mob))).orElse(null);
        if (toAvoid == null) return false;
        // No path is built, so unlike Minecraft's goal this never fails for want of a path to the
        // flee spot.
        fleeTo = DefaultRandomPos.getPosAway(mob, 16, 7, toAvoid.position());
        return fleeTo.distanceToSqr(toAvoid.position()) >= toAvoid.distanceToSqr(mob);
    }

    @Override public void start() { mob.getNavigation().moveTo(fleeTo.x(), fleeTo.y(), fleeTo.z(), walkSpeed); }

    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone(); }
    @Override public void stop() { toAvoid = null; }

    @Override
    public void tick() {
        mob.getNavigation().setSpeedModifier(mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeed : walkSpeed);
    }
}
