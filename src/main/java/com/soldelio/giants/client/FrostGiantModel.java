/*
 * Gets the frost giant's body layer from the shared GiantModel builder, sized by its 4.178 by 8.0
 * block box.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class FrostGiantModel {
    /** 4.178 by 8.0 blocks, as in ModEntities. */
    public static LayerDefinition createBodyLayer() {
        return GiantModel.createBodyLayer(4.178f, 8.0f);
    }
}
