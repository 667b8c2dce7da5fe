// Stand-in for Minecraft's RandomSource over java.util.Random.
package net.minecraft.util;

import java.util.Random;

/**
 * A final class here; Minecraft's RandomSource is an interface.
 */
public final class RandomSource {
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create() { return new RandomSource(new Random().nextLong()); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public float nextFloat() { return random.nextFloat(); }
    public double nextDouble() { return random.nextDouble(); }
    public double nextGaussian() { return random.nextGaussian(); }
}
