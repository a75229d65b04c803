/*
 * Draws the envoy on the client as two textured quads turned by the negative camera yaw: a body,
 * and a smaller head that switches to a blink texture. It also starts looping sounds for each
 * entity. Each render call first prunes finished loops from two UUID-keyed maps. It then starts a
 * hum for a living envoy that lacks one and, once the entity reports attacking, stops that hum and
 * starts an attack loop. A vanished envoy is never frustum-culled, so its sound upkeep continues,
 * but nothing is drawn. SKY_WATCHER draws at scale 4 and tilts the whole model toward the local
 * player; the other modes draw at scale 8 and tilt only the head.
 */
package de.brinotor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class AngelsEyeRenderer extends EntityRenderer<AngelsEyeEntity> {

    private static final ResourceLocation BODY_TEXTURE = new ResourceLocation("brinotor", "textures/entity/envoy/angels_eye_body.png");
    private static final ResourceLocation HEAD_TEXTURE = new ResourceLocation("brinotor", "textures/entity/envoy/angels_eye_head.png");
    private static final ResourceLocation BLINK_TEXTURE = new ResourceLocation("brinotor", "textures/entity/envoy/angels_eye_blink.png");

    /**
     * Used only for the attack jitter, so the shake differs every frame.
     */
    private static final Random RANDOM = new Random();
    
    /**
     * One hum loop and one attack loop per entity UUID. A replacement starts only when none is
     * stored or the stored one reports m_7801_(). Loops that report it are dropped, and an ended
     * attack loop takes the hum it stopped along.
     */
    private final Map<UUID, EntityLoopSound> activeHumSounds = new HashMap<>();
    private final Map<UUID, EntityLoopSound> activeAttackSounds = new HashMap<>();

    public AngelsEyeRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean m_5523_(AngelsEyeEntity entity, Frustum camera, double x, double y, double z) {
        // Vanished envoys always pass the cull test, so m_7392_ still runs its sound handling.
        if (entity.isVanished()) return true;
        return super.m_5523_(entity, camera, x, y, z);
    }

    @Override
    public ResourceLocation m_5478_(AngelsEyeEntity entity) {
        return BODY_TEXTURE;
    }

    @Override
    public void m_7392_(AngelsEyeEntity entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        
        UUID entityId = entity.m_20148_();
        // Must run before the attack map is pruned, since it needs the finished attack entries to
        // find which hum to drop.
        activeAttackSounds.forEach((id, attack) -> { if (attack.m_7801_()) activeHumSounds.remove(id); });
        activeAttackSounds.values().removeIf(EntityLoopSound::m_7801_);
        activeHumSounds.values().removeIf(EntityLoopSound::m_7801_);

        if (entity.m_6084_()) {
            EntityLoopSound currentHum = activeHumSounds.get(entityId);
            EntityLoopSound currentAttack = activeAttackSounds.get(entityId);

            // A hum is started only when none is stored or the stored one is done, and only if the
            // DEEP_HUM registration is present.
            if ((currentHum == null || currentHum.m_7801_()) && ModSounds.DEEP_HUM != null && ModSounds.DEEP_HUM.isPresent()) {
                EntityLoopSound humSound = new EntityLoopSound(ModSounds.DEEP_HUM.get(), SoundSource.HOSTILE, entity, 50.0F, 0.8F);
                activeHumSounds.put(entityId, humSound);
                Minecraft.m_91087_().m_91106_().m_120367_(humSound); 
            }

            if (entity.isAttacking() && (currentAttack == null || currentAttack.m_7801_()) && ModSounds.ANGELIC_DESCENT != null && ModSounds.ANGELIC_DESCENT.isPresent()) {
                // The hum is stopped only if it is still playing, before the attack loop replaces
                // it.
                if (currentHum != null && !currentHum.m_7801_()) {
                    Minecraft.m_91087_().m_91106_().m_120399_(currentHum);
                }
                EntityLoopSound attackSound = new EntityLoopSound(ModSounds.ANGELIC_DESCENT.get(), SoundSource.HOSTILE, entity, 55.0F, 1.0F);
                activeAttackSounds.put(entityId, attackSound);
                Minecraft.m_91087_().m_91106_().m_120367_(attackSound);
            }
        }

        // Sound handling above has already run; a vanished envoy simply draws no quads.
        if (entity.isVanished()) {
            return; 
        }

        poseStack.m_85836_();

        float offsetX = 0.0F;
        float offsetY = 0.0F;
        float offsetZ = 0.0F;

        if (entity.isAttacking()) {
            // Jitter per axis is within ±intensity/2; for example, getAttackTicks() of 20 gives an
            // intensity of 0.6 and offsets up to ±0.3.
            float intensity = 0.3F + (entity.getAttackTicks() * 0.015F); 
            offsetX = (RANDOM.nextFloat() - 0.5F) * intensity;
            offsetY = (RANDOM.nextFloat() - 0.5F) * intensity;
            offsetZ = (RANDOM.nextFloat() - 0.5F) * intensity;
        }

        float currentScale = (entity.getBehaviorMode() == AngelsEyeEntity.BehaviorMode.SKY_WATCHER) ? 4.0F : 8.0F;

        // Lifting by half the scale puts the bottom of the centred quad at the entity's feet; at
        // scale 8 the quad spans 0 to 8.
        poseStack.m_252880_(offsetX, offsetY + currentScale * 0.5F, offsetZ);

        float cameraYaw = Minecraft.m_91087_().f_91063_.m_109153_().m_90590_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-cameraYaw));

        poseStack.m_85841_(currentScale, currentScale, currentScale);
        
        float pitchToPlayer = 0.0F;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            double dx = player.m_20185_() - entity.m_20185_();
            // The head's world height mirrors the local translations: half the scale plus 0.32 ×
            // scale. At scale 8 that is entity Y + 6.56.
            double headY = entity.m_20186_() + (currentScale * 0.5D) + (0.32D * currentScale);
            double dy = player.m_20188_() - headY;
            double dz = player.m_20189_() - entity.m_20189_();
            
            double distXZ = Math.sqrt(dx * dx + dz * dz);
            // Pitch comes from the vertical offset over horizontal distance; a player eye 10 above
            // the head at 10 blocks away gives 45°.
            pitchToPlayer = (float) Math.toDegrees(Math.atan2(dy, distXZ));
        }

        // SKY_WATCHER tilts the whole model here, while the other modes tilt only the head.
        if (entity.getBehaviorMode() == AngelsEyeEntity.BehaviorMode.SKY_WATCHER) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitchToPlayer));
        }

        int fullBrightLight = 15728880; 

        poseStack.m_85836_();
        VertexConsumer bodyConsumer = buffer.m_6299_(RenderType.m_110473_(BODY_TEXTURE));
        drawCenteredQuad(poseStack, bodyConsumer, fullBrightLight, 1.0F, 1.0F); 
        poseStack.m_85849_();

        poseStack.m_85836_();
        // The head sits 0.32 up and 0.05 off the body plane, so the two quads are not coplanar.
        poseStack.m_252880_(0.0F, 0.32F, -0.05F);

        if (entity.getBehaviorMode() != AngelsEyeEntity.BehaviorMode.SKY_WATCHER) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(pitchToPlayer));
        }

        ResourceLocation currentHeadTexture = entity.isBlinking() ? BLINK_TEXTURE : HEAD_TEXTURE;
        VertexConsumer headConsumer = buffer.m_6299_(RenderType.m_110473_(currentHeadTexture));
        // The head quad covers 0.16 × 0.09 of the scaled size; at scale 8 that is 1.28 by 0.72.
        drawCenteredQuad(poseStack, headConsumer, fullBrightLight, 0.16F, 0.09F); 
        poseStack.m_85849_();

        // Closes the push made before the translations; every push has a matching pop, so the
        // stack is balanced for super.m_7392_.
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    /**
     * Emits one quad with corners at ±width/2 and ±height/2 on z = 0 of the current pose. The
     * corners go bottom-left, bottom-right, top-right, top-left, so the texture's top row lands on
     * the top edge.
     */
    static void drawCenteredQuad(PoseStack poseStack, VertexConsumer builder, int light, float width, float height) {
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();

        float halfW = width / 2.0F;
        float halfH = height / 2.0F;

        builder.m_252986_(matrix, -halfW, -halfH, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 1.0F).m_7122_(0, 10).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix, halfW, -halfH, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(1.0F, 1.0F).m_7122_(0, 10).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix, halfW, halfH, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(1.0F, 0.0F).m_7122_(0, 10).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix, -halfW, halfH, 0.0F).m_6122_(255, 255, 255, 255).m_7421_(0.0F, 0.0F).m_7122_(0, 10).m_85969_(light).m_252939_(normal, 0.0F, 1.0F, 0.0F).m_5752_();
    }
}
