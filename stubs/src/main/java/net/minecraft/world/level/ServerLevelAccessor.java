// Stand-in for Minecraft's ServerLevelAccessor.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Declares four methods only; Minecraft's extends LevelAccessor.
 */
public interface ServerLevelAccessor {
    ServerLevel getLevel();
    int getHeight(Heightmap.Types type, int x, int z);
    BlockState getBlockState(BlockPos pos);
    DifficultyInstance getCurrentDifficultyAt(BlockPos pos);
}
