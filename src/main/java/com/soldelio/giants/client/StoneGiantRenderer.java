/*
 * Draws stone giants with the shared GiantRenderer, using the jrhgiants:stone_giant layer, its
 * matching texture and a shadow radius of 1.0.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class StoneGiantRenderer extends GiantRenderer {
    public static final ModelLayerLocation STONE_GIANT_LAYER = layer("stone_giant");

    public StoneGiantRenderer(EntityRendererProvider.Context context) {
        super(context, STONE_GIANT_LAYER, 1.0f);
    }
}
