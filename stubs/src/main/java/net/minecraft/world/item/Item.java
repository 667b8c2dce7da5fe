// Stand-in for Minecraft's Item: its id and components, with the tool component's speed and drop rules.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.Tool;
import net.minecraft.world.level.block.state.BlockState;

public class Item {
    private final ResourceKey<Item> id;
    private final Map<DataComponentType<?>, Object> components;

    public Item(Properties properties) {
        if (properties.id == null) throw new NullPointerException("Item id not set");
        id = properties.id;
        components = Map.copyOf(properties.components);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) { return (T) components.get(type); }
    public String getDescriptionId() { return "item." + id.identifier().getNamespace() + "." + id.identifier().getPath(); }

    public float getDestroySpeed(ItemStack stack, BlockState state) {
        Tool tool = get(DataComponents.TOOL);
        return tool == null ? 1.0F : tool.getMiningSpeed(state);
    }

    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        Tool tool = get(DataComponents.TOOL);
        return tool != null && tool.isCorrectForDrops(state);
    }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new HashMap<>();
        private ResourceKey<Item> id;

        /**
         * Sets only the max damage; Minecraft's also sets damage to 0 and stack size to 1.
         */
        public Properties durability(int maxDamage) { return component(DataComponents.MAX_DAMAGE, maxDamage); }
        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
    }
}
