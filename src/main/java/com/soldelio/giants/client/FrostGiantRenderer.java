/*
 * Draws frost giants with the shared GiantRenderer, using the jrhgiants:frost_giant layer, its
 * matching texture and a shadow radius of 2.1.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class FrostGiantRenderer extends GiantRenderer {
    public static final ModelLayerLocation FROST_GIANT_LAYER = layer("frost_giant");

    public FrostGiantRenderer(EntityRendererProvider.Context context) {
        super(context, FROST_GIANT_LAYER, 2.1f);
    }
}
