// Stand-in for Minecraft's MobRenderer: a mob's model and texture; it walks as fast as it moves.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
    protected final M model;

    protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { this.model = model; }

    public M getModel() { return model; }
    public abstract Identifier getTextureLocation(S state);

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        Vec3 v = entity.getDeltaMovement();
        // Taken from horizontal speed times 4, capped at 1 (speed 0.1 gives 0.4), not from the
        // entity's walk animation as in Minecraft.
        state.walkAnimationSpeed = (float) Math.min(1, Math.sqrt(v.x() * v.x() + v.z() * v.z()) * 4);
        state.walkAnimationPos = state.ageInTicks * state.walkAnimationSpeed;
    }
}
