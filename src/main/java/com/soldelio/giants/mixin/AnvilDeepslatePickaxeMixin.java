/*
 * Stops an anvil from offering any output while a deepslate pickaxe sits in either input slot, by
 * running before the anvil's result computation. If the pickaxe is found, the result slot is
 * emptied and the normal computation is cancelled, so no repair, rename or combine result is
 * produced.
 */
package com.soldelio.giants.mixin;

import com.soldelio.giants.registry.ModItems;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AnvilMenu.class)
public abstract class AnvilDeepslatePickaxeMixin {

    private static final int INPUT_SLOT_A = 0;
    private static final int INPUT_SLOT_B = 1;
    private static final int RESULT_SLOT = 2;

    @Inject(method = "createResult", at = @At("HEAD"), cancellable = true)
    private void jrhgiants$blockDeepslatePickaxe(CallbackInfo ci) {
        AbstractContainerMenu self = (AbstractContainerMenu) (Object) this;
        if (self.getSlot(INPUT_SLOT_A).getItem().is(ModItems.DEEPSLATE_PICKAXE)
                || self.getSlot(INPUT_SLOT_B).getItem().is(ModItems.DEEPSLATE_PICKAXE)) {
            // Cancelling alone would skip the result update and leave the previous output in the
            // slot, so the slot is cleared first.
            self.getSlot(RESULT_SLOT).set(ItemStack.EMPTY);
            ci.cancel();
        }
    }
}
