// Stand-in for Minecraft's TypedEntityData: an entity type with its data.
package net.minecraft.world.item.component;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;

public record TypedEntityData(EntityType<?> type, CompoundTag tag) {
    public static TypedEntityData of(EntityType<?> type, CompoundTag tag) {
        if (type == null) throw new NullPointerException("entity type");
        return new TypedEntityData(type, tag);
    }
}
