// Stand-in for Minecraft's HolderGetter: looks up tags.
package net.minecraft.core;

import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    HolderSet<T> getOrThrow(TagKey<T> tag);
}
