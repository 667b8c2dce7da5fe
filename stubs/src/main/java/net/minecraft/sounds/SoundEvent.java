// Stand-in for Minecraft's SoundEvent: an id and a fixed range, if any.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location, Float fixedRange) {
    public static SoundEvent createVariableRangeEvent(Identifier id) { return new SoundEvent(id, null); }
    public static SoundEvent createFixedRangeEvent(Identifier id, float range) { return new SoundEvent(id, range); }
}
