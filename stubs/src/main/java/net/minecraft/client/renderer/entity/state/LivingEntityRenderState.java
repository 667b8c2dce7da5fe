// Stand-in for Minecraft's LivingEntityRenderState: adds the walk animation.
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
    public float walkAnimationPos, walkAnimationSpeed;
}
