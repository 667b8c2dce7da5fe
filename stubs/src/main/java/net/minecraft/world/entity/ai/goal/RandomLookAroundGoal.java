// Stand-in for Minecraft's RandomLookAroundGoal: now and then holds the move and look flags for a tick.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    private final Mob mob;

    public RandomLookAroundGoal(Mob mob) { this.mob = mob; setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
    @Override public boolean canUse() { return mob.getRandom().nextFloat() < 0.02F; }
    @Override public boolean canContinueToUse() { return false; }
}
