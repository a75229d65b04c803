/*
 * Checks the eyes that appear around a player in the dark at night. Eyes start on dark tick 600,
 * 32 to 38 blocks away. Later ones come closer and faster, down to 3 to 9 blocks away and 3 to 5
 * ticks apart after tick 900. Each eye blinks: open for 21 to 51 ticks, then closed for 4 to 6.
 * Once the light returns, the eyes are gone after about three seconds of wall time, not a count of
 * ticks. Each eye is tracked by the first corner of its drawn quad.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.LightLayer;

class EyesInTheDarkTest {

    @Test
    void fromTheSixHundredthDarkTickBlinkingEyesAppearEverCloserAndFasterAndGoAfterThreeSeconds() throws Exception {
        Minecraft minecraft = new Minecraft();
        // 14000 is night, so the player's spot counts as dark without any light being set.
        minecraft.server.overworld.m_8615_(14000L);
        Host.tick(minecraft, 599);
        assertTrue(minecraft.drawn.isEmpty());

        // Quads come batched by texture, so an eye is known by its first corner; a new eye is the corner added.
        List<Integer> spawnTicks = new ArrayList<>();
        List<String> firstEyeTextures = new ArrayList<>();
        List<String> corners = List.of();
        String firstEye = null;
        // darkTicks counts the dark ticks, starting at 600.
        for (int darkTicks = 600; darkTicks <= 1000; darkTicks++) {
            Host.tick(minecraft, 1);
            List<String> previous = corners;
            corners = minecraft.drawn.stream().map(quad -> quad.vertices().get(0).toString()).toList();
            if (corners.size() > previous.size()) {
                spawnTicks.add(darkTicks);
                List<String> added = new ArrayList<>(corners);
                // Taking the previous tick's corners out of the current ones leaves the corner of
                // the new eye.
                previous.forEach(added::remove);
                Minecraft.Quad eye = minecraft.drawn.get(corners.indexOf(added.get(0)));
                Vector3f corner = eye.vertices().get(0);
                float distance = corner.length();
                // The first eye, at tick 600, is 32 to 38 blocks away. Eyes from tick 900 on are 3
                // to 9 away.
                assertTrue(darkTicks > 600 || distance > 32.0F && distance < 38.0F, "first distance " + distance);
                assertTrue(darkTicks < 900 || distance > 3.0F && distance < 9.0F, "late distance " + distance);
                assertTrue(corner.y > -1.2F, "below the player's feet: " + corner.y);
                // The first edge length times 10, rounded, must be 7, 10, 13 or 17. So an eye is
                // 0.7, 1.0, 1.3 or 1.7 blocks across.
                assertTrue(Set.of(7, 10, 13, 17).contains(Math.round(corner.distance(eye.vertices().get(1)) * 10.0F)));
            }
            // The first eye seen is kept by its corner, and its texture is recorded every tick to
            // time its blinks.
            firstEye = firstEye == null ? corners.get(0) : firstEye;
            firstEyeTextures.add(minecraft.drawn.get(corners.indexOf(firstEye)).texture().path());
        }

        assertEquals(600, spawnTicks.get(0));
        int firstInterval = spawnTicks.get(1) - spawnTicks.get(0);
        // The second eye comes 31 to 71 ticks after the first.
        assertTrue(firstInterval >= 31 && firstInterval <= 71, "first interval " + firstInterval);
        for (int i = 0; i + 1 < spawnTicks.size(); i++) {
            int interval = spawnTicks.get(i + 1) - spawnTicks.get(i);
            assertTrue(spawnTicks.get(i) < 900 || interval >= 3 && interval <= 5, "late interval " + interval);
        }
        // closed is the first tick the eye shows eyes2, so the eye was open for that many ticks.
        // open is how many ticks after that it shows eyes again.
        int closed = firstEyeTextures.indexOf("textures/entity/eyes2.png");
        int open = firstEyeTextures.subList(closed, firstEyeTextures.size()).indexOf("textures/entity/eyes.png");
        assertTrue(closed >= 21 && closed <= 51 && open >= 4 && open <= 6, "open for " + closed + ", closed for " + open);

        minecraft.server.overworld.setLight(LightLayer.BLOCK, minecraft.serverPlayer.m_20183_(), 15);
        // One bright tick does not clear the eyes at once.
        Host.tick(minecraft, 1);
        assertFalse(minecraft.drawn.isEmpty());
        // The eyes go after three seconds of real time, so the test sleeps 3.1 s before the tick
        // that must draw nothing.
        Thread.sleep(3100L);
        Host.tick(minecraft, 1);
        assertTrue(minecraft.drawn.isEmpty());
        assertTrue(Minecraft.MISSING.isEmpty(), Minecraft.MISSING::toString);
    }
}
