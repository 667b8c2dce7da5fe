// Stand-in for Minecraft's LookControl: the stand-in keeps no heading, so looking changes nothing.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    public LookControl(Mob mob) {}

    public void setLookAt(Entity entity, float maxYawChange, float maxPitchChange) {}
}
