/*
 * Gets the stone giant's body layer from the shared GiantModel builder, sized by its 2.0 by 8.0
 * block box.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class StoneGiantModel {
    /** 2.0 by 8.0 blocks, as in ModEntities. */
    public static LayerDefinition createBodyLayer() {
        return GiantModel.createBodyLayer(2.0f, 8.0f);
    }
}
