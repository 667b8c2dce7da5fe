// Stand-in for Minecraft's DefaultRandomPos: a ground position up to the given distance from a mob.
package net.minecraft.world.entity.ai.util;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    /** A spot {@code horizontal} blocks from the mob, directly away from {@code from}, turned by up to 45 degrees. */
    public static Vec3 getPosAway(PathfinderMob mob, int horizontal, int vertical, Vec3 from) {
        Vec3 away = mob.position().subtract(from);
        double angle = Math.atan2(away.z(), away.x()) + (mob.getRandom().nextDouble() - 0.5) * Math.PI / 2;
        return ground(mob, mob.getX() + Math.cos(angle) * horizontal, mob.getZ() + Math.sin(angle) * horizontal);
    }

    public static Vec3 getPosTowards(PathfinderMob mob, int horizontal, int vertical, Vec3 to) {
        Vec3 dir = to.subtract(mob.position());
        double len = Math.sqrt(dir.x() * dir.x() + dir.z() * dir.z());
        double f = len <= horizontal ? 1 : horizontal / len;
        return ground(mob, mob.getX() + dir.x() * f, mob.getZ() + dir.z() * f);
    }

    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        double angle = mob.getRandom().nextDouble() * Math.PI * 2, d = mob.getRandom().nextDouble() * horizontal;
        return ground(mob, mob.getX() + Math.cos(angle) * d, mob.getZ() + Math.sin(angle) * d);
    }

    private static Vec3 ground(PathfinderMob mob, double x, double z) {
        return new Vec3(x, mob.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(x), (int) Math.floor(z)), z);
    }
}
