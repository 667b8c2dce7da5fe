// Stand-in for NeoForge's LivingDeathEvent: cancelling it keeps the entity alive.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class LivingDeathEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    /**
     * Drops the damage source, which NeoForge's event returns from getSource.
     */
    public LivingDeathEvent(LivingEntity entity, DamageSource source) { this.entity = entity; }
    public LivingEntity getEntity() { return entity; }
}
