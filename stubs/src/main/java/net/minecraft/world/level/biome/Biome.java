// Stand-in for Minecraft's Biome; the stand-in world reads only its key.
package net.minecraft.world.level.biome;

public final class Biome {
    public static final Biome ANY = new Biome();
}
