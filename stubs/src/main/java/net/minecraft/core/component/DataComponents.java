// Stand-in for Minecraft's DataComponents: the item components the mod and the stand-in read.
package net.minecraft.core.component;

import net.minecraft.world.item.component.Tool;
import net.minecraft.world.item.component.TypedEntityData;

public final class DataComponents {
    public static final DataComponentType<Tool> TOOL = new DataComponentType<>("tool");
    public static final DataComponentType<TypedEntityData> ENTITY_DATA = new DataComponentType<>("entity_data");
    public static final DataComponentType<Integer> MAX_DAMAGE = new DataComponentType<>("max_damage");
}
