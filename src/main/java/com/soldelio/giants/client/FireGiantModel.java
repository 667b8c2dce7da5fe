/*
 * Gets the fire giant's body layer from the shared GiantModel builder, sized by its 3.25 by 8.5
 * block box.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class FireGiantModel {
    /** 3.25 by 8.5 blocks, as in ModEntities. */
    public static LayerDefinition createBodyLayer() {
        return GiantModel.createBodyLayer(3.25f, 8.5f);
    }
}
