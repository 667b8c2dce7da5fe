// Stand-in for Minecraft's DamageTypes, with the members of the damage type tags the mod reads.
package net.minecraft.world.damagesource;

import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    public static final ResourceKey<DamageType> MOB_ATTACK_NO_AGGRO = key("mob_attack_no_aggro");
    public static final ResourceKey<DamageType> THROWN = key("thrown");
    public static final ResourceKey<DamageType> SONIC_BOOM = key("sonic_boom");
    public static final ResourceKey<DamageType> DROWN = key("drown");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    public static final ResourceKey<DamageType> FALL = key("fall");

    /**
     * Each tag lists only types defined here, while Minecraft's is_projectile tag also holds
     * arrows, tridents, fireballs and others.
     */
    static final Map<TagKey<DamageType>, Set<ResourceKey<DamageType>>> TAGS = Map.of(
        DamageTypeTags.IS_PROJECTILE, Set.of(THROWN),
        DamageTypeTags.IS_LIGHTNING, Set.of(LIGHTNING_BOLT));

    private static ResourceKey<DamageType> key(String path) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(path));
    }
}
