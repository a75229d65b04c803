/*
 * Holds the client's floating eyes and draws them. spawnEye adds an EyeInstance to EYES and gives
 * it an EyeState in EYE_STATES. tick advances the blink counters of each live eye and drops
 * expired eyes from both collections. onRenderLevel draws every listed eye as a textured square at
 * the after-particles stage. Lifetime is measured in milliseconds, blinking in calls to tick. Both
 * collections are concurrent types, so iteration can overlap additions and removals.
 */
package de.brinotor;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BrinoTor.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EyeManager {

    // ---- EINSTELLUNGEN ----

    private static final ResourceLocation EYE_TEXTURE = new ResourceLocation(BrinoTor.MODID, "textures/entity/eyes.png");
    /**
     * This texture is shown while an eye's blinkTimer is above zero.
     */
    private static final ResourceLocation EYE_CLOSED_TEXTURE = new ResourceLocation(BrinoTor.MODID, "textures/entity/eyes2.png");

    // Die Gesamtlebenszeit, die ein Auge bestehen darf
    private static final long LIFETIME_MILLIS = 3000;

    // Blinzel-Einstellungen
    private static final int MIN_BLINK_DELAY = 20;
    /**
     * Delay and duration pairs are inclusive ranges in tick calls. For example, 20 + nextInt(50 -
     * 20 + 1) gives 20 to 50.
     */
    private static final int MAX_BLINK_DELAY = 50;
    private static final int MIN_BLINK_DURATION = 4;
    private static final int MAX_BLINK_DURATION = 6;

    /**
     * EyeInstance does not override equals or hashCode, so EYE_STATES is keyed by object identity.
     * Each add or removal copies EYES, and loops walk a snapshot.
     */
    private static final List<EyeInstance> EYES = new CopyOnWriteArrayList<>();
    // Map, um den Zustand jedes Auges individuell zu speichern
    private static final Map<EyeInstance, EyeState> EYE_STATES = new ConcurrentHashMap<>();
    /**
     * One shared generator supplies both the scale and blink draws of every EyeState.
     */
    private static final Random RANDOM = new Random();

    // Diese innere Klasse speichert, wann ein Auge als Nächstes blinzeln soll.
    private static class EyeState {
        private final float scale;
        /**
         * A delay of 20 means 20 decrementing calls and a blink on the 21st, so the first blink
         * comes after nextBlink plus one calls.
         */
        private int nextBlink = MIN_BLINK_DELAY + RANDOM.nextInt(MAX_BLINK_DELAY - MIN_BLINK_DELAY + 1);
        private int blinkTimer = 0;

        {
            // The final scale is assigned in an initializer block because the class has no
            // constructor.
            this.scale = generateScale();
        }

        private static float generateScale() {
            // roll is 0 to 99. 0 to 59 gives 1.0 (60%), 60 to 84 gives 0.7 (25%), 85 to 96 gives
            // 1.3 (12%), and 97 to 99 gives 1.7 (3%).
            int roll = RANDOM.nextInt(100);
            if (roll < 60) return 1.0F;
            if (roll < 85) return 0.7F;
            if (roll < 97) return 1.3F;
            return 1.7F;
        }
    }

    // Fügt ein neues Auge zur Welt hinzu
    public static void spawnEye(Vec3 position) {
        EyeInstance eye = new EyeInstance(position);
        EYES.add(eye);
        // The state is put in after the list add. A tick or render running in between finds no
        // state, which the null checks in both places skip.
        EYE_STATES.put(eye, new EyeState()); // Erstelle den Animationszustand für das neue Auge
    }

    // Wird jeden Tick aufgerufen und verwaltet die Animationen
    public static void tick() {
        for (EyeInstance eye : EYES) {
            // Dropping the state here already stops renderEye from drawing this eye, even before
            // the removeIf pass removes it from the list.
            if (eye.isExpired(LIFETIME_MILLIS)) {
                EYE_STATES.remove(eye);
                // Hier endet die Logik für dieses Auge, da es abgelaufen ist.
                continue;
            }

            EyeState state = EYE_STATES.get(eye);
            if (state == null) continue;

            // While closed, only blinkTimer counts down. nextBlink stays frozen until the eye
            // reopens.
            if (state.blinkTimer > 0) {
                // Augenzustand: ZU
                state.blinkTimer--;
            } else {
                // Augenzustand: AUF
                if (state.nextBlink > 0) {
                    state.nextBlink--;
                } else {
                    // Trigger einen Blinzel-Vorgang
                    state.blinkTimer = MIN_BLINK_DURATION + RANDOM.nextInt(MAX_BLINK_DURATION - MIN_BLINK_DURATION + 1);
                    state.nextBlink = MIN_BLINK_DELAY + RANDOM.nextInt(MAX_BLINK_DELAY - MIN_BLINK_DELAY + 1);
                }
            }
        }
        // Entferne alle abgelaufenen Augen am Ende des Ticks
        EYES.removeIf(eye -> {
            if (eye.isExpired(LIFETIME_MILLIS)) {
                EYE_STATES.remove(eye);
                return true;
            }
            return false;
        });
    }

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // Every other stage returns at once, so eyes are drawn only once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) {
            return;
        }
        if(EYES.isEmpty()) {
            return;
        }

        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();

        for (EyeInstance eye : EYES) {
            renderEye(eye, poseStack, buffer, camPos);
        }

        // Called once after all eyes are queued rather than once per eye.
        buffer.m_109911_();
    }

    private static void renderEye(EyeInstance eye, PoseStack poseStack, MultiBufferSource buffer, Vec3 camPos) {
        EyeState state = EYE_STATES.get(eye);
        // An eye whose state has already been removed, expired or not yet set, is not drawn.
        if (state == null) return;

        ResourceLocation texture = EYE_TEXTURE;
        if (state.blinkTimer > 0) {
            texture = EYE_CLOSED_TEXTURE;
        }

        float size = state.scale;

        // m_85836_ here and m_85849_ at the end bracket this eye's changes, so translations do not
        // carry over to the next eye.
        poseStack.m_85836_();
        // Offsets are eye position minus camera position. For example, eye 10.5 and camera 4.0
        // give 6.5 on that axis.
        poseStack.m_85837_(eye.position.f_82479_ - camPos.f_82479_, eye.position.f_82480_ - camPos.f_82480_, eye.position.f_82481_ - camPos.f_82481_);
        poseStack.m_252781_(Minecraft.m_91087_().f_91063_.m_109153_().m_253121_());
        // The quad spans 0 to size, so this shift centers it horizontally. For size 1.3 it spans
        // -0.65 to 0.65, while vertically it rises from the eye point by size.
        poseStack.m_252880_(-0.5F * size, 0, 0);

        VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110473_(texture));
        int fullBrightLight = 0xF000F0;

        // Corners go in the order (0,0), (size,0), (size,size), (0,size). v runs from 1 at the
        // bottom to 0 at the top, so the texture's top row sits on the upper edge.
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), 0, 0, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 1).m_7122_(0, 10).m_85969_(fullBrightLight).m_252939_(poseStack.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), size, 0, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 1).m_7122_(0, 10).m_85969_(fullBrightLight).m_252939_(poseStack.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), size, size, 0).m_6122_(255, 255, 255, 255).m_7421_(1, 0).m_7122_(0, 10).m_85969_(fullBrightLight).m_252939_(poseStack.m_85850_().m_252943_(), 0, 1, 0).m_5752_();
        vertexConsumer.m_252986_(poseStack.m_85850_().m_252922_(), 0, size, 0).m_6122_(255, 255, 255, 255).m_7421_(0, 0).m_7122_(0, 10).m_85969_(fullBrightLight).m_252939_(poseStack.m_85850_().m_252943_(), 0, 1, 0).m_5752_();

        poseStack.m_85849_();
    }
}
