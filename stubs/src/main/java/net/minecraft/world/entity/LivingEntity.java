// Stand-in for Minecraft's LivingEntity: health, attributes, hurt with invulnerability ticks, death with loot
// and experience, drowning of water-sensitive mobs, and gravity.
package net.minecraft.world.entity;

import com.soldelio.stubs.LoaderHooks;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final java.util.Map<Attribute, AttributeInstance> attributes = new java.util.HashMap<>();
    private float health;
    private float lastHurt;
    private int invulnerableTime;
    private boolean dead;
    private DamageSource lastDamageSource;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private ItemStack mainHand = ItemStack.EMPTY;
    private final java.util.Map<MobEffect, int[]> effects = new java.util.HashMap<>();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + EntityType.getKey(type));
        supplier.values().forEach((a, v) -> attributes.put(a, new AttributeInstance(v)));
        health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
            .add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.ARMOR);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public AttributeInstance getAttribute(Attribute attribute) { return attributes.get(attribute); }
    public double getAttributeValue(Attribute attribute) {
        AttributeInstance a = attributes.get(attribute);
        return a == null ? attribute.defaultValue() : a.getValue();
    }

    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isDeadOrDying() { return health <= 0; }
    @Override public boolean isAlive() { return super.isAlive() && health > 0; }

    public ItemStack getMainHandItem() { return mainHand; }
    public void setMainHandItem(ItemStack stack) { mainHand = stack; }
    public DamageSource getLastDamageSource() { return lastDamageSource; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }

    /** Applies the effect, replacing a running one of the same kind; its attribute change lasts while it runs. */
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        // A running effect is always replaced, even by a weaker or shorter one; Minecraft keeps
        // the stronger amplifier and the longer duration.
        removeEffect(instance.effect());
        effects.put(instance.effect(), new int[] {instance.duration()});
        AttributeInstance a = getAttribute(instance.effect().attribute());
        if (a != null) a.addTransientModifier(instance.effect().modifier(instance.amplifier()));
        return true;
    }

    public boolean hasEffect(MobEffect effect) { return effects.containsKey(effect); }

    private void removeEffect(MobEffect effect) {
        AttributeInstance a = getAttribute(effect.attribute());
        if (effects.remove(effect) != null && a != null) a.removeModifier(effect.id());
    }

    public boolean canAttack(LivingEntity target) { return target.isAlive() && !target.isSpectator(); }
    public boolean isSensitiveToWater() { return false; }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isRemoved() || dead) return false;
        float dealt = Math.max(0, amount);
        if (invulnerableTime > 10) {
            if (dealt <= lastHurt) return false;
            float previous = lastHurt;
            lastHurt = dealt;
            dealt -= previous;
        } else {
            lastHurt = dealt;
            invulnerableTime = 20;
        }
        lastDamageSource = source;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
        }
        // Health drops by the raw amount; Minecraft first applies armor, enchantment and effect
        // reductions.
        setHealth(health - dealt);
        if (isDeadOrDying()) die(source);
        else playSound(getHurtSound(source), getSoundVolume(), getVoicePitch());
        return true;
    }

    @Override public void kill(ServerLevel level) { hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE); }

    public void die(DamageSource source) {
        if (dead || !LoaderHooks.allowDeath(this, source)) return;
        dead = true;
        playSound(getDeathSound(), getSoundVolume(), getVoicePitch());
        if (level() instanceof ServerLevel server) dropAllDeathLoot(server, source);
        LoaderHooks.afterDeath(this, source);
        // The entity is removed at once; Minecraft keeps a dead mob for 20 ticks for its death
        // animation before removing it.
        discard();
    }

    protected void dropAllDeathLoot(ServerLevel level, DamageSource source) {
        ItemStack loot = getLootItem();
        if (!loot.isEmpty()) level.addFreshEntity(new ItemEntity(level, getX(), getY(), getZ(), loot));
        dropExperience(level, source.getEntity());
    }

    protected void dropExperience(ServerLevel level, Entity attacker) {
        int xp = getExperienceReward(level, attacker);
        if (xp > 0) level.addFreshEntity(new ExperienceOrb(level, getX(), getY(), getZ(), xp));
    }

    /** The stand-in's loot table: one bone. */
    protected ItemStack getLootItem() { return new ItemStack(Items.BONE); }
    protected int getExperienceReward(ServerLevel level, Entity attacker) { return 0; }

    @Override
    public boolean causeFallDamage(double fallDistance, float multiplier, DamageSource source) {
        // The safe fall distance is fixed at 3 blocks here; Minecraft reads it from the safe fall
        // distance attribute.
        int damage = (int) Math.ceil((fallDistance - 3.0) * multiplier);
        return damage > 0 && level() instanceof ServerLevel server && hurtServer(server, source, damage);
    }

    @Override
    public void tick() {
        super.tick();
        if (invulnerableTime > 0) invulnerableTime--;
        for (MobEffect effect : java.util.List.copyOf(effects.keySet())) if (--effects.get(effect)[0] <= 0) removeEffect(effect);
        if (!isRemoved()) aiStep();
    }

    public void aiStep() {
        serverAiStep();
        Vec3 v = getDeltaMovement();
        move(new Vec3(v.x(), v.y() - 0.08, v.z()));
        v = getDeltaMovement();
        // Horizontal drag is 0.6 both on ground and in air; Minecraft uses block friction times
        // 0.91 on ground and 0.91 in air.
        setDeltaMovement(v.x() * 0.6, onGround ? 0 : (v.y() - 0.08) * 0.98, v.z() * 0.6);
        if (level() instanceof ServerLevel server && isSensitiveToWater() && isInWaterOrRain()) {
            hurtServer(server, damageSources().drown(), 1.0F);
        }
    }

    protected void serverAiStep() {}

    protected float getSoundVolume() { return 1.0F; }
    public float getVoicePitch() { return 1.0F; }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }
}
