/*
 * Snowballs deal 3 damage to a Fire Giant they hit, applied after the snowball's own hit handling
 * has run. The damage is a thrown-projectile source naming the snowball and its owner.
 */
package com.soldelio.giants.mixin;

import com.soldelio.giants.entity.FireGiantEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.phys.EntityHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Snowball.class)
public abstract class SnowballFireGiantMixin {

    @Inject(method = "onHitEntity", at = @At("TAIL"))
    private void jrhgiants$snowballHurtsFireGiant(EntityHitResult result, CallbackInfo ci) {
        Snowball self = (Snowball)(Object)this;
        Entity target = result.getEntity();
        // The ServerLevel pattern skips the client-side copy of the snowball and supplies the
        // level that hurtServer needs.
        if (target instanceof FireGiantEntity && self.level() instanceof ServerLevel server) {
            target.hurtServer(server, self.damageSources().thrown(self, self.getOwner()), 3.0F);
        }
    }
}
