/*
 * Checks what the client draws during the eternal night. Each of 300 frames must hold a black box
 * of 6 untextured quads 100 blocks out on every axis, plus 49 textured eye quads from a fixed set
 * of textures. The fog is replaced with black fog from 30 to 120. With the eye sky flag off,
 * nothing is drawn and the fog keeps its usual colour.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

class EyeSkyTest {
    private final Minecraft minecraft = new Minecraft();

    @Test
    void theEternalNightBringsABlackSkyWith49EyesAndBlackFogFrom30To120() {
        // Setting 96000 lets the first tick switch the night on.
        minecraft.server.overworld.m_8615_(96000L);
        Set<String> textures = new HashSet<>();
        for (int frame = 0; frame < 300; frame++) {
            Host.tick(minecraft, 1);
            // Quads without a texture make up the box.
            List<Minecraft.Quad> box = minecraft.drawn.stream().filter(quad -> quad.texture() == null).toList();
            assertEquals(6, box.size());
            // Every box corner has coordinates of 100 in absolute value, so the box is a cube 200
            // blocks across centred on the camera.
            assertTrue(box.stream().allMatch(quad -> quad.color().equals(new Vector4f(0.0F, 0.0F, 0.0F, 1.0F))
                    && quad.vertices().stream().allMatch(corner -> corner.absolute().equals(100.0F, 100.0F, 100.0F))));
            assertEquals(49, minecraft.drawn.size() - box.size());
            minecraft.drawn.stream().filter(quad -> quad.texture() != null).forEach(quad -> textures.add(quad.texture().path()));
        }
        // Over 300 frames every texture must be one of these paths, and at least one of the two
        // eyes_2 variants must appear.
        assertTrue(textures.stream().allMatch(texture -> texture.matches("textures/environment/(sky_eyes[1-4]?|eyes_2(flipped)?)\\.png")));
        assertTrue(textures.contains("textures/environment/eyes_2.png") || textures.contains("textures/environment/eyes_2flipped.png"));
        assertTrue(minecraft.fog.isCanceled());
        assertEquals(30.0F, minecraft.fog.getNearPlaneDistance());
        assertEquals(120.0F, minecraft.fog.getFarPlaneDistance());
        assertArrayEquals(new float[] {0.0F, 0.0F, 0.0F}, minecraft.fogColor.getRgb());
        assertTrue(Minecraft.MISSING.isEmpty(), Minecraft.MISSING::toString);
    }

    @Test
    void withoutItTheSkyAndTheFogAreLeftAlone() {
        // The flag is static and may stay true from another test, so it is cleared before the
        // tick.
        ClientFogHandler.isEyeSkyEventActive = false;
        Host.tick(minecraft, 1);
        assertTrue(minecraft.drawn.isEmpty());
        assertFalse(minecraft.fog.isCanceled());
        // With the event off the fog keeps the colour 0.75, 0.85, 1.0.
        assertArrayEquals(new float[] {0.75F, 0.85F, 1.0F}, minecraft.fogColor.getRgb());
    }
}
