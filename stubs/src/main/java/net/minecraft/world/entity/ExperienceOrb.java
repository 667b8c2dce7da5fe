// Stand-in for Minecraft's ExperienceOrb: experience a death dropped; only its position is kept.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        super(EntityTypes.EXPERIENCE_ORB, level);
        setPos(x, y, z);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
}
