/*
 * Drives one client tick by tick and checks what its last frame drew and which sounds are playing:
 * the envoy's body and head quads with their size and height, the bug's frame texture, and the
 * switch from the hum to the attack sound. The helpers read Minecraft.drawn, which each tick's
 * frame clears and refills, so every assertion sees only the latest tick. After each test,
 * nothingIsMissing fails if any texture or sound was reported missing.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

class RenderingTest {
    private final Minecraft minecraft = new Minecraft();

    private List<String> textures() {
        return minecraft.drawn.stream().map(quad -> quad.texture().path()).toList();
    }

    private float width(int quad) {
        // The distance between a quad's first two corners, that is, the length of one edge in
        // eye-relative space.
        return minecraft.drawn.get(quad).vertices().get(0).distance(minecraft.drawn.get(quad).vertices().get(1));
    }

    private List<String> sounds() {
        return minecraft.m_91106_().playing().stream().map(SoundInstance::getLocation).map(Object::toString).toList();
    }

    @AfterEach
    void nothingIsMissing() {
        assertTrue(Minecraft.MISSING.isEmpty(), Minecraft.MISSING::toString);
    }

    @Test
    void theEnvoyIsDrawnBodyAndHeadAtScale8Or4ForASkyWatcherAndNotWhileVanished() {
        AngelsEyeEntity stalker = Host.spawnEnvoy(minecraft, "ground_stalker");
        Host.look(minecraft, 180.0F, 0.0F);
        while (stalker.f_19797_ % 90 != 84) Host.tick(minecraft, 1);
        // The loop above stops once f_19797_ % 90 is 84; at that point the blink texture is
        // expected over the body, and six ticks later the head texture is back.
        assertEquals(List.of("textures/entity/envoy/angels_eye_body.png", "textures/entity/envoy/angels_eye_blink.png"), textures());
        Host.tick(minecraft, 6);
        assertEquals("textures/entity/envoy/angels_eye_head.png", textures().get(1));
        assertEquals(8.0F, width(0), 1.0E-4F);
        // Corners are stored relative to the camera, so this checks that the body quad's first
        // corner sits at the envoy's own height.
        assertEquals(stalker.m_20186_() - minecraft.f_91074_.m_20188_(), minecraft.drawn.get(0).vertices().get(0).y, 1.0E-4);

        // The stalker is taken out first so that quad 0 of later frames belongs to the watcher.
        stalker.m_146870_();
        AngelsEyeEntity watcher = Host.spawnEnvoy(minecraft, "sky_watcher");
        Host.tick(minecraft, 1);
        // Half the ground stalker's edge of 8.
        assertEquals(4.0F, width(0), 1.0E-4F);
        watcher.setVanished(true);
        Host.tick(minecraft, 1);
        // A vanished envoy draws nothing at all, not even a partial quad.
        assertTrue(minecraft.drawn.isEmpty());
    }

    @Test
    void theHumLoopsUntilTheAttackWhoseLoopStopsItselfWhenTheEnvoyIsGone() {
        // This flag is a static shared by all tests, so it is set before the aggressor is spawned.
        EternityNightManager.isEternityActive = false;
        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "aggressor");
        Host.tick(minecraft, 1);
        assertEquals(List.of("brinotor:deep_hum"), sounds());

        while (!envoy.isAttacking()) Host.tick(minecraft, 1);
        // One extra tick after the loop, so the switch from deep_hum to angelic_descent shows in
        // the playing list.
        Host.tick(minecraft, 1);
        assertEquals(List.of("brinotor:angelic_descent"), sounds());

        while (!envoy.m_213877_()) Host.tick(minecraft, 1);
        // After m_213877_() turns true, one more tick must leave no sound playing, which shows the
        // attack loop stopped itself.
        Host.tick(minecraft, 1);
        assertEquals(List.of(), sounds());
    }

    @Test
    void aBugIsDrawnWithTheTextureOfItsFrame() {
        BugEntity bug = ModEntities.BUG.get().m_20615_(minecraft.server.overworld);
        // Three blocks along +z from the player's start at x 0.5, z 0.5.
        bug.m_6034_(0.5D, 66.0D, 3.5D);
        minecraft.server.overworld.m_7967_(bug);
        Host.look(minecraft, 0.0F, -90.0F);
        Host.tick(minecraft, 1);
        // The frame is read after the tick, so the expected name matches the texture that tick
        // drew.
        assertEquals(List.of("textures/entity/bug/bug" + bug.getTextureFrame() + ".png"), textures());
    }
}
