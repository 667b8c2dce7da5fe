// Stand-in for Minecraft's Block: solid or not.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean solid;
    private final BlockState defaultState = new BlockState(this);

    /**
     * A flag replaces Minecraft's shape test.
     */
    public Block(boolean solid) { this.solid = solid; }
    public BlockState defaultBlockState() { return defaultState; }
    public boolean isSolid() { return solid; }
}
