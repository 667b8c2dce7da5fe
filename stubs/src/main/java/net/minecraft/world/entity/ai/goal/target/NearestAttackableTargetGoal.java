// Stand-in for Minecraft's NearestAttackableTargetGoal: every few ticks, targets the nearest attackable
// entity of a class that passes the selector, within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.EnumSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    public interface Selector { boolean test(LivingEntity entity, ServerLevel level); }

    protected final Class<T> targetType;
    protected final int randomInterval;
    private final Selector selector;
    protected LivingEntity target;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { this(mob, targetType, 10, mustSee, false, null); }
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, Selector selector) { this(mob, targetType, 10, mustSee, false, selector); }

    /**
     * mustReach is ignored here; in Minecraft's goal it requires a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Selector selector) {
        super(mob, mustSee);
        this.targetType = targetType; this.randomInterval = randomInterval; this.selector = selector;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (randomInterval > 0 && mob.getRandom().nextInt(randomInterval) != 0) return false;
        double d = getFollowDistance();
        // Searches follow range vertically too; Minecraft's goal searches only 4 blocks up and
        // down.
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(d), e -> e != mob
                && mob.canAttack(e) && mob.distanceToSqr(e) <= d * d
                && (selector == null || selector.test(e, (ServerLevel) mob.level()))
                && (!mustSee || mob.getSensing().hasLineOfSight(e)))
            .stream().min(Comparator.comparingDouble(mob::distanceToSqr)).orElse(null);
        return target != null;
    }

    @Override
    public void start() {
        mob.setTarget(target);
        super.start();
    }
}
