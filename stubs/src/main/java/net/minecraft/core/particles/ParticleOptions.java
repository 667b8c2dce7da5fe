// Stand-in for Minecraft's ParticleOptions; particles are not drawn by the stand-in server.
package net.minecraft.core.particles;

public interface ParticleOptions {}
