// Stand-in for Minecraft's AbstractContainerMenu: slots; setting an item tells the menu its slots changed.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final List<Slot> slots = new ArrayList<>();

    protected Slot addSlot(Slot slot) { slots.add(slot); return slot; }
    public Slot getSlot(int index) { return slots.get(index); }
    public void setItem(int index, ItemStack stack) { getSlot(index).set(stack); slotsChanged(); }
    protected void slotsChanged() {}
}
