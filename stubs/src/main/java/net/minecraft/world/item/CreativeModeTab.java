// Stand-in for Minecraft's CreativeModeTab: title, icon and the items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public final class CreativeModeTab {
    public interface Output { void accept(Item item); }
    public record ItemDisplayParameters() {}
    public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    private final Builder builder;

    private CreativeModeTab(Builder builder) { this.builder = builder; }

    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return builder.title; }
    public ItemStack getIconItem() { return builder.icon.get(); }

    /**
     * Runs the generator anew on each call and lists items, not stacks, while Minecraft fills a
     * cached stack collection.
     */
    public List<Item> getDisplayItems() {
        List<Item> items = new ArrayList<>();
        builder.generator.accept(new ItemDisplayParameters(), items::add);
        return items;
    }

    public static final class Builder {
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;

        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
