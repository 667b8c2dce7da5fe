package com.soldelio.giants.mixin;

import com.soldelio.giants.entity.AbstractGiantEntity;
import com.soldelio.giants.entity.FireGiantEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Suppresses the death loot and experience of any entity but a player when:
 *  1. the entity was killed by a giant, or
 *  2. a Fire Giant died from drowning.
 */
@Mixin(LivingEntity.class)
public abstract class HillGiantKillDropsMixin {

    /**
     * Runs before any loot is rolled. Cancelling here skips every death drop from this entity, not
     * only some of them.
     */
    @Inject(method = "dropAllDeathLoot", at = @At("HEAD"), cancellable = true)
    private void jrhgiants$noLootOnSuppressedDeath(ServerLevel level, DamageSource source, CallbackInfo ci) {
        if (jrhgiants$suppressDrops(source)) {
            ci.cancel();
        }
    }

    /**
     * Checks the attacker passed in as well as the last damage source. A giant credited as
     * attacker still suppresses experience even when the final hit came from something else.
     */
    @Inject(method = "dropExperience", at = @At("HEAD"), cancellable = true)
    private void jrhgiants$noXpOnSuppressedDeath(ServerLevel level, Entity attacker, CallbackInfo ci) {
        DamageSource last = ((LivingEntity) (Object) this).getLastDamageSource();
        if ((attacker instanceof AbstractGiantEntity && !((Object) this instanceof Player)) || jrhgiants$suppressDrops(last)) {
            ci.cancel();
        }
    }

    /**
     * A null source means no known cause, so drops proceed as normal. A player always drops its
     * inventory and experience. The drowning rule applies only when this entity is itself a Fire Giant.
     */
    private boolean jrhgiants$suppressDrops(DamageSource source) {
        if (source == null || (Object) this instanceof Player) return false;
        // 1. A giant killed this entity
        if (source.getEntity() instanceof AbstractGiantEntity) return true;
        // 2. A drowned Fire Giant drops nothing
        return ((Object) this) instanceof FireGiantEntity && source.is(DamageTypes.DROWN);
    }
}
