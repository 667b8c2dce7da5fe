// Stand-in for Minecraft's Holder: a registered value with its key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public record Holder<T>(ResourceKey<T> key, T value) {
    public boolean is(ResourceKey<T> other) { return key == other; }
    public String getRegisteredName() { return key.identifier().toString(); }
}
