// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class MobEffects {
    /**
     * Plain effect, not a Holder as in Minecraft.
     */
    public static final MobEffect SLOWNESS = new MobEffect(Identifier.withDefaultNamespace("effect.slowness"), Attributes.MOVEMENT_SPEED, -0.15);
}
