// Stand-in for Minecraft's Blocks: the vanilla blocks the mod and the stand-in world use.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only these eight blocks; Minecraft registers every vanilla block.
 */
public final class Blocks {
    public static final Block AIR = register("air", false);
    public static final Block STONE = register("stone", true);
    public static final Block GRASS_BLOCK = register("grass_block", true);
    public static final Block COBBLESTONE = register("cobblestone", true);
    public static final Block STONE_BRICKS = register("stone_bricks", true);
    public static final Block DEEPSLATE = register("deepslate", true);
    public static final Block COBBLED_DEEPSLATE = register("cobbled_deepslate", true);
    public static final Block WATER = register("water", false);

    private static Block register(String path, boolean solid) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(path), new Block(solid));
    }
}
