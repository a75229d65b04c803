package de.brinotor;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BrinoTor.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class EyeSpawner {

    // ---- EINSTELLUNGEN (TEST-WERTE) ----
    private static final Random RANDOM = new Random();
    // Phase 1: langsam + weit (Startphase)
    private static final int MIN_COOLDOWN_TICKS = 30;
    private static final int MAX_COOLDOWN_TICKS = 70;
    /**
     * nextDouble() is below 1.0, so with this value the check below never skips a spawn.
     */
    private static final double SPAWN_CHANCE = 1.0;

    // Phase 2: schnell + nah (Täuschteil)
    private static final int MIN_COOLDOWN_INTENSE = 2;      // 2 Ticks (kann sehr ruckartig sein)
    private static final int MAX_COOLDOWN_INTENSE = 4;      // 4 Ticks
    private static final int MAX_ESCALATION_TICKS = 300;    // nach wie vielen Darkness-Ticks es voll eskaliert

    // Zeit, nach der Augen "aktiv" werden (30s = 600 Ticks)
    private static final int SPAWN_START_TICKS = 10 * 60; // 600

    // Distanzen: werden von weit -> nah skaliert
    private static final double MAX_EYE_DISTANCE = 35.0; // Weit
    private static final double MIN_EYE_DISTANCE = 6.0;  // Beinahe Nahkampf (Täuschung)

    // Overlay/Danger Einstellungen
    private static final int OVERLAY_START_TICKS = 15 * 60; // 45 Sekunden in Ticks
    private static final int OVERLAY_RAMP_TICKS = 200;      // wie schnell das Overlay hochfährt

    private static int cooldown = 0;
    private static int darkTicks = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // Wichtig: Manager soll jeden Tick Augen aktualisieren, unabhängig von Spieler/Level
        EyeManager.tick();

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        BlockPos playerPos = mc.f_91074_.m_20183_();

        // Prüfung, ob es am Spieler dunkel genug ist
        boolean playerIsDark = DarknessChecker.isDarkEnough(mc.f_91073_, playerPos);

        if (playerIsDark) {
            darkTicks++;
        } else {
            // A single non-dark tick resets the spawn ramp and the overlay to zero.
            darkTicks = 0;
        }

        // Debug: ab und zu Zustand ausgeben (nicht zu oft)
        if (darkTicks > 0 && darkTicks % 100 == 0) {
            int blockLight = mc.f_91073_.m_45517_(LightLayer.BLOCK, playerPos);
            int skyLight = mc.f_91073_.m_45517_(LightLayer.SKY, playerPos);
            System.out.println("[BrinoTor] blockLight=" + blockLight + " skyLight=" + skyLight + " dark=" + playerIsDark + " darkTicks=" + darkTicks);
        }

        // zu früh noch nichts spawnen
        if (darkTicks < SPAWN_START_TICKS) return;

        // The cooldown only counts down once darkTicks reaches 600. Leftover cooldown survives
        // leaving the dark.
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // Skaliere die Parameter basierend auf wie lange der Spieler im Dunkeln ist,
        // sodass sich die Erfahrung mit der Zeit verschlimmert.
        float intensity = Math.min(1.0f, (float) (darkTicks - SPAWN_START_TICKS) / (float) MAX_ESCALATION_TICKS);
        intensity = intensity * intensity; // quadratischer Ramp für mehr Spannung am Ende

        int dynamicInterval = Math.round(MIN_COOLDOWN_TICKS + (MIN_COOLDOWN_INTENSE - MIN_COOLDOWN_TICKS) * intensity);
        int dynamicRange = Math.round(MAX_COOLDOWN_TICKS + (MAX_COOLDOWN_INTENSE - MAX_COOLDOWN_TICKS) * intensity);
        // The upper value is never below the lower one (30..70 at intensity 0, 2..4 at intensity
        // 1), so the nextInt bound stays positive.
        cooldown = dynamicInterval + RANDOM.nextInt(dynamicRange - dynamicInterval + 1);

        // Chance zum Spawnen
        if (RANDOM.nextDouble() > SPAWN_CHANCE) return;

        // Distanz interpolieren: weit -> sehr nah
        double currentDistance = MAX_EYE_DISTANCE - (MAX_EYE_DISTANCE - MIN_EYE_DISTANCE) * intensity;

        // Kandidatposition suchen
        BlockPos eyePos = DarknessChecker.getRandomPosition(playerPos, currentDistance);
        boolean valid = DarknessChecker.isValidEyePosition(mc.f_91073_, eyePos);

        int eyeBlockLight = mc.f_91073_.m_45517_(LightLayer.BLOCK, eyePos);
        int eyeSkyLight = mc.f_91073_.m_45517_(LightLayer.SKY, eyePos);

        System.out.println("[BrinoTor] Spawn attempt: blockLight=" + eyeBlockLight + " skyLight=" + eyeSkyLight + " dark=" + DarknessChecker.isDarkEnough(mc.f_91073_, eyePos) + " position=" + eyePos + " valid=" + valid);

        if (valid) {
            // Auge in der Blockmitte spawnen
            Vec3 spawnPos = new Vec3(eyePos.m_123341_() + 0.5, eyePos.m_123342_() + 0.5, eyePos.m_123343_() + 0.5);
            EyeManager.spawnEye(spawnPos);
        }
    }

    /**
     * Liefert einen normalisierten Danger-Progress (0.0 - 1.0) basierend auf der
     * Anzahl der Ticks, die der Spieler im ausreichend dunklen Bereich war.
     * Die Overlay-Intensität startet nach OVERLAY_START_TICKS und steigt über
     * OVERLAY_RAMP_TICKS linear an.
     */
    public static float getDangerProgress() {
        // The overlay is 0 below 900 dark ticks, rises linearly and reaches 1.0 at 1100. For
        // example, 1000 gives 0.5.
        if (darkTicks < OVERLAY_START_TICKS) return 0.0f;
        float progress = (float) (darkTicks - OVERLAY_START_TICKS) / (float) OVERLAY_RAMP_TICKS;
        return Math.min(1.0f, progress);
    }
}
