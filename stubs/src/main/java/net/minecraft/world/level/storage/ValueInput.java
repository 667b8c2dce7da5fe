// Stand-in for Minecraft's ValueInput: reads named values of an entity's saved data.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Optional;

/**
 * A class over a plain map here, whereas Minecraft's ValueInput is an interface.
 */
public class ValueInput {
    private final Map<String, Object> values;
    ValueInput(Map<String, Object> values) { this.values = values; }
    /** Reads what ValueOutput.toJson wrote. */
    @SuppressWarnings("unchecked")
    public static ValueInput fromJson(JsonObject json) { return new ValueInput(new Gson().fromJson(json, Map.class)); }
    public Optional<Integer> getInt(String key) { return values.get(key) instanceof Number n ? Optional.of(n.intValue()) : Optional.empty(); }
    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
    public double getDoubleOr(String key, double fallback) { return values.get(key) instanceof Number n ? n.doubleValue() : fallback; }
}
