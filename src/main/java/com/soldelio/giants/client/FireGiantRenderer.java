/*
 * Draws fire giants with the shared GiantRenderer, using the jrhgiants:fire_giant layer, its
 * matching texture and a shadow radius of 1.6.
 */
package com.soldelio.giants.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class FireGiantRenderer extends GiantRenderer {
    public static final ModelLayerLocation FIRE_GIANT_LAYER = layer("fire_giant");

    public FireGiantRenderer(EntityRendererProvider.Context context) {
        super(context, FIRE_GIANT_LAYER, 1.6f);
    }
}
