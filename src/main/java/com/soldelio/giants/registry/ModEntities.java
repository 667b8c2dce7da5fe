/*
 * Creates and registers six entity types and keeps each in a public static field. Those fields
 * stay null until register has run. Each giant goes through JrhGiants.PLATFORM.mobBuilder with a
 * key, factory, attribute supplier and optional ground spawn placement; the platform queues these.
 * The same key is then passed to build and Registry.register, so the platform can find the
 * registered type again. The boulder is a MISC-category type with no attributes or spawn rules and
 * is built directly. register must run during entity-type registration, after PLATFORM has been
 * installed.
 */
package com.soldelio.giants.registry;

import com.soldelio.giants.JrhGiants;
import com.soldelio.giants.entity.AbstractGiantEntity;
import com.soldelio.giants.entity.BoulderEntity;
import com.soldelio.giants.entity.FireGiantEntity;
import com.soldelio.giants.entity.FrostGiantEntity;
import com.soldelio.giants.entity.HillGiantEntity;
import com.soldelio.giants.entity.StoneGiantEntity;
import com.soldelio.giants.entity.StormGiantEntity;
import com.soldelio.giants.platform.GiantsPlatform;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Registers the five giant entity types and the boulder projectile. Giant attributes and spawn
 * placements are handed to {@code JrhGiants.PLATFORM} through its mob builder.
 */
public final class ModEntities {

    /**
     * Assigned only by register. The null check in item registration relies on this field being
     * null until then.
     */
    public static EntityType<HillGiantEntity> HILL_GIANT;
    public static EntityType<FrostGiantEntity> FROST_GIANT;
    public static EntityType<StormGiantEntity> STORM_GIANT;
    public static EntityType<StoneGiantEntity> STONE_GIANT;
    public static EntityType<FireGiantEntity> FIRE_GIANT;
    public static EntityType<BoulderEntity> BOULDER;

    private ModEntities() {}

    /**
     * Each type is independent; the order here only sets the order of the platform's pending list.
     */
    public static void register() {
        registerHillGiant();
        registerFrostGiant();
        registerStormGiant();
        registerStoneGiant();
        registerFireGiant();
        registerBoulder();
    }

    private static void registerHillGiant() {
        // One key feeds mobBuilder, build and Registry.register. If they differed, the platform's
        // later getValueOrThrow lookup by this key would fail.
        ResourceKey<EntityType<?>> hillKey = ResourceKey.create(
                Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jrhgiants", "hill_giant"));
        // Ground placement on MOTION_BLOCKING_NO_LEAVES checks spawns against the top
        // motion-blocking surface, ignoring leaves, and uses the hill giant's own predicate. The
        // type is tracked by clients up to 10 chunks away.
        HILL_GIANT = Registry.register(BuiltInRegistries.ENTITY_TYPE, hillKey,
                JrhGiants.PLATFORM.mobBuilder(hillKey, HillGiantEntity::new, MobCategory.MONSTER,
                        HillGiantEntity::createAttributes,
                        new GiantsPlatform.Placement<>(SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                HillGiantEntity::checkHillGiantSpawnRules))
                        .sized(4.351f, AbstractGiantEntity.HEIGHT)
                        .eyeHeight(6.98f)
                        .clientTrackingRange(10)
                        .build(hillKey));
    }

    private static void registerFrostGiant() {
        ResourceKey<EntityType<?>> frostKey = ResourceKey.create(
                Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jrhgiants", "frost_giant"));
        // Same pattern as the hill giant, with a narrower 4.178 width, a 6.989 eye height and the
        // frost giant's own predicate.
        FROST_GIANT = Registry.register(BuiltInRegistries.ENTITY_TYPE, frostKey,
                JrhGiants.PLATFORM.mobBuilder(frostKey, FrostGiantEntity::new, MobCategory.MONSTER,
                        FrostGiantEntity::createAttributes,
                        new GiantsPlatform.Placement<>(SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                FrostGiantEntity::checkFrostGiantSpawnRules))
                        .sized(4.178f, AbstractGiantEntity.HEIGHT)
                        .eyeHeight(6.989f)
                        .clientTrackingRange(10)
                        .build(frostKey));
    }

    /**
     * Takes height and eye height from StormGiantEntity constants rather than the shared giant
     * HEIGHT.
     */
    private static void registerStormGiant() {
        ResourceKey<EntityType<?>> stormKey = ResourceKey.create(
                Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jrhgiants", "storm_giant"));
        // No placement: storm giants register no natural spawn rules.
        STORM_GIANT = Registry.register(BuiltInRegistries.ENTITY_TYPE, stormKey,
                JrhGiants.PLATFORM.mobBuilder(stormKey, StormGiantEntity::new, MobCategory.MONSTER,
                        StormGiantEntity::createAttributes, null)
                        .sized(3.658f, StormGiantEntity.STORM_HEIGHT)
                        .eyeHeight(StormGiantEntity.STORM_EYE)
                        .clientTrackingRange(10)
                        .build(stormKey));
    }

    private static void registerStoneGiant() {
        ResourceKey<EntityType<?>> stoneKey = ResourceKey.create(
                Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jrhgiants", "stone_giant"));
        // Width and eye height come from constants, unlike the literal values used for the hill
        // and frost giants.
        STONE_GIANT = Registry.register(BuiltInRegistries.ENTITY_TYPE, stoneKey,
                JrhGiants.PLATFORM.mobBuilder(stoneKey, StoneGiantEntity::new, MobCategory.MONSTER,
                        StoneGiantEntity::createAttributes,
                        new GiantsPlatform.Placement<>(SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                StoneGiantEntity::checkStoneGiantSpawnRules))
                        .sized(StoneGiantEntity.STONE_WIDTH, AbstractGiantEntity.HEIGHT)
                        .eyeHeight(AbstractGiantEntity.EYE_HEIGHT)
                        .clientTrackingRange(10)
                        .build(stoneKey));
    }

    private static void registerFireGiant() {
        ResourceKey<EntityType<?>> fireKey = ResourceKey.create(
                Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jrhgiants", "fire_giant"));
        // The only giant with a literal height, 8.5, so it does not follow
        // AbstractGiantEntity.HEIGHT.
        FIRE_GIANT = Registry.register(BuiltInRegistries.ENTITY_TYPE, fireKey,
                JrhGiants.PLATFORM.mobBuilder(fireKey, FireGiantEntity::new, MobCategory.MONSTER,
                        FireGiantEntity::createAttributes,
                        new GiantsPlatform.Placement<>(SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                                FireGiantEntity::checkFireGiantSpawnRules))
                        .sized(3.25f, 8.5f)
                        .eyeHeight(7.689f)
                        .clientTrackingRange(10)
                        .build(fireKey));
    }

    private static void registerBoulder() {
        ResourceKey<EntityType<?>> boulderKey = ResourceKey.create(
                Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath("jrhgiants", "boulder"));
        // A 0.6-by-0.6 box, tracked within 6 chunks and synced every 10 ticks. It has no
        // attributes or placement, so it is built without the platform.
        BOULDER = Registry.register(BuiltInRegistries.ENTITY_TYPE, boulderKey,
                EntityType.Builder.of(BoulderEntity::new, MobCategory.MISC)
                        .sized(0.6f, 0.6f)
                        .clientTrackingRange(6)
                        .updateInterval(10)
                        .build(boulderKey));
    }
}
