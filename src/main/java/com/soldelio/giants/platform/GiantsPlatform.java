package com.soldelio.giants.platform;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.levelgen.Heightmap;

import org.jspecify.annotations.Nullable;

/**
 * Loader seam for the mechanics that differ between mod loaders. An implementation is installed into
 * {@code JrhGiants.PLATFORM} by each loader entrypoint.
 */
public interface GiantsPlatform {

    /** Spawn placement of one mob type: placement type, heightmap and spawn predicate. */
    record Placement<T extends Mob>(SpawnPlacementType type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {}

    /**
     * An {@link EntityType.Builder} for a mob. The implementation registers the given attributes and, if
     * {@code placement} is non-null, the spawn placement for the type registered under {@code key}.
     */
    <T extends Mob> EntityType.Builder<T> mobBuilder(ResourceKey<EntityType<?>> key,
                                                     EntityType.EntityFactory<T> factory,
                                                     MobCategory category,
                                                     Supplier<AttributeSupplier.Builder> attributes,
                                                     @Nullable Placement<T> placement);
}
