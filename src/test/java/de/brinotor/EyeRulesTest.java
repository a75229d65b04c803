/*
 * Checks the rules behind the eyes. Danger progress rises from 0 to 1 over dark ticks 900 to 1100
 * and resets on a bright tick. A block counts as dark at block light 6 or less together with night
 * time or sky light 9 or less. An eye needs such a dark spot with both it and the block above
 * empty. Light and time are set on the server level, while DarknessChecker is asked through the
 * client level.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;

class EyeRulesTest {
    private final Minecraft minecraft = new Minecraft();
    private final ServerLevel level = minecraft.server.overworld;
    private final ClientLevel client = minecraft.f_91073_;
    private final BlockPos pos = new BlockPos(5, 70, 5);

    @Test
    void dangerProgressRisesFrom900To1100DarkTicksAndABrightTickResetsIt() {
        // By day only the player's spot is dark, so no eye finds a place.
        level.setLight(LightLayer.SKY, minecraft.serverPlayer.m_20183_(), 0);
        Host.tick(minecraft, 899);
        // 899 dark ticks give no progress at all.
        assertEquals(0.0F, EyeSpawner.getDangerProgress());
        level.setLight(LightLayer.SKY, minecraft.serverPlayer.m_20183_(), 15);
        // One bright tick clears the count, so the 1000 ticks that follow are counted from zero.
        Host.tick(minecraft, 1);
        level.setLight(LightLayer.SKY, minecraft.serverPlayer.m_20183_(), 0);
        Host.tick(minecraft, 1000);
        // Worked: (1000 - 900) / 200 = 0.5. At 1100 it reaches 1.0.
        assertEquals(0.5F, EyeSpawner.getDangerProgress());
        Host.tick(minecraft, 100);
        assertEquals(1.0F, EyeSpawner.getDangerProgress());
        Host.tick(minecraft, 50);
        // Beyond 1100 it stays clamped at 1.0.
        assertEquals(1.0F, EyeSpawner.getDangerProgress());
    }

    @Test
    void darkMeansBlockLightSixOrLessAndNightOrSkyLightNineOrLess() {
        level.setLight(LightLayer.BLOCK, pos, 6);
        level.setLight(LightLayer.SKY, pos, 10);
        // Block 6 passes, but sky 10 fails by day.
        assertFalse(DarknessChecker.isDarkEnough(client, pos));
        level.setLight(LightLayer.SKY, pos, 9);
        assertTrue(DarknessChecker.isDarkEnough(client, pos));
        level.setLight(LightLayer.BLOCK, pos, 7);
        // Block 7 fails whatever the sky light is.
        assertFalse(DarknessChecker.isDarkEnough(client, pos));

        level.setLight(LightLayer.BLOCK, pos, 6);
        level.setLight(LightLayer.SKY, pos, 15);
        // Sky light 15 fails, so only the time can pass. 12999 and 23000 are day. 13000 and 22999
        // are night. 37000 % 24000 = 13000 is night again.
        for (long time : new long[] {12999L, 13000L, 22999L, 23000L, 37000L}) {
            level.m_8615_(time);
            assertEquals(time % 24000L >= 13000L && time % 24000L < 23000L, DarknessChecker.isDarkEnough(client, pos), "time " + time);
        }
    }

    @Test
    void anEyeNeedsADarkSpotWhereItAndTheBlockAboveAreEmpty() {
        // 14000 is night, so sky light no longer matters for the spot.
        level.m_8615_(14000L);
        assertTrue(DarknessChecker.isValidEyePosition(client, pos));
        // Stone above the spot makes it invalid.
        level.setBlock(pos.m_7494_(), BlockState.STONE);
        assertFalse(DarknessChecker.isValidEyePosition(client, pos));
        level.setBlock(pos.m_7494_(), BlockState.AIR);
        // Stone in the spot itself makes it invalid.
        level.setBlock(pos, BlockState.STONE);
        assertFalse(DarknessChecker.isValidEyePosition(client, pos));
        level.setBlock(pos, BlockState.AIR);
        // Block light 7 makes the spot too bright.
        level.setLight(LightLayer.BLOCK, pos, 7);
        assertFalse(DarknessChecker.isValidEyePosition(client, pos));
    }
}
