// Stand-in for Minecraft's SpawnEggItem: used on a block, spawns the type in its entity data above it.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;

public class SpawnEggItem extends Item {
    public SpawnEggItem(Properties properties) { super(properties); }

    public Entity useOn(ServerLevel level, BlockPos clicked) {
        // Always spawns above the block, whatever face was clicked, unlike Minecraft's.
        BlockPos pos = clicked.above();
        Entity e = get(DataComponents.ENTITY_DATA).type().create(level, EntitySpawnReason.SPAWN_ITEM_USE);
        e.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        if (e instanceof Mob mob) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), EntitySpawnReason.SPAWN_ITEM_USE, null);
        level.addFreshEntity(e);
        return e;
    }
}
