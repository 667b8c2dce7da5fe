/*
 * Gets the storm giant's body layer from the shared GiantModel builder, sized by its 3.658 by 9.5
 * block box.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class StormGiantModel {
    /** 3.658 by 9.5 blocks, as in ModEntities. */
    public static LayerDefinition createBodyLayer() {
        return GiantModel.createBodyLayer(3.658f, 9.5f);
    }
}
