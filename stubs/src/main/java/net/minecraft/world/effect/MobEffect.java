// Stand-in for Minecraft's MobEffect: an attribute change per level while active.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public record MobEffect(Identifier id, Attribute attribute, double amountPerLevel) {
    public AttributeModifier modifier(int amplifier) {
        return new AttributeModifier(id, amountPerLevel * (amplifier + 1), AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
    }
}
