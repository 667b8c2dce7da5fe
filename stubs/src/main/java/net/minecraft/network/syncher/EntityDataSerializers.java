// Stand-in for Minecraft's EntityDataSerializers.
package net.minecraft.network.syncher;

/**
 * Serializers lack vanilla's codecs here.
 */
public final class EntityDataSerializers {
    public record Serializer<T>(Class<T> type) {}
    public static final Serializer<Boolean> BOOLEAN = new Serializer<>(Boolean.class);
    public static final Serializer<Integer> INT = new Serializer<>(Integer.class);
}
