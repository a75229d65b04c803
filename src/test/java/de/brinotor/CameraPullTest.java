/*
 * Checks the pull an aggressor puts on the player's camera. Within range, one tick turns the view
 * from yaw 30 toward a point above the aggressor. A sky watcher, a ground stalker, or an aggressor
 * too far away leave the view as it was.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

class CameraPullTest {
    private final Minecraft minecraft = new Minecraft();

    @Test
    void anAggressorWithin50BlocksPullsTheViewTowardAPointAboveIt() {
        Host.spawnEnvoy(minecraft, "aggressor");
        Host.look(minecraft, 30.0F, 0.0F);
        Host.tick(minecraft, 1);
        // One tick moves the yaw from 30 toward 0 but not all the way, and the pitch goes below 0,
        // which is upward.
        assertTrue(minecraft.f_91074_.m_146908_() > 0.0F && minecraft.f_91074_.m_146908_() < 30.0F);
        assertTrue(minecraft.f_91074_.m_146909_() < 0.0F);
    }

    @Test
    void aSkyWatcherAGroundStalkerOrAnAggressor50BlocksAwayLeavesTheViewAlone() {
        for (String mode : new String[] {"sky_watcher", "ground_stalker"}) {
            AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, mode);
            Host.look(minecraft, 30.0F, 0.0F);
            Host.tick(minecraft, 1);
            // The mode is the failure message, so the assertion names the mode that moved the
            // view.
            assertEquals(30.0F, minecraft.f_91074_.m_146908_(), mode);
            envoy.m_146870_();
        }
        Host.look(minecraft, 0.0F, 0.0F);
        Host.spawnEnvoy(minecraft, "aggressor");
        // This moveTo places the player at z -41.5 facing yaw 30, so the one tick that follows
        // starts from there.
        minecraft.moveTo(0.5D, 64.0D, -41.5D, 30.0F, 0.0F);
        Host.tick(minecraft, 1);
        assertEquals(30.0F, minecraft.f_91074_.m_146908_());
    }
}
