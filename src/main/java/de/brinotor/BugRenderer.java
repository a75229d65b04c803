package de.brinotor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a bug as one camera-facing quad with the texture of its synced frame.
 */
public class BugRenderer extends EntityRenderer<BugEntity> {

    /**
     * Index 0 holds frame 1, since BugEntity's frames run from 1 to 6.
     */
    private static final ResourceLocation[] FRAME_TEXTURES = new ResourceLocation[6];

    static {
        for (int i = 0; i < FRAME_TEXTURES.length; i++) {
            FRAME_TEXTURES[i] = new ResourceLocation("brinotor", "textures/entity/bug/bug" + (i + 1) + ".png");
        }
    }

    public BugRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(BugEntity entity) {
        return FRAME_TEXTURES[entity.getTextureFrame() - 1];
    }

    @Override
    public void m_7392_(BugEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();

        // As for the envoy, turning by the negated camera yaw keeps the quad facing the camera horizontally.
        float cameraYaw = Minecraft.m_91087_().f_91063_.m_109153_().m_90590_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-cameraYaw));

        // The quad is centred on the entity position, the point the bug orbits on.
        AngelsEyeRenderer.drawCenteredQuad(poseStack, buffer.m_6299_(RenderType.m_110473_(m_5478_(entity))), 15728880, 0.6F, 0.6F);

        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }
}
