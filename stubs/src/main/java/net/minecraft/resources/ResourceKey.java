// Stand-in for Minecraft's ResourceKey: interned, so keys with the same ids are the same object.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    /**
     * Holds every key strongly, so none is ever let go, unlike vanilla, whose intern map has weak
     * values.
     */
    private static final Map<String, ResourceKey<?>> INTERNED = new ConcurrentHashMap<>();
    private final Identifier registry;
    private final Identifier id;

    private ResourceKey(Identifier registry, Identifier id) { this.registry = registry; this.id = id; }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier id) {
        return (ResourceKey<T>) INTERNED.computeIfAbsent(registry.id + "/" + id, k -> new ResourceKey<>(registry.id, id));
    }

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier id) {
        return (ResourceKey<Registry<T>>) INTERNED.computeIfAbsent("minecraft:root/" + id,
            k -> new ResourceKey<>(Identifier.withDefaultNamespace("root"), id));
    }

    public Identifier identifier() { return id; }
    public Identifier registry() { return registry; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + id + "]"; }
}
