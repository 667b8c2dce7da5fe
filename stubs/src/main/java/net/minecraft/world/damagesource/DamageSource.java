// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class DamageSource {
    private final ResourceKey<DamageType> type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        this.type = type; this.direct = direct; this.causing = causing;
    }

    public boolean is(ResourceKey<DamageType> key) { return type == key; }
    /**
     * Tag membership here is the fixed table in DamageTypes, not data-pack tags as in Minecraft.
     */
    public boolean is(TagKey<DamageType> tag) { return DamageTypes.TAGS.getOrDefault(tag, Set.of()).contains(type); }
    public Entity getEntity() { return causing; }
    public Entity getDirectEntity() { return direct; }
    public ItemStack getWeaponItem() { return causing instanceof LivingEntity l ? l.getMainHandItem() : null; }
    @Override public String toString() { return "DamageSource[" + type.identifier().getPath() + "]"; }
}
