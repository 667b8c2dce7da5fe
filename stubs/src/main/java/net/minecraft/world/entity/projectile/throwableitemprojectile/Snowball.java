// Stand-in for Minecraft's Snowball: a thrown hit that deals no damage; gone on its first hit.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class Snowball extends ThrowableItemProjectile {
    public Snowball(EntityType<? extends Snowball> type, Level level) { super(type, level); }

    @Override protected Item getDefaultItem() { return Items.SNOWBALL; }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Always 0 damage; Minecraft's snowball deals 3 to blazes.
        if (level() instanceof ServerLevel server) result.getEntity().hurtServer(server, damageSources().thrown(this, getOwner()), 0.0F);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        discard();
    }
}
