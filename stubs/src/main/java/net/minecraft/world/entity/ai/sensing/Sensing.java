// Stand-in for Minecraft's Sensing: line of sight from eye to eye through air.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    public boolean hasLineOfSight(Entity other) {
        return other.level() == mob.level() && mob.level().isClear(mob.getEyePosition(), other.getEyePosition());
    }
}
