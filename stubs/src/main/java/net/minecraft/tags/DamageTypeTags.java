// Stand-in for Minecraft's DamageTypeTags; members are listed in DamageTypes.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

/**
 * Only two tags are defined here, unlike Minecraft's many.
 */
public final class DamageTypeTags {
    public static final TagKey<DamageType> IS_PROJECTILE = tag("is_projectile");
    public static final TagKey<DamageType> IS_LIGHTNING = tag("is_lightning");

    private static TagKey<DamageType> tag(String path) {
        return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(path));
    }
}
