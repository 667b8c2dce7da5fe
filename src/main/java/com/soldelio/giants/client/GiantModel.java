package com.soldelio.giants.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The humanoid body all giants share: head, body, two arms and two legs. */
public class GiantModel extends EntityModel<GiantRenderer.GiantRenderState> {
    private static final String[] LIMBS = {"right_arm", "left_arm", "right_leg", "left_leg"};
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public GiantModel(ModelPart root) {
        super(root);
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    /**
     * Sized from the entity's box in blocks, 16 units to a block with the feet at y = 24. Limbs and
     * depth are a quarter of the width; the head is a cube; body and legs split the rest evenly.
     */
    public static LayerDefinition createBodyLayer(float width, float height) {
        float u = width * 4; // a quarter of the width, in units
        float head = Math.min(height * 4, 2 * u); // a quarter of the height, no wider than the body
        float len = (height * 16 - head) / 2; // length of the body and of each limb
        float top = 24 - 2 * len; // the neck: body and legs stand on the feet at 24
        int v = (int) (2 * head); // texture row under the head's net
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-head / 2, -head, -head / 2, head, head, head), PartPose.offset(0, top, 0));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, v)
                .addBox(-u, 0, -u / 2, 2 * u, len, u), PartPose.offset(0, top, 0));
        for (int i = 0; i < 4; i++) {
            boolean arm = i < 2;
            // Texture: arms right of the body's 6u-wide net, legs right of the arms' 4u.
            root.addOrReplaceChild(LIMBS[i], CubeListBuilder.create().texOffs((int) ((arm ? 6 : 10) * u), v)
                    .addBox(-u / 2, 0, -u / 2, u, len, u),
                    // Arms hang beside the body from the shoulders, legs under it from the hips.
                    PartPose.offset((i % 2 == 0 ? -u : u) * (arm ? 1.5f : 0.5f), arm ? top : 24 - len, 0));
        }
        // The head's net on top; the body, arm and leg nets side by side under it, u + len tall.
        return LayerDefinition.create(mesh, (int) Math.ceil(14 * u), (int) Math.ceil(v + u + len));
    }

    @Override
    public void setupAnim(GiantRenderer.GiantRenderState state) {
        // Legs swing with walking, arms against them.
        float swing = (float) Math.cos(state.walkAnimationPos * 0.5f) * 0.8f * state.walkAnimationSpeed;
        rightLeg.xRot = swing;
        leftLeg.xRot = -swing;
        // Pound, boulder throw and lightning call raise both arms overhead.
        rightArm.xRot = state.poundWindup ? -2.8f : -swing / 2;
        leftArm.xRot = state.poundWindup ? -2.8f : swing / 2;
        // A dormant giant sits: legs forward, the whole body lowered by their length.
        if (state.dormant) {
            rightLeg.xRot = (float) -Math.PI / 2;
            leftLeg.xRot = (float) -Math.PI / 2;
        }
        root().y = state.dormant ? 24 - rightLeg.y : 0;
    }
}
