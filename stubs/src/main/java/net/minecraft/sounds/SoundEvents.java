// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent ANVIL_LAND = SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace("block.anvil.land"));
}
