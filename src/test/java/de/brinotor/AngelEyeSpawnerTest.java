/*
 * Checks how envoys spawn once the eternal night holds on day four. Before each test, holdDayFour
 * sets the static eternity flag, turns off the game rule that EternityNightTest sees switched off
 * when the night holds, and sets the time to 96000, so the clock stays put. One test ticks until
 * the first envoy exists and checks where it stands. The other shows that a living envoy blocks
 * any new spawn.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;

/** Day 4, held there: a roll every 3600 ticks at 20%, so 93 rolls miss with a chance of 1 in 10^9. */
class AngelEyeSpawnerTest {
    /**
     * The loops run ROLLS * 3600 = 334800 ticks at most.
     */
    private static final int ROLLS = 93;

    private final Minecraft minecraft = new Minecraft();
    private final ServerLevel level = minecraft.server.overworld;

    @BeforeEach
    void holdDayFour() {
        // The flag is static, so it is set here directly and not left to the tick that would
        // switch it on.
        EternityNightManager.isEternityActive = true;
        level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(false, minecraft.server);
        level.m_8615_(96000L);
    }

    @Test
    void anEnvoyAppears20To45BlocksAwayHighUpOrOnTheGround() {
        List<AngelsEyeEntity> envoys = List.of();
        // The loop stops on the first tick that shows an envoy. If none appears, envoys.get(0)
        // throws and the test fails.
        for (int tick = 0; tick < ROLLS * 3600 && envoys.isEmpty(); tick++) {
            minecraft.tick();
            envoys = Host.entities(minecraft, AngelsEyeEntity.class);
        }
        AngelsEyeEntity envoy = envoys.get(0);

        // The horizontal distance is measured from (0.5, 0.5), where the player stands. The box of
        // 19 to 46 leaves one block of slack around 20 to 45.
        double distance = Math.hypot(envoy.m_20185_() - 0.5D, envoy.m_20189_() - 0.5D);
        assertTrue(distance >= 19.0D && distance <= 46.0D, "distance " + distance);
        if (envoy.getBehaviorMode() == AngelsEyeEntity.BehaviorMode.SKY_WATCHER) {
            // The player's feet are at y 64, so 94 to 108 means 30 to 44 blocks above them.
            assertTrue(envoy.m_20186_() >= 94.0D && envoy.m_20186_() <= 108.0D, "height " + envoy.m_20186_());
        } else {
            // In the ground case, the test checks the block under the envoy and the envoy's own
            // block.
            BlockPos pos = envoy.m_20183_();
            assertTrue(level.m_8055_(pos.m_7495_()).m_280555_() && level.m_46859_(pos), pos::toString);
        }
    }

    @Test
    void noEnvoySpawnsWhileOneLives() {
        Host.spawnEnvoy(minecraft, "ground_stalker");
        // Turning to yaw 180 keeps the player from staring at the stalker, which would remove it
        // after 120 ticks and free the slot.
        Host.look(minecraft, 180.0F, 0.0F);

        Host.tick(minecraft, ROLLS * 3600);

        assertEquals(1, Host.entities(minecraft, AngelsEyeEntity.class).size());
    }
}
