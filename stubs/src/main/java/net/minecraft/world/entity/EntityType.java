// Stand-in for Minecraft's EntityType: its factory, size and category; built by EntityType.Builder.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    /** The type parameter is raw so that a constructor reference to a class with several constructors still infers T. */
    public interface EntityFactory<T extends Entity> {
        @SuppressWarnings("rawtypes")
        T create(EntityType type, Level level);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height, eyeHeight;

    private EntityType(Builder<T> b) {
        factory = b.factory; category = b.category; width = b.width; height = b.height;
        eyeHeight = b.eyeHeight < 0 ? b.height * 0.85F : b.eyeHeight;
    }

    public static Identifier getKey(EntityType<?> type) { return BuiltInRegistries.ENTITY_TYPE.getKey(type); }

    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
    public MobCategory getCategory() { return category; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getEyeHeight() { return eyeHeight; }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F, eyeHeight = -1;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> eyeHeight(float eyeHeight) { this.eyeHeight = eyeHeight; return this; }
        /**
         * Tracking range and update interval are not stored, unlike in Minecraft, where they set
         * how far and how often the entity is sent to clients.
         */
        public Builder<T> clientTrackingRange(int chunks) { return this; }
        public Builder<T> updateInterval(int ticks) { return this; }
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this); }
    }
}
