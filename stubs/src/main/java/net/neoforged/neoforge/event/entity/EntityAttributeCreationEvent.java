// Stand-in for NeoForge's EntityAttributeCreationEvent: puts the attribute set of a type.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier map) {
        if (DefaultAttributes.hasSupplier(type)) throw new IllegalStateException("Duplicate attributes for " + EntityType.getKey(type));
        DefaultAttributes.put(type, map);
    }
}
