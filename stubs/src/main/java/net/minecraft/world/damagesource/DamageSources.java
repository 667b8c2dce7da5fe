// Stand-in for Minecraft's DamageSources: factories for the sources the mod and stand-in deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Needs no registry access, unlike Minecraft's, whose constructor takes one to look up each type.
 */
public class DamageSources {
    public DamageSource source(net.minecraft.resources.ResourceKey<DamageType> type) { return new DamageSource(type, null, null); }
    public DamageSource thrown(Entity projectile, Entity owner) { return new DamageSource(DamageTypes.THROWN, projectile, owner); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource(DamageTypes.MOB_ATTACK, mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource(DamageTypes.PLAYER_ATTACK, player, player); }
    public DamageSource sonicBoom(Entity attacker) { return new DamageSource(DamageTypes.SONIC_BOOM, attacker, attacker); }
    public DamageSource drown() { return source(DamageTypes.DROWN); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
}
