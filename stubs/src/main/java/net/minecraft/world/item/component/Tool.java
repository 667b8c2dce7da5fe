// Stand-in for Minecraft's Tool component: mining speed and correct-for-drops rules over block tags.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record Tool(List<Rule> rules, float defaultMiningSpeed, int damagePerBlock, boolean canDestroyBlocksInCreative) {
    /**
     * Null stands for an unset speed or drop flag here, where Minecraft uses Optional.
     */
    public record Rule(HolderSet<Block> blocks, Float speed, Boolean correctForDrops) {
        public static Rule minesAndDrops(HolderSet<Block> blocks, float speed) { return new Rule(blocks, speed, true); }
    }

    public float getMiningSpeed(BlockState state) {
        for (Rule r : rules) if (r.speed() != null && r.blocks().contains(state.getBlock())) return r.speed();
        return defaultMiningSpeed;
    }

    public boolean isCorrectForDrops(BlockState state) {
        for (Rule r : rules) if (r.correctForDrops() != null && r.blocks().contains(state.getBlock())) return r.correctForDrops();
        return false;
    }
}
