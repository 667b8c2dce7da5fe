// Stand-in for Minecraft's Heightmap: every type reads the topmost non-air block.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
