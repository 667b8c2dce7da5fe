// Stand-in for Minecraft's Monster: hostile mobs and their spawn light and ground rules.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Monster extends PathfinderMob implements Enemy {
    protected Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        xpReward = 5;
    }

    public static AttributeSupplier.Builder createMonsterAttributes() {
        return Mob.createMobAttributes().add(Attributes.ATTACK_DAMAGE);
    }

    /** Sky light above a random roll refuses; then the light at the spot (4 at night, 15 by day) must not pass a roll of 0-7. */
    public static boolean isDarkEnoughToSpawn(ServerLevelAccessor level, BlockPos pos, RandomSource random) {
        boolean sky = level.getLevel().canSeeSky(pos);
        if ((sky ? 15 : 0) > random.nextInt(32)) return false;
        int light = !sky ? 0 : level.getLevel().isDay() ? 15 : 4;
        if (level.getLevel().isThundering()) light = Math.min(light, 10);
        return light <= random.nextInt(8);
    }

    public static boolean checkAnyLightMonsterSpawnRules(EntityType<? extends Monster> type, ServerLevelAccessor level, EntitySpawnReason reason, BlockPos pos, RandomSource random) {
        return checkMobSpawnRules(type, level, reason, pos, random);
    }
}
