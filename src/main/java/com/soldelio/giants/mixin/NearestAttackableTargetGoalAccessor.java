/*
 * Generated getter, reached by casting a NearestAttackableTargetGoal to this interface, tells
 * callers which entity class that goal searches for, typed only as Class<?>.
 */
package com.soldelio.giants.mixin;

import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the {@code targetType} field on {@link NearestAttackableTargetGoal}.
 */
@Mixin(NearestAttackableTargetGoal.class)
public interface NearestAttackableTargetGoalAccessor {

    @Accessor("targetType")
    Class<?> jrhgiants$getTargetType();
}
