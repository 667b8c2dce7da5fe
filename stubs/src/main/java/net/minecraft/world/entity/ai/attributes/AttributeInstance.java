// Stand-in for Minecraft's AttributeInstance: a base value and modifiers by id.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class AttributeInstance {
    private final double baseValue;
    private final Map<Identifier, AttributeModifier> modifiers = new LinkedHashMap<>();

    public AttributeInstance(double baseValue) { this.baseValue = baseValue; }

    public boolean hasModifier(Identifier id) { return modifiers.containsKey(id); }
    public void addTransientModifier(AttributeModifier modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
    }
    public void removeModifier(Identifier id) { modifiers.remove(id); }

    /**
     * Unlike Minecraft's, the result is never clamped to the attribute's range.
     */
    public double getValue() {
        double v = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_VALUE) v += m.amount();
        for (AttributeModifier m : modifiers.values()) if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) v *= 1 + m.amount();
        return v;
    }
}
