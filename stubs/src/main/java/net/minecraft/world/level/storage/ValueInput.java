// Stand-in for Minecraft's ValueInput: reads named values of an entity's saved data.
package net.minecraft.world.level.storage;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> values;
    ValueInput(Map<String, Object> values) { this.values = values; }
    public Optional<Integer> getInt(String key) { return Optional.ofNullable((Integer) values.get(key)); }
    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
    public double getDoubleOr(String key, double fallback) { return values.get(key) instanceof Double d ? d : fallback; }
}
