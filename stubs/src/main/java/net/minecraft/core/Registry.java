// Stand-in for Minecraft's Registry: ids, keys and values in registration order.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new HashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();
    private final List<T> values = new ArrayList<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        return register(registry, key.identifier(), value);
    }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + registry.key.identifier());
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        registry.values.add(value);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public Identifier getKey(T value) { return ids.get(value); }
    /**
     * An unknown id gives null here, where Minecraft's defaulted registries, such as blocks, items
     * and entity types, give their default value.
     */
    public T getValue(Identifier id) { return byId.get(id); }
    public T getValueOrThrow(ResourceKey<T> key) {
        T v = byId.get(key.identifier());
        if (v == null) throw new IllegalStateException("Missing key in " + this.key.identifier() + ": " + key.identifier());
        return v;
    }
    public List<Identifier> keysInNamespace(String ns) {
        List<Identifier> out = new ArrayList<>();
        for (T v : values) if (ids.get(v).getNamespace().equals(ns)) out.add(ids.get(v));
        return out;
    }
}
