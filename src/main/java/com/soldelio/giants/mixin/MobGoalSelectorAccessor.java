/*
 * Generated getters expose a mob's goalSelector and targetSelector fields, so code can cast any
 * Mob to this interface and reach both of its AI goal sets.
 */
package com.soldelio.giants.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobGoalSelectorAccessor {
    @Accessor("goalSelector")
    GoalSelector jrhgiants$getGoalSelector();

    @Accessor("targetSelector")
    GoalSelector jrhgiants$getTargetSelector();
}
