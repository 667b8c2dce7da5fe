// Stand-in for Minecraft's Entity: position, box, movement with gravity on solid blocks, synched and saved data.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private Level level;
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private boolean removed;
    protected boolean onGround;
    protected double fallDistance;
    public boolean syncVelocity;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected void addAdditionalSaveData(ValueOutput output) {}
    protected void readAdditionalSaveData(ValueInput input) {}

    /**
     * Only X, Y and Z are saved as separate doubles; Minecraft saves a Pos list along with motion,
     * rotation, UUID and more.
     */
    public void saveWithoutId(ValueOutput output) {
        output.putDouble("X", getX());
        output.putDouble("Y", getY());
        output.putDouble("Z", getZ());
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        setPos(input.getDoubleOr("X", 0), input.getDoubleOr("Y", 0), input.getDoubleOr("Z", 0));
        readAdditionalSaveData(input);
    }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }

    public Vec3 position() { return position; }
    public double getX() { return position.x(); }
    public double getY() { return position.y(); }
    public double getZ() { return position.z(); }
    public double getY(double fraction) { return getY() + getBbHeight() * fraction; }
    public double getEyeY() { return getY() + type.getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public BlockPos blockPosition() { return BlockPos.containing(getX(), getY(), getZ()); }
    public int getBlockX() { return blockPosition().getX(); }
    public int getBlockY() { return blockPosition().getY(); }
    public int getBlockZ() { return blockPosition().getZ(); }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double w = getBbWidth() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void snapTo(double x, double y, double z) { setPos(x, y, z); }
    /**
     * The yaw and pitch are ignored here, unlike Minecraft's snapTo, which also sets the rotation.
     */
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); }

    public AABB getBoundingBox() { return bb; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }

    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(new Vec3(x, y, z)); }
    public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }

    public boolean isAlive() { return !removed; }
    public boolean isRemoved() { return removed; }
    public boolean isSpectator() { return false; }

    public void discard() {
        removed = true;
        if (level instanceof ServerLevel server) server.removeEntity(this);
    }

    public void kill(ServerLevel level) { discard(); }

    public void tick() {
        // This only counts ticks; Minecraft's Entity.tick also runs base work such as fire, fluid
        // and portal checks.
        tickCount++;
    }

    /** Moves by {@code delta}, landing on the first solid block met on the way down, or stepping up one block. */
    public void move(Vec3 delta) {
        double x = getX() + delta.x(), y = getY() + delta.y(), z = getZ() + delta.z();
        int fx = (int) Math.floor(x), fz = (int) Math.floor(z);
        boolean landed = false;
        // Only the single block column at the new x and z is checked, with no sideways collision;
        // Minecraft collides the whole bounding box with block shapes.
        for (int by = (int) Math.floor(getY() + 0.5); by >= Math.floor(y - 1.0E-6); by--) {
            if (level.getBlockState(new BlockPos(fx, by, fz)).isSolid() && by + 1 >= y) {
                y = by + 1;
                landed = true;
                break;
            }
        }
        if (landed) {
            if (!onGround && fallDistance > 0) causeFallDamage(fallDistance, 1.0F, damageSources().fall());
            fallDistance = 0;
            deltaMovement = new Vec3(deltaMovement.x(), 0, deltaMovement.z());
        } else if (y < getY()) {
            fallDistance += getY() - y;
        }
        onGround = landed;
        setPos(x, y, z);
    }

    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) { return false; }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }

    public void thunderHit(ServerLevel level, LightningBolt bolt) {
        // This deals the 5 damage but sets no fire, which Minecraft's thunderHit also does.
        hurtServer(level, damageSources().lightningBolt(), 5.0F);
    }

    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }
    public boolean isInWaterOrRain() { return isInWater() || level.isRainingAt(blockPosition()); }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        if (sound != null) level.playSound(null, getX(), getY(), getZ(), sound, net.minecraft.sounds.SoundSource.HOSTILE, volume, pitch);
    }

    protected void playStepSound(BlockPos pos, BlockState state) {}
}
