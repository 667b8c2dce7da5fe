/*
 * Draws storm giants with the shared GiantRenderer, using the jrhgiants:storm_giant layer, its
 * matching texture and a shadow radius of 1.8.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StormGiantRenderer extends GiantRenderer {
    public static final ModelLayerLocation STORM_GIANT_LAYER = layer("storm_giant");

    public StormGiantRenderer(EntityRendererProvider.Context context) {
        super(context, STORM_GIANT_LAYER, 1.8f);
    }
}
