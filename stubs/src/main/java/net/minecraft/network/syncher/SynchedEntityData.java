// Stand-in for Minecraft's SynchedEntityData: values defined per entity, read and set by accessor.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values;

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    /**
     * Ids come from one counter shared by every class here, and the owner is ignored; Minecraft
     * numbers them per class hierarchy.
     */
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializers.Serializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id())) throw new IllegalStateException("Undefined data " + accessor.id());
        return (T) values.get(accessor.id());
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        get(accessor);
        values.put(accessor.id(), value);
    }

    public static class Builder {
        private final Map<Integer, Object> values = new HashMap<>();
        public <T> Builder define(EntityDataAccessor<T> accessor, T value) { values.put(accessor.id(), value); return this; }
        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
