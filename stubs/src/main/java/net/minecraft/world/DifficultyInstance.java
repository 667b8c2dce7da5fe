// Stand-in for Minecraft's DifficultyInstance; the stand-in world is always on normal difficulty.
package net.minecraft.world;

public class DifficultyInstance {}
