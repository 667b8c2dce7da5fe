/*
 * Builds mob entity types for NeoForge by putting off their attributes and spawn placements until
 * later. mobBuilder records each key, attribute supplier and optional placement in the static
 * PENDING list, then returns a plain builder. Later, the mod-bus attribute and spawn-placement
 * events walk that list. Each looks the type up in the entity-type registry by key and registers
 * what was recorded. Those lookups require ModEntities.register to have registered every pending
 * key first.
 */
package com.soldelio.giants.neoforge;

import com.soldelio.giants.platform.GiantsPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

import org.jspecify.annotations.Nullable;

final class NeoForgePlatform implements GiantsPlatform {

    /** Collected as entity types are built, applied on the attribute + spawn-placement events. */
    private record Pending<T extends Mob>(ResourceKey<EntityType<?>> key,
                                          Supplier<AttributeSupplier.Builder> attributes,
                                          @Nullable Placement<T> placement) {
    }

    /**
     * Filled only by mobBuilder and never cleared. Both event handlers walk it in insertion order.
     */
    private static final List<Pending<?>> PENDING = new ArrayList<>();

    @Override
    public <T extends Mob> EntityType.Builder<T> mobBuilder(ResourceKey<EntityType<?>> key, EntityType.EntityFactory<T> factory,
                                                            MobCategory category,
                                                            Supplier<AttributeSupplier.Builder> attributes,
                                                            @Nullable Placement<T> placement) {
        PENDING.add(new Pending<>(key, attributes, placement));
        return EntityType.Builder.of(factory, category);
    }

    static void onAttributes(EntityAttributeCreationEvent event) {
        for (Pending<?> p : PENDING) {
            // The supplier is invoked here, not in mobBuilder, so each attribute builder is
            // created only when the event fires.
            event.put(typeOf(p), p.attributes().get().build());
        }
    }

    static void onSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        for (Pending<?> p : PENDING) {
            // Types built with a null placement, such as the storm giant, get no spawn placement.
            if (p.placement() == null) continue;
            registerPlacement(event, p);
        }
    }

    private static <T extends Mob> void registerPlacement(RegisterSpawnPlacementsEvent event, Pending<T> p) {
        Placement<T> pl = p.placement();
        // REPLACE overwrites any placement already registered for the type instead of combining
        // with it.
        event.register(typeOf(p), pl.type(), pl.heightmap(), pl.predicate(), RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }

    private static <T extends Mob> EntityType<T> typeOf(Pending<T> p) {
        // Unchecked cast: the type under this key was built from a factory of T, so it is an
        // EntityType<T>. getValueOrThrow throws if the key was never registered.
        return (EntityType<T>) BuiltInRegistries.ENTITY_TYPE.getValueOrThrow(p.key());
    }
}
