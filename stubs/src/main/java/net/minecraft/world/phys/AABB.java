// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB {
        double t;
        if (minX > maxX) { t = minX; minX = maxX; maxX = t; }
        if (minY > maxY) { t = minY; minY = maxY; maxY = t; }
        if (minZ > maxZ) { t = minZ; minZ = maxZ; maxZ = t; }
    }
    public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
    public AABB move(Vec3 v) { return new AABB(minX + v.x(), minY + v.y(), minZ + v.z(), maxX + v.x(), maxY + v.y(), maxZ + v.z()); }
    public boolean intersects(AABB o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
}
