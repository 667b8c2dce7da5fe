// Stand-in for Minecraft's Bootstrap: registers the vanilla blocks, items and entity types.
package net.minecraft.server;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    public static void bootStrap() {
        if (done) return;
        done = true;
        Blocks.AIR.isSolid();
        Items.COBBLESTONE.getDescriptionId();
        EntityTypes.PLAYER.getCategory();
    }
}
