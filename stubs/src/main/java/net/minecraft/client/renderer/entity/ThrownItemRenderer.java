// Stand-in for Minecraft's ThrownItemRenderer: takes the vanilla arguments and draws nothing.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T, EntityRenderState> {
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {}

    @Override public EntityRenderState createRenderState() { return new EntityRenderState(); }
}
