// Stand-in for Minecraft's Items: the vanilla items the mod and the stand-in use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/**
 * Only these six items; Minecraft registers every vanilla item.
 */
public final class Items {
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item SNOWBALL = register("snowball");
    public static final Item BONE = register("bone");
    public static final Item WOODEN_SWORD = register("wooden_sword");
    public static final Item STONE_AXE = register("stone_axe");
    public static final Item IRON_SWORD = register("iron_sword");

    private static Item register(String path) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(path));
        return Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties().setId(key)));
    }
}
