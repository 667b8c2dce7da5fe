// Stand-in for Minecraft's LookAtPlayerGoal: now and then looks at the nearest player within range.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final float range;
    private Player lookAt;

    /**
     * Unlike Minecraft's, lookAtType is ignored, only players are sought, and looking never times
     * out.
     */
    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float range) {
        this.mob = mob; this.range = range; setFlags(EnumSet.of(Flag.LOOK));
    }

    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02F && (lookAt = mob.level().getNearestPlayer(mob, range)) != null; }
    @Override public boolean canContinueToUse() { return lookAt.isAlive() && mob.distanceToSqr(lookAt) <= range * range; }
    @Override public void tick() { mob.getLookControl().setLookAt(lookAt, 10.0F, 10.0F); }
}
