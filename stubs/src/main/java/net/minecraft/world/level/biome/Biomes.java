// Stand-in for Minecraft's Biomes: the biome keys the mod names, plus plains.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only these biome keys exist here; Minecraft's class declares every vanilla biome.
 */
public final class Biomes {
    public static final ResourceKey<Biome> PLAINS = key("plains");
    public static final ResourceKey<Biome> WINDSWEPT_HILLS = key("windswept_hills");
    public static final ResourceKey<Biome> WINDSWEPT_FOREST = key("windswept_forest");
    public static final ResourceKey<Biome> WINDSWEPT_GRAVELLY_HILLS = key("windswept_gravelly_hills");
    public static final ResourceKey<Biome> MEADOW = key("meadow");
    public static final ResourceKey<Biome> STONY_PEAKS = key("stony_peaks");
    public static final ResourceKey<Biome> SAVANNA_PLATEAU = key("savanna_plateau");
    public static final ResourceKey<Biome> FOREST = key("forest");
    public static final ResourceKey<Biome> FLOWER_FOREST = key("flower_forest");
    public static final ResourceKey<Biome> TAIGA = key("taiga");
    public static final ResourceKey<Biome> OLD_GROWTH_PINE_TAIGA = key("old_growth_pine_taiga");
    public static final ResourceKey<Biome> DARK_FOREST = key("dark_forest");
    public static final ResourceKey<Biome> SNOWY_PLAINS = key("snowy_plains");
    public static final ResourceKey<Biome> SNOWY_TAIGA = key("snowy_taiga");
    public static final ResourceKey<Biome> ICE_SPIKES = key("ice_spikes");
    public static final ResourceKey<Biome> SNOWY_SLOPES = key("snowy_slopes");
    public static final ResourceKey<Biome> FROZEN_PEAKS = key("frozen_peaks");
    public static final ResourceKey<Biome> GROVE = key("grove");
    public static final ResourceKey<Biome> JAGGED_PEAKS = key("jagged_peaks");
    public static final ResourceKey<Biome> STONY_SHORE = key("stony_shore");
    public static final ResourceKey<Biome> BADLANDS = key("badlands");
    public static final ResourceKey<Biome> ERODED_BADLANDS = key("eroded_badlands");
    public static final ResourceKey<Biome> WOODED_BADLANDS = key("wooded_badlands");

    private static ResourceKey<Biome> key(String path) {
        return ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace(path));
    }
}
