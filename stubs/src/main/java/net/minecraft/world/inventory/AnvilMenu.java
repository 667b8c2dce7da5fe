// Stand-in for Minecraft's AnvilMenu: two inputs and a result; the result is a copy of the first input.
package net.minecraft.world.inventory;

public class AnvilMenu extends AbstractContainerMenu {
    public AnvilMenu() {
        for (int i = 0; i < 3; i++) addSlot(new Slot());
    }

    @Override protected void slotsChanged() { createResult(); }

    public void createResult() {
        getSlot(2).set(getSlot(0).getItem().copy());
    }
}
