/*
 * Draws hill giants with the shared GiantRenderer, using the jrhgiants:hill_giant layer, its
 * matching texture and a shadow radius of 2.2.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class HillGiantRenderer extends GiantRenderer {
    public static final ModelLayerLocation HILL_GIANT_LAYER = layer("hill_giant");

    public HillGiantRenderer(EntityRendererProvider.Context context) {
        super(context, HILL_GIANT_LAYER, 2.2f);
    }
}
