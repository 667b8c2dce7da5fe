// Stand-in for Minecraft's PathNavigation: walks straight toward a point or an entity.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private Entity targetEntity;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always reports success and walks straight on x and z; Minecraft's returns false when no path
     * is found and follows a computed path.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z); targetEntity = null; this.speed = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        targetEntity = entity; target = null; this.speed = speed;
        return true;
    }

    public void setSpeedModifier(double speed) { this.speed = speed; }
    public void stop() { target = null; targetEntity = null; }
    public boolean isDone() { return target == null && targetEntity == null; }

    public void tick() {
        Vec3 goal = targetEntity != null ? targetEntity.position() : target;
        if (goal == null) return;
        double dx = goal.x() - mob.getX(), dz = goal.z() - mob.getZ();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double reach = targetEntity != null ? (mob.getBbWidth() + targetEntity.getBbWidth()) / 2 : 0.5;
        if (dist <= reach || (targetEntity != null && targetEntity.isRemoved())) { stop(); return; }
        double step = Math.min(dist - reach, speed * mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        mob.move(new Vec3(dx / dist * step, 0, dz / dist * step));
    }
}
