// Stand-in for Minecraft's SnowGolem: targets any enemy in sight.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class SnowGolem extends PathfinderMob {
    public SnowGolem(EntityType<? extends SnowGolem> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() {
        // Only picks targets; unlike Minecraft's, it never throws snowballs or wanders.
        targetSelector.addGoal(1, new NearestAttackableTargetGoal<>(this, Mob.class, 10, true, false, (e, level) -> e instanceof Enemy));
    }
}
