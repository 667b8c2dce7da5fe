// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    /**
     * Count is final, so stacks here never grow or shrink, unlike Minecraft's.
     */
    private final int count;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    public Item getItem() { return item; }
    public boolean is(Item other) { return !isEmpty() && item == other; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count); }
    public int getMaxDamage() { Integer max = isEmpty() ? null : item.get(DataComponents.MAX_DAMAGE); return max == null ? 0 : max; }
    @Override public String toString() { return isEmpty() ? "empty" : count + " " + item.getDescriptionId(); }
}
