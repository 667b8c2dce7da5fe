// Stand-in for Minecraft's AttributeSupplier: the base value of each attribute a type has.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public record AttributeSupplier(Map<Attribute, Double> values) {
    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();
        /**
         * Takes a plain Attribute; Minecraft's takes a Holder.
         */
        public Builder add(Attribute attribute) { return add(attribute, attribute.defaultValue()); }
        public Builder add(Attribute attribute, double value) { values.put(attribute, value); return this; }
        public AttributeSupplier build() { return new AttributeSupplier(Map.copyOf(values)); }
    }
}
