/*
 * Checks how darkness hurts a player, by setting the light at the player's block and counting
 * ticks. At the 800th dark tick comes a 400-tick effect. From the 900th come darkness damage hits
 * 20 ticks apart, each 2 health, with one sound per dark stretch. A single bright tick starts the
 * count again.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.LightLayer;

class DarknessDamageTest {
    private final Minecraft minecraft = new Minecraft();
    private final ServerLevel level = minecraft.server.overworld;
    private final ServerPlayer player = minecraft.serverPlayer;

    /**
     * Block and sky light at the player's feet are both set to the same level.
     */
    private void light(int light) {
        level.setLight(LightLayer.BLOCK, player.m_20183_(), light);
        level.setLight(LightLayer.SKY, player.m_20183_(), light);
    }

    @Test
    void aPlayerInTheDarkGetsDarknessFrom800AndDarknessDamageFrom900WithTheSound() {
        // Even light level 10 lets the dark count run here.
        light(10);
        Host.tick(minecraft, 799);
        assertNull(player.getActiveEffects().get(MobEffects.f_216964_));
        Host.tick(minecraft, 1);
        // The effect arrives on tick 800, with a duration of 400.
        assertEquals(400, player.getActiveEffects().get(MobEffects.f_216964_).duration);
        Host.tick(minecraft, 99);
        // Up to tick 899 there is no hit and no sound.
        assertEquals(20.0F, player.getHealth());
        assertTrue(level.sounds.isEmpty());

        // Tick 900 brings the first hit: 20 to 18, with the mod's damage type and the sound at the
        // player's block.
        Host.tick(minecraft, 1);
        assertEquals(18.0F, player.getHealth());
        assertTrue(player.lastDamageSource.is(DarknessDamage.DARKNESS_DAMAGE_TYPE));
        assertEquals(ModSounds.HAPPY.get(), level.sounds.get(0).sound());
        assertEquals(player.m_20183_(), level.sounds.get(0).pos());
        assertTrue(Minecraft.MISSING.isEmpty(), Minecraft.MISSING::toString);
    }

    @Test
    void hitsCome20TicksApartTheSoundOncePerStretchAndABrightTickStartsAnew() {
        light(0);
        // After 919 ticks there has been only the hit at tick 900. Tick 920 brings the second, 18
        // to 16, and still just one sound.
        Host.tick(minecraft, 919);
        assertEquals(18.0F, player.getHealth());
        Host.tick(minecraft, 1);
        assertEquals(16.0F, player.getHealth());
        assertEquals(1, level.sounds.size());

        light(11);
        // One tick at light 11 resets the count, so the next 899 dark ticks pass without a hit.
        Host.tick(minecraft, 1);
        light(0);
        Host.tick(minecraft, 899);
        assertEquals(16.0F, player.getHealth());
        // Tick 900 of the new stretch hits again and plays a second sound.
        Host.tick(minecraft, 1);
        assertEquals(14.0F, player.getHealth());
        assertEquals(2, level.sounds.size());
        assertFalse(player.getActiveEffects().isEmpty());
    }
}
