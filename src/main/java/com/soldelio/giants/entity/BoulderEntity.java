/*
 * Cobblestone projectile that damages and pushes whatever it strikes, then bursts into block
 * particles and removes itself. The superclass onHit dispatches entity hits to onHitEntity, so
 * damage and knockback land before the particles, sound and discard. Stone giants take neither
 * damage nor push.
 */
package com.soldelio.giants.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Cobblestone projectile thrown by giants. The entity-hit branch deals thrown damage to any
 * target except a stone giant, and gives living targets a small knockback along the flight path.
 */
public class BoulderEntity extends ThrowableItemProjectile {

    public static final float BOULDER_DAMAGE = 10.0F;
    /**
     * Scales only the horizontal push; the upward kick is a fixed 0.4.
     */
    public static final double BOULDER_KNOCKBACK = 1.0;

    public BoulderEntity(EntityType<? extends BoulderEntity> type, Level level) {
        super(type, level);
    }

    /**
     * The owner passed here is later read by getOwner() to attribute the thrown damage.
     */
    public BoulderEntity(EntityType<? extends BoulderEntity> type, LivingEntity owner, Level level, ItemStack item) {
        super(type, owner, level, item);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.COBBLESTONE;
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        Entity target = result.getEntity();
        // Stone giants are immune to boulders.
        if (target instanceof StoneGiantEntity) return;
        if (level() instanceof ServerLevel server) {
            DamageSource src = damageSources().thrown(this, getOwner());
            // Knockback only follows a hit the target actually accepted, so a cancelled or blocked
            // hit gives no push.
            if (target.hurtServer(server, src, BOULDER_DAMAGE) && target instanceof LivingEntity living) {
                // A velocity of (3, -1, 0) normalizes to about (0.95, -0.32, 0), giving a 0.95
                // push along x; the vertical part is dropped for the fixed lift.
                Vec3 dir = getDeltaMovement().normalize();
                living.setDeltaMovement(living.getDeltaMovement().add(dir.x * BOULDER_KNOCKBACK, 0.4, dir.z * BOULDER_KNOCKBACK));
                // Flags the changed velocity so it is sent to clients.
                living.syncVelocity = true;
            }
        }
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (level() instanceof ServerLevel server) {
            server.sendParticles(
                    new net.minecraft.core.particles.BlockParticleOption(
                            net.minecraft.core.particles.ParticleTypes.BLOCK,
                            net.minecraft.world.level.block.Blocks.COBBLESTONE.defaultBlockState()),
                    getX(), getY(), getZ(), 30, 0.3, 0.3, 0.3, 0.15);
            // Boulder impact sound.
            server.playSound(null, getX(), getY(), getZ(),
                    com.soldelio.giants.registry.ModSounds.STONE_GIANT_BOULDER_IMPACT,
                    net.minecraft.sounds.SoundSource.HOSTILE, 1.4F, 0.9F);
            // Removal happens only server-side, so the first hit of any kind ends the boulder.
            discard();
        }
    }
}
