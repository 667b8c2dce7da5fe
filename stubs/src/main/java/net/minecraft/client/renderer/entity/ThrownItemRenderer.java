// Stand-in for Minecraft's ThrownItemRenderer: draws an entity as its item, scaled.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T, EntityRenderState> {
    public final float scale;
    public final boolean fullBright;

    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) {
        this.scale = scale;
        this.fullBright = fullBright;
    }

    @Override public EntityRenderState createRenderState() { return new EntityRenderState(); }
}
