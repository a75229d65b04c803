/*
 * Checks the eternal night. One tick after the time reaches 96000, the static flags for eternity
 * and the eye sky are set, the time rule is switched off and time jumps to 114000. From then on
 * the player cannot sleep. The night returns when a world is reopened at the saved time, and it
 * returns on a client whose own flag is false. It does not come to a fresh world.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;

class EternityNightTest {

    @Test
    void fromDayFourTheNightHoldsAtMidnightAndNobodySleeps() {
        Minecraft minecraft = new Minecraft();
        ServerLevel level = minecraft.server.overworld;
        // At 95999 one tick reaches 96000 but eternity is not yet on, and sleep is still allowed.
        level.m_8615_(95999L);

        Host.tick(minecraft, 1);
        assertFalse(EternityNightManager.isEternityActive);
        assertNull(minecraft.serverPlayer.startSleepInBed());
        assertTrue(minecraft.serverPlayer.sleeping);

        // The next tick turns on both static flags and switches the time rule off.
        Host.tick(minecraft, 1);
        assertTrue(EternityNightManager.isEternityActive && ClientFogHandler.isEyeSkyEventActive);
        assertFalse(level.m_46469_().m_46170_(GameRules.f_46140_).get());
        Host.tick(minecraft, 100);
        // 114000 is 96000 plus 18000, the midnight point of a 24000-tick day. 100 ticks later it
        // has not moved.
        assertEquals(114000L, level.m_46468_());

        // Once the night holds, sleep is refused: the player stays awake and the action bar shows
        // the line checked below.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, minecraft.serverPlayer.startSleepInBed());
        assertFalse(minecraft.serverPlayer.sleeping);
        assertEquals(List.of("\u00a7cThe Eyes won't let you sleep"), minecraft.serverPlayer.actionBar);
    }

    @Test
    void itComesBackWhenTheWorldIsOpenedAgainAndOnEveryClientButNotInAFreshWorld() {
        Minecraft first = new Minecraft();
        first.server.overworld.m_8615_(96000L);
        Host.tick(first, 1);
        long saved = first.server.overworld.m_46468_();
        first.server.stop();

        // The flags are static and carry across instances. A fresh world must still read false
        // after one tick, and its player can sleep.
        Minecraft fresh = new Minecraft();
        Host.tick(fresh, 1);
        assertFalse(EternityNightManager.isEternityActive || fresh.fog.isCanceled());
        assertNull(fresh.serverPlayer.startSleepInBed());
        fresh.server.stop();

        Minecraft reopened = new Minecraft();
        // The new world gets only the saved time, and one tick turns the night back on.
        reopened.server.overworld.m_8615_(saved);
        Host.tick(reopened, 1);
        assertTrue(EternityNightManager.isEternityActive);
        // A remote client's own process never ran the server's switch.
        ClientFogHandler.isEyeSkyEventActive = false;
        Host.tick(reopened, 1);
        // Even with the client flag cleared, the next tick cancels the fog again.
        assertTrue(reopened.fog.isCanceled());
    }
}
