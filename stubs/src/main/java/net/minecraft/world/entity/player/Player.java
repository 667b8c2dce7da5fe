// Stand-in for Minecraft's Player: on death it drops what it holds.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    protected Player(EntityType<? extends Player> type, Level level) { super(type, level); }

    public abstract void sendSystemMessage(Component message);

    /**
     * Only the main hand is loot; Minecraft drops whole inventories.
     */
    @Override
    protected ItemStack getLootItem() {
        ItemStack carried = getMainHandItem();
        setMainHandItem(ItemStack.EMPTY);
        return carried;
    }
}
