// Stand-in for Minecraft's ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleType EXPLOSION = new ParticleType("explosion");
    public static final ParticleType EXPLOSION_EMITTER = new ParticleType("explosion_emitter");
    /**
     * Every type here, this one included, is itself a particle option, which Minecraft's block
     * type is not.
     */
    public static final ParticleType BLOCK = new ParticleType("block");
    public static final ParticleType CRIT = new ParticleType("crit");
    public static final ParticleType ELECTRIC_SPARK = new ParticleType("electric_spark");
    public static final ParticleType SNOWFLAKE = new ParticleType("snowflake");
    public static final ParticleType SMOKE = new ParticleType("smoke");
}
