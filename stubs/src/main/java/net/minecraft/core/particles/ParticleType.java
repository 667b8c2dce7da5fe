// Stand-in for Minecraft's particle type.
package net.minecraft.core.particles;

public record ParticleType(String name) implements ParticleOptions {}
