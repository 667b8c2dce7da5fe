// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.List;

public record BlockPos(int x, int y, int z) {
    /**
     * A list with fewer than three numbers throws here, where Minecraft's codec returns an error
     * result instead.
     */
    public static final Codec<BlockPos> CODEC = Codec.INT.listOf().xmap(
        l -> new BlockPos(l.get(0), l.get(1), l.get(2)), p -> List.of(p.x, p.y, p.z));

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos above() { return offset(0, 1, 0); }
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos immutable() { return this; }
    public net.minecraft.world.phys.Vec3 getCenter() { return new net.minecraft.world.phys.Vec3(x + 0.5, y + 0.5, z + 0.5); }
    public long asLong() { return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL); }
}
