// Stand-in for Minecraft's CompoundTag: an empty tag is all the mod builds.
package net.minecraft.nbt;

public class CompoundTag {}
