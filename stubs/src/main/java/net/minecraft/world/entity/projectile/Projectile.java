// Stand-in for Minecraft's Projectile: flies with gravity and drag and hits the first entity or solid block on its path.
package net.minecraft.world.entity.projectile;

import java.util.Comparator;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public Entity getOwner() { return owner; }
    public void setOwner(Entity owner) { this.owner = owner; }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).normalize();
        setDeltaMovement(dir.add(random.nextGaussian() * 0.0075 * inaccuracy, random.nextGaussian() * 0.0075 * inaccuracy,
            random.nextGaussian() * 0.0075 * inaccuracy).scale(velocity));
    }

    @Override
    public void tick() {
        super.tick();
        Vec3 from = position(), step = getDeltaMovement();
        HitResult hit = null;
        // Eight sample points replace Minecraft's continuous ray trace along the motion.
        for (int i = 1; i <= 8 && hit == null; i++) {
            Vec3 p = from.add(step.scale(i / 8.0));
            Entity e = level().getEntitiesOfClass(Entity.class, getBoundingBox().move(p.subtract(from)).inflate(0.3), this::canHitEntity)
                .stream().min(Comparator.comparingDouble(this::distanceToSqr)).orElse(null);
            BlockPos pos = BlockPos.containing(p.x(), p.y(), p.z());
            if (e != null) hit = new EntityHitResult(e);
            else if (level().getBlockState(pos).isSolid()) hit = new BlockHitResult();
        }
        if (hit != null) onHit(hit);
        if (isRemoved()) return;
        setPos(from.x() + step.x(), from.y() + step.y(), from.z() + step.z());
        // Drag is 0.99 even in water, where Minecraft's throwables slow by 0.8.
        setDeltaMovement(step.scale(0.99).add(0, -getGravity(), 0));
    }

    protected double getGravity() { return 0.03; }

    protected boolean canHitEntity(Entity e) {
        // Owner immunity lasts five ticks here; Minecraft lifts it once the projectile leaves the
        // owner's box.
        return e != this && e.isAlive() && !(e instanceof Projectile) && (e != owner || tickCount > 5);
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b) onHitBlock(b);
    }

    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}
}
