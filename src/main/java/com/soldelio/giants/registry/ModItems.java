/*
 * Creates and registers the mod's items under the jrhgiants namespace: a deepslate pickaxe with
 * netherite-level durability and its own tool component, plus one spawn egg for each of five giant
 * types. register() must run once before anything reads the public item fields, which stay null
 * until then, and after ModEntities has set the entity types the eggs embed. Every item goes
 * through one helper that builds its registry key, stores it in the properties, then constructs
 * and registers the item.
 */
package com.soldelio.giants.registry;

import java.util.List;
import java.util.function.Function;

import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.block.Block;

public final class ModItems {

    private ModItems() {}

    /**
     * Only blocks listed in this tag get the pickaxe's fast mining speed and correct-tool drops.
     */
    public static final TagKey<Block> DEEPSLATE_PICKAXE_EFFECTIVE = TagKey.create(
            Registries.BLOCK,
            Identifier.fromNamespaceAndPath("jrhgiants", "deepslate_pickaxe_effective")
    );

    private static final int NETHERITE_DURABILITY = 2031;

    public static Item DEEPSLATE_PICKAXE;
    public static Item HILL_GIANT_SPAWN_EGG;
    public static Item FROST_GIANT_SPAWN_EGG;
    public static Item STORM_GIANT_SPAWN_EGG;
    public static Item STONE_GIANT_SPAWN_EGG;
    public static Item FIRE_GIANT_SPAWN_EGG;

    public static void register() {
        HolderGetter<Block> blocks = BuiltInRegistries.acquireBootstrapRegistrationLookup(BuiltInRegistries.BLOCK);
        // One rule gives speed 70 and proper drops on tagged blocks; every other block mines at
        // the default speed 1.0, and each block broken costs 1 durability.
        Tool tool = new Tool(List.of(
                Tool.Rule.minesAndDrops(blocks.getOrThrow(DEEPSLATE_PICKAXE_EFFECTIVE), 70f)
        ), 1.0f, 1, true);

        DEEPSLATE_PICKAXE = register("deepslate_pickaxe", Item::new,
                new Item.Properties()
                        .durability(NETHERITE_DURABILITY)
                        .component(DataComponents.TOOL, tool));

        HILL_GIANT_SPAWN_EGG = registerSpawnEgg("hill_giant_spawn_egg", ModEntities.HILL_GIANT);
        FROST_GIANT_SPAWN_EGG = registerSpawnEgg("frost_giant_spawn_egg", ModEntities.FROST_GIANT);
        STORM_GIANT_SPAWN_EGG = registerSpawnEgg("storm_giant_spawn_egg", ModEntities.STORM_GIANT);
        STONE_GIANT_SPAWN_EGG = registerSpawnEgg("stone_giant_spawn_egg", ModEntities.STONE_GIANT);
        FIRE_GIANT_SPAWN_EGG = registerSpawnEgg("fire_giant_spawn_egg", ModEntities.FIRE_GIANT);
    }

    private static Item registerSpawnEgg(String name, EntityType<?> type) {
        return register(name, SpawnEggItem::new,
                new Item.Properties().component(DataComponents.ENTITY_DATA,
                        TypedEntityData.of(type, new CompoundTag())));
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties props) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("jrhgiants", name));
        // The id has to be set on the properties before the factory builds the item, because the
        // Item constructor reads it from them.
        Item item = factory.apply(props.setId(key));
        return Registry.register(BuiltInRegistries.ITEM, key, item);
    }
}
