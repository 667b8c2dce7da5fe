// Stand-in for Minecraft's HurtByTargetGoal: targets the last mob that hurt this one.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;

    /**
     * The classes to ignore are dropped, so this retaliates against any attacker, unlike
     * Minecraft's.
     */
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) { super(mob, true); setFlags(EnumSet.of(Flag.TARGET)); }

    @Override
    public boolean canUse() {
        LivingEntity attacker = mob.getLastHurtByMob();
        return attacker != null && mob.getLastHurtByMobTimestamp() != timestamp && mob.canAttack(attacker);
    }

    @Override
    public void start() {
        mob.setTarget(mob.getLastHurtByMob());
        timestamp = mob.getLastHurtByMobTimestamp();
        super.start();
    }
}
