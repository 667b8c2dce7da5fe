/*
 * Wires up client-side drawing for the mod's entities when the client starts. Five giant kinds
 * each get a model layer, keyed by a constant on their renderer and built by their model's
 * body-layer factory. Each giant entity type is then bound to its renderer, and the thrown boulder
 * reuses the stock item renderer.
 */
package com.soldelio.giants;

import com.soldelio.giants.client.FireGiantModel;
import com.soldelio.giants.client.FireGiantRenderer;
import com.soldelio.giants.client.FrostGiantModel;
import com.soldelio.giants.client.FrostGiantRenderer;
import com.soldelio.giants.client.HillGiantModel;
import com.soldelio.giants.client.HillGiantRenderer;
import com.soldelio.giants.client.StoneGiantModel;
import com.soldelio.giants.client.StoneGiantRenderer;
import com.soldelio.giants.client.StormGiantModel;
import com.soldelio.giants.client.StormGiantRenderer;
import com.soldelio.giants.registry.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;

public class JrhGiantsClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Each layer key is paired with the mesh factory of the matching model class, so a
        // renderer can look up its model under the key it declares.
        ModelLayerRegistry.registerModelLayer(StormGiantRenderer.STORM_GIANT_LAYER, StormGiantModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(HillGiantRenderer.HILL_GIANT_LAYER, HillGiantModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FrostGiantRenderer.FROST_GIANT_LAYER, FrostGiantModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(StoneGiantRenderer.STONE_GIANT_LAYER, StoneGiantModel::createBodyLayer);
        ModelLayerRegistry.registerModelLayer(FireGiantRenderer.FIRE_GIANT_LAYER, FireGiantModel::createBodyLayer);

        // Constructor references act as renderer factories that the game calls with a render
        // context, so no renderer is built here.
        EntityRendererRegistry.register(ModEntities.HILL_GIANT, HillGiantRenderer::new);
        EntityRendererRegistry.register(ModEntities.FROST_GIANT, FrostGiantRenderer::new);
        EntityRendererRegistry.register(ModEntities.STORM_GIANT, StormGiantRenderer::new);
        EntityRendererRegistry.register(ModEntities.STONE_GIANT, StoneGiantRenderer::new);
        EntityRendererRegistry.register(ModEntities.FIRE_GIANT, FireGiantRenderer::new);
        // The hurled boulder renders as its item, scaled up four times.
        EntityRendererRegistry.register(ModEntities.BOULDER, context -> new ThrownItemRenderer<>(context, 4.0f, false));
    }
}
