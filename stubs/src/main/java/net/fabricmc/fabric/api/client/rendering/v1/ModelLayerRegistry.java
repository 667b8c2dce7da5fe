// Stand-in for Fabric API's ModelLayerRegistry.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderers;

public final class ModelLayerRegistry {
    public static void registerModelLayer(ModelLayerLocation layer, Supplier<LayerDefinition> provider) {
        EntityRenderers.LAYERS.put(layer, provider);
    }
}
