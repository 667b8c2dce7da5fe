// Stand-in for Minecraft's Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

/**
 * Holds the stack directly.
 */
public class Slot {
    private ItemStack item = ItemStack.EMPTY;
    public ItemStack getItem() { return item; }
    public void set(ItemStack stack) { item = stack; }
}
