// Stand-in for Minecraft's ModelPart: a baked tree of named parts, each with a pivot and rotation.
package net.minecraft.client.model.geom;

import java.util.Map;

public final class ModelPart {
    public final Map<String, ModelPart> children;
    public float x, y, z, xRot;

    public ModelPart(Map<String, ModelPart> children) { this.children = children; }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new IllegalArgumentException("No model part " + name);
        return child;
    }
}
