package com.soldelio.giants.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

// The humanoid body all giants share: head, body, two arms and two legs.
public class GiantModel extends EntityModel<GiantRenderer.GiantRenderState> {
    private static final String[] LIMBS = {"right_arm", "left_arm", "right_leg", "left_leg"};
    private final ModelPart rightArm, leftArm, rightLeg, leftLeg;

    public GiantModel(ModelPart root) {
        super(root);
        rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm");
        rightLeg = root.getChild("right_leg");
        leftLeg = root.getChild("left_leg");
    }

    // Sized from the entity's box in blocks, 16 units to a block with the feet at y = 24. Limbs and
    // depth are a quarter of the width; the head is a cube; body and legs split the rest evenly.
    public static LayerDefinition createBodyLayer(float width, float height) {
        float u = width * 4, head = Math.min(height * 4, 2 * u), len = (height * 16 - head) / 2, top = 24 - 2 * len;
        int v = (int) (2 * head);
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-head / 2, -head, -head / 2, head, head, head), PartPose.offset(0, top, 0));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, v)
                .addBox(-u, 0, -u / 2, 2 * u, len, u), PartPose.offset(0, top, 0));
        for (int i = 0; i < 4; i++) {
            boolean arm = i < 2;
            root.addOrReplaceChild(LIMBS[i], CubeListBuilder.create().texOffs((int) ((arm ? 6 : 10) * u), v)
                    .addBox(-u / 2, 0, -u / 2, u, len, u),
                    PartPose.offset((i % 2 == 0 ? -u : u) * (arm ? 1.5f : 0.5f), arm ? top : 24 - len, 0));
        }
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
        if (state.dormant) rightLeg.xRot = leftLeg.xRot = (float) -Math.PI / 2;
        root().y = state.dormant ? 24 - rightLeg.y : 0;
    }
}
