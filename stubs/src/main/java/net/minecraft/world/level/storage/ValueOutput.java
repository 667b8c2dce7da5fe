// Stand-in for Minecraft's ValueOutput: writes named values of an entity's saved data.
package net.minecraft.world.level.storage;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

public class ValueOutput {
    final Map<String, Object> values = new HashMap<>();
    public void putInt(String key, int value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public JsonObject toJson() { return new Gson().toJsonTree(values).getAsJsonObject(); }
    public ValueInput toInput() { return new ValueInput(new HashMap<>(values)); }
}
