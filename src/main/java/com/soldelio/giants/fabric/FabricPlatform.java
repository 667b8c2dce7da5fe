/*
 * Fabric side of GiantsPlatform: mobBuilder hands back a plain vanilla EntityType builder and
 * queues the attribute and spawn placement registration for that key.
 * registerAttributesAndPlacements later runs the queue, in the order the giants were built, once
 * the types exist in the registry.
 */
package com.soldelio.giants.fabric;

import com.soldelio.giants.platform.GiantsPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

import org.jspecify.annotations.Nullable;

/**
 * The type does not exist until the builder is built and registered, so each giant's attributes
 * and spawn placement wait here until ModEntities.register has run.
 */
final class FabricPlatform implements GiantsPlatform {

    /**
     * Filled by mobBuilder during ModEntities.register and only read by
     * registerAttributesAndPlacements.
     */
    private static final List<Runnable> PENDING = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Mob> EntityType.Builder<T> mobBuilder(ResourceKey<EntityType<?>> key, EntityType.EntityFactory<T> factory,
                                                            MobCategory category,
                                                            Supplier<AttributeSupplier.Builder> attributes,
                                                            @Nullable Placement<T> placement) {
        PENDING.add(() -> {
            // getValueOrThrow throws when the key is not yet registered, so this task must not run
            // before ModEntities.register.
            EntityType<T> type = (EntityType<T>) BuiltInRegistries.ENTITY_TYPE.getValueOrThrow(key);
            FabricDefaultAttributeRegistry.register(type, attributes.get());
            // A null placement skips spawn placement registration; the attributes are still
            // registered.
            if (placement != null) {
                SpawnPlacements.register(type, placement.type(), placement.heightmap(), placement.predicate());
            }
        });
        // Nothing Fabric-specific goes into the builder itself; the platform work is all in the
        // queued task.
        return EntityType.Builder.of(factory, category);
    }

    static void registerAttributesAndPlacements() {
        // Runs each queued task in insertion order.
        PENDING.forEach(Runnable::run);
    }
}
