/*
 * When the eye-sky flag from ClientFogHandler is on, this draws over the sky at the after-sky
 * stage. It first draws a black cube around the camera, then a fixed set of textured eye quads
 * spread over the sky. The set is built once in the static initializer, with a random yaw, size,
 * texture and flip for each eye. Each frame, every eye advances its own blink timer and may switch
 * texture. It is then placed by rotating yaw, then pitch, and pushing it 60 units out, with a tiny
 * random jitter.
 */
package de.brinotor;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "brinotor", value = Dist.CLIENT)
public class ClientSkyRenderer {

    /**
     * Open-eye variants; each eye keeps the one it was given at generation.
     */
    private static final ResourceLocation[] NORMAL_TEXTURES = {
            new ResourceLocation("brinotor", "textures/environment/sky_eyes.png"),
            new ResourceLocation("brinotor", "textures/environment/sky_eyes1.png"),
            new ResourceLocation("brinotor", "textures/environment/sky_eyes2.png"),
            new ResourceLocation("brinotor", "textures/environment/sky_eyes3.png"),
            new ResourceLocation("brinotor", "textures/environment/sky_eyes4.png")
    };

    /**
     * Blink texture for unflipped eyes. Flipped eyes use the other one, so isFlipped affects only
     * the blinking image.
     */
    private static final ResourceLocation BLINK_NORMAL = new ResourceLocation("brinotor", "textures/environment/eyes_2.png");
    private static final ResourceLocation BLINK_FLIPPED = new ResourceLocation("brinotor", "textures/environment/eyes_2flipped.png");

    /**
     * Shared by generation, blink timing and per-frame jitter, so rendering draws random numbers
     * on every frame.
     */
    private static final Random RANDOM = new Random();

    private static class SkyEye {
        float yaw;
        float pitch;
        float size;

        ResourceLocation normalTexture;
        boolean isFlipped;

        boolean isBlinking;
        /**
         * Starts at a random 0 to 99 so that the eyes do not blink in step.
         */
        int blinkTimer;

        public SkyEye(float yaw, float pitch, float size, ResourceLocation normalTexture, boolean isFlipped) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.size = size;
            this.normalTexture = normalTexture;
            this.isFlipped = isFlipped;
            this.isBlinking = false;
            this.blinkTimer = RANDOM.nextInt(100);
        }
    }

    /**
     * generateSkyEyes is only called from the static block, so this list is filled once when the
     * class loads.
     */
    private static final List<SkyEye> EYES = new ArrayList<>();

    static {
        generateSkyEyes();
    }

    private static void generateSkyEyes() {
        // Rings sit at pitch -10, 8, 26, 44, 62 and 80. Each ring holds 12 times the cosine of its
        // pitch in eyes, clamped below at 3, with negative pitch treated as 0. That gives 12, 11,
        // 10, 8, 5 and 3 eyes, 49 in all; pitch 80 yields 2, which is raised to 3.
        EYES.clear();

        // Breitengradweise
        for (int pitch = -10; pitch <= 85; pitch += 18) {

            // Sphärische Dichte: Je weiter oben, desto weniger Augen benötigt man
            int count = (int)(12.0 * Math.cos(Math.toRadians(Math.max(0, pitch))));
            if (count < 3) count = 3; // minimum

            for (int i = 0; i < count; i++) {
                // Eyes are spaced evenly around the ring, each nudged up to 12 degrees further.
                // The size, 3 to 9, is a half-width, so quads span 6 to 18 units.
                float yaw = (360.0f / count) * i + RANDOM.nextFloat() * 12.0f;
                float size = 3.0f + RANDOM.nextFloat() * 6.0f;

                ResourceLocation baseTex = NORMAL_TEXTURES[RANDOM.nextInt(NORMAL_TEXTURES.length)];
                boolean flipped = RANDOM.nextBoolean();

                EYES.add(new SkyEye(yaw, pitch, size, baseTex, flipped));
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Draws only at the after-sky stage and only while the fog handler's flag is on.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        if (!ClientFogHandler.isEyeSkyEventActive) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) return;

        PoseStack poseStack = event.getPoseStack();

        // --- Black Sky Box ---
        Tesselator tesselator = Tesselator.m_85913_();
        BufferBuilder bufferBuilder = tesselator.m_85915_();

        // Culling and the depth test are off and depth writes are disabled. The box, seen from
        // inside, therefore covers the sky without hiding anything drawn after it.
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.disableBlend();

        RenderSystem.setShader(GameRenderer::m_172808_);
        // The color shader is tinted fully black. It stays black until it is reset before the eyes
        // are drawn.
        RenderSystem.setShaderColor(0.0f, 0.0f, 0.0f, 1.0f);

        Matrix4f boxMatrix = poseStack.m_85850_().m_252922_();
        float boxSize = 100.0f;
        // The vertex format must match drawPureBlackBox, which emits positions only.
        bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85814_);

        drawPureBlackBox(bufferBuilder, boxMatrix, boxSize);

        tesselator.m_85914_();

        // --- Eye Rendering ---
        RenderSystem.enableCull();
        // Depth testing is back on and the shader color is reset to white, so the eye textures
        // keep their own colors; blending lets transparent texels show the black behind them.
        RenderSystem.enableDepthTest();
        RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172817_);

        for (SkyEye eye : EYES) {

            // Blinking
            eye.blinkTimer++;
            // The threshold is redrawn on every frame from 60 to 139. Once past 60, a timer
            // therefore has a growing chance to trip, and it always trips after 139 frames. On a
            // trip the eye blinks with a 30 percent chance, and that state holds until the next
            // trip. All of this counts frames, not ticks.
            if (eye.blinkTimer > 60 + RANDOM.nextInt(80)) {
                eye.blinkTimer = 0;
                eye.isBlinking = RANDOM.nextFloat() < 0.30f;
            }

            ResourceLocation currentTexture;

            if (eye.isBlinking) {
                currentTexture = eye.isFlipped ? BLINK_FLIPPED : BLINK_NORMAL;
            } else {
                currentTexture = eye.normalTexture;
            }

            RenderSystem.setShaderTexture(0, currentTexture);
            // Each eye pushes and pops its own pose, so rotations never build up from one eye to
            // the next.
            poseStack.m_85836_();

            // Yaw first, then pitch, then a 60-unit move along -Z puts the quad on a sphere of
            // radius 60, inside the 100-unit black box.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(eye.yaw));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(eye.pitch));

            poseStack.m_85837_(0, 0, -60.0);

            // Jitter
            float jitterX = (RANDOM.nextFloat() - 0.5f) * 0.1f;
            float jitterY = (RANDOM.nextFloat() - 0.5f) * 0.1f;
            // New jitter each frame, up to 0.05 units either way on X and Y, makes the eyes
            // tremble.
            poseStack.m_85837_(jitterX, jitterY, 0.0f);

            Matrix4f eyeMatrix = poseStack.m_85850_().m_252922_();

            float sz = eye.size;

            // Positions with texture coordinates. V is inverted, so the image's top row lands on
            // the quad's +Y edge.
            bufferBuilder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);

            bufferBuilder.m_252986_(eyeMatrix, -sz, -sz, 0).m_7421_(0f, 1f).m_5752_();
            bufferBuilder.m_252986_(eyeMatrix,  sz, -sz, 0).m_7421_(1f, 1f).m_5752_();
            bufferBuilder.m_252986_(eyeMatrix,  sz,  sz, 0).m_7421_(1f, 0f).m_5752_();
            bufferBuilder.m_252986_(eyeMatrix, -sz,  sz, 0).m_7421_(0f, 0f).m_5752_();

            tesselator.m_85914_();
            poseStack.m_85849_();
        }

        // Leaves blending off and depth writes on for whatever renders next; culling and depth
        // testing stay enabled from the eye pass.
        RenderSystem.disableBlend();
        RenderSystem.depthMask(true);
    }

    /**
     * Emits six quads of four corners each, around the origin at half-size s. Winding does not
     * matter because culling is off while the box draws.
     */
    private static void drawPureBlackBox(BufferBuilder builder, Matrix4f matrix, float s) {
        builder.m_252986_(matrix, -s, -s, -s).m_5752_();
        builder.m_252986_(matrix,  s, -s, -s).m_5752_();
        builder.m_252986_(matrix,  s, -s,  s).m_5752_();
        builder.m_252986_(matrix, -s, -s,  s).m_5752_();
        builder.m_252986_(matrix, -s, s, s).m_5752_();
        builder.m_252986_(matrix,  s, s, s).m_5752_();
        builder.m_252986_(matrix,  s, s, -s).m_5752_();
        builder.m_252986_(matrix, -s, s, -s).m_5752_();
        builder.m_252986_(matrix, -s, -s, -s).m_5752_();
        builder.m_252986_(matrix, -s, s, -s).m_5752_();
        builder.m_252986_(matrix,  s, s, -s).m_5752_();
        builder.m_252986_(matrix,  s, -s, -s).m_5752_();
        builder.m_252986_(matrix,  s, -s,  s).m_5752_();
        builder.m_252986_(matrix,  s, s, s).m_5752_();
        builder.m_252986_(matrix, -s, s, s).m_5752_();
        builder.m_252986_(matrix, -s, -s, s).m_5752_();
        builder.m_252986_(matrix,  s, -s, -s).m_5752_();
        builder.m_252986_(matrix,  s, s, -s).m_5752_();
        builder.m_252986_(matrix,  s, s, s).m_5752_();
        builder.m_252986_(matrix,  s, -s, s).m_5752_();
        builder.m_252986_(matrix, -s, -s, s).m_5752_();
        builder.m_252986_(matrix, -s, s, s).m_5752_();
        builder.m_252986_(matrix, -s, s, -s).m_5752_();
        builder.m_252986_(matrix, -s, -s, -s).m_5752_();
    }
}
