// Stand-in for Minecraft's ModelLayerLocation: names one layer of a model.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

public record ModelLayerLocation(Identifier model, String layer) {}
