/*
 * Each frame the renderer fills a GiantRenderState from the entity, adding the pound windup and
 * dormant flags to the vanilla living-entity fields, and the shared GiantModel poses its limbs
 * from that state. Each subclass passes only a layer and a shadow radius, and the texture is
 * worked out once per renderer from that layer.
 */
package com.soldelio.giants.client;

import com.soldelio.giants.entity.AbstractGiantEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

/**
 * Draws a giant with the shared model baked from its layer jrhgiants:<type>_giant and the texture
 * textures/entity/<type>_giant.png.
 */
public class GiantRenderer extends MobRenderer<AbstractGiantEntity, GiantRenderer.GiantRenderState, GiantModel> {
    private final Identifier texture;

    protected GiantRenderer(EntityRendererProvider.Context context, ModelLayerLocation layer, float shadowRadius) {
        super(context, new GiantModel(context.bakeLayer(layer)), shadowRadius);
        // Taken from the layer id's path, so layer("fire_giant") gives
        // jrhgiants:textures/entity/fire_giant.png; a texture file must carry its layer's name.
        texture = Identifier.fromNamespaceAndPath("jrhgiants", "textures/entity/" + layer.model().getPath() + ".png");
    }

    /**
     * Used by the subclasses for their static layer constants; every giant layer uses the layer
     * name main.
     */
    static ModelLayerLocation layer(String name) {
        return new ModelLayerLocation(Identifier.fromNamespaceAndPath("jrhgiants", name), "main");
    }

    @Override
    public GiantRenderState createRenderState() {
        return new GiantRenderState();
    }

    @Override
    public void extractRenderState(AbstractGiantEntity giant, GiantRenderState state, float partialTick) {
        super.extractRenderState(giant, state, partialTick);
        // super fills the walk fields first; these two flags are what setupAnim reads to raise the
        // arms or seat the giant.
        state.poundWindup = giant.isPoundWindup();
        state.dormant = giant.isDormant();
    }

    @Override
    public Identifier getTextureLocation(GiantRenderState state) {
        return texture;
    }

    public static class GiantRenderState extends LivingEntityRenderState {
        public boolean poundWindup;
        public boolean dormant;
    }
}
