// Stand-in for Minecraft's ThrowableItemProjectile: a thrown projectile shown as an item.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends Projectile {
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    /**
     * The item argument is ignored; Minecraft's stores it as the displayed item.
     */
    public ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) {
        this(type, level);
        setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
        setOwner(owner);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    protected abstract Item getDefaultItem();
}
