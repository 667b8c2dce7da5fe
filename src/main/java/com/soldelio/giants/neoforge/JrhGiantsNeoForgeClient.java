/*
 * Client-only entrypoint that wires up giant rendering. The constructor subscribes two mod-bus
 * handlers. The first registers a body-layer definition for each of the five giants, pairing each
 * renderer's layer key with that giant's model createBodyLayer. The second binds each ModEntities
 * type to a renderer factory. The renderer handler reads the ModEntities static fields, so
 * entity-type registration must already have filled them.
 */
package com.soldelio.giants.neoforge;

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

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** NeoForge client mod constructor: install models/renderers. */
@Mod(value = "jrhgiants", dist = Dist.CLIENT)
public final class JrhGiantsNeoForgeClient {

    public JrhGiantsNeoForgeClient(IEventBus modBus) {
        modBus.addListener(EntityRenderersEvent.RegisterLayerDefinitions.class, JrhGiantsNeoForgeClient::onLayers);
        modBus.addListener(EntityRenderersEvent.RegisterRenderers.class, JrhGiantsNeoForgeClient::onRenderers);
    }

    /**
     * Only the five giants get layers here; the boulder needs no model layer because it is drawn
     * as an item.
     */
    private static void onLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(StormGiantRenderer.STORM_GIANT_LAYER, StormGiantModel::createBodyLayer);
        event.registerLayerDefinition(HillGiantRenderer.HILL_GIANT_LAYER, HillGiantModel::createBodyLayer);
        event.registerLayerDefinition(FrostGiantRenderer.FROST_GIANT_LAYER, FrostGiantModel::createBodyLayer);
        event.registerLayerDefinition(StoneGiantRenderer.STONE_GIANT_LAYER, StoneGiantModel::createBodyLayer);
        event.registerLayerDefinition(FireGiantRenderer.FIRE_GIANT_LAYER, FireGiantModel::createBodyLayer);
    }

    private static void onRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.HILL_GIANT, HillGiantRenderer::new);
        event.registerEntityRenderer(ModEntities.FROST_GIANT, FrostGiantRenderer::new);
        event.registerEntityRenderer(ModEntities.STORM_GIANT, StormGiantRenderer::new);
        event.registerEntityRenderer(ModEntities.STONE_GIANT, StoneGiantRenderer::new);
        event.registerEntityRenderer(ModEntities.FIRE_GIANT, FireGiantRenderer::new);
        // The boulder is drawn as its item sprite through ThrownItemRenderer, scaled by 4.0 and
        // without full-bright lighting.
        event.registerEntityRenderer(ModEntities.BOULDER, ctx -> new ThrownItemRenderer<>(ctx, 4.0f, false));
    }
}
