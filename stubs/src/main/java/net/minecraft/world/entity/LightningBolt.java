// Stand-in for Minecraft's LightningBolt: unless visual only, strikes the entities beside it on its first tick.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    public void setVisualOnly(boolean visualOnly) { this.visualOnly = visualOnly; }

    @Override
    public void tick() {
        super.tick();
        if (tickCount == 1 && !visualOnly && level() instanceof ServerLevel server) {
            for (Entity e : server.getEntitiesOfClass(Entity.class, getBoundingBox().inflate(3.0), e -> e != this)) {
                e.thunderHit(server, this);
            }
        }
        // The bolt is always gone after two ticks; Minecraft's bolt may flash again and also
        // lights fires.
        if (tickCount >= 2) discard();
    }
}
