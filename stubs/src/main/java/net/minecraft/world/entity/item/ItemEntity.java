// Stand-in for Minecraft's ItemEntity: an item dropped in the world; only its position is kept.
package net.minecraft.world.entity.item;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        super(EntityTypes.ITEM, level);
        setPos(x, y, z);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
}
