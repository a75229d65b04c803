/*
 * Checks bugs placed directly into the overworld with bugAt. A bug binds to a player within 15
 * blocks and circles their eyes at 2.8 blocks, while its texture frame changes. It is removed
 * after 600 ticks, when its player dies, or when the player looks straight at it, which also costs
 * 2 health.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

class BugEntityTest {
    private final Minecraft minecraft = new Minecraft();

    /**
     * The bug is created from the registered entity type, set at y 65 and added to the overworld
     * before the first tick.
     */
    private BugEntity bugAt(double x, double z) {
        BugEntity bug = ModEntities.BUG.get().m_20615_(minecraft.server.overworld);
        bug.m_6034_(x, 65.0D, z);
        minecraft.server.overworld.m_7967_(bug);
        return bug;
    }

    @Test
    void aBugTakesAPlayerWithin15CirclesItsEyesFlickersAndGoesAfter600Ticks() {
        // Looking straight up keeps the player from looking at the bug, which would hurt them and
        // remove it.
        Host.look(minecraft, 0.0F, -90.0F);
        BugEntity bug = bugAt(10.5D, 0.5D);
        Set<Integer> frames = new HashSet<>();
        for (int i = 0; i < 600; i++) {
            Host.tick(minecraft, 1);
            frames.add(bug.getTextureFrame());
            Vec3 offset = bug.m_20182_().m_82546_(minecraft.serverPlayer.m_20299_(1.0F));
            // Each tick the bug is 2.8 blocks from the player's eyes horizontally and within 0.3
            // vertically.
            assertEquals(2.8D, Math.hypot(offset.f_82479_, offset.f_82481_), 1.0E-6);
            assertTrue(Math.abs(offset.f_82480_) <= 0.3D);
        }
        // Every frame must be 1 to 6, the range BugRenderer's table reads at frame - 1.
        assertTrue(frames.size() > 1 && frames.stream().allMatch(frame -> frame >= 1 && frame <= 6), frames::toString);
        assertFalse(bug.m_213877_());
        Host.tick(minecraft, 1);
        // The bug survives 600 ticks and is removed on the 601st.
        assertTrue(bug.m_213877_());
    }

    @Test
    void aBugFartherThan15BlocksStaysUnboundAndABugWhosePlayerDiedGoes() {
        Host.look(minecraft, 0.0F, -90.0F);
        // The far bug stands 16 blocks from the player's x of 0.5, the near one 5 blocks.
        BugEntity far = bugAt(16.5D, 0.5D);
        BugEntity near = bugAt(5.5D, 0.5D);
        Host.tick(minecraft, 5);
        // Five ticks leave the far bug where it was placed, so it never bound to the player.
        assertEquals(16.5D, far.m_20185_());

        // Damage of 100 kills the player at 20 health, and the next tick removes the bound bug.
        minecraft.serverPlayer.m_6469_(minecraft.serverPlayer.m_269291_().m_269425_(), 100.0F);
        Host.tick(minecraft, 1);
        assertTrue(near.m_213877_());
    }

    @Test
    void lookingStraightAtABugCosts2HealthAndRemovesIt() {
        Host.look(minecraft, 0.0F, -90.0F);
        BugEntity bug = bugAt(3.5D, 0.5D);
        Host.tick(minecraft, 1);
        // A tick spent looking up leaves health at 20, so being near a bug does not cost health.
        assertEquals(20.0F, minecraft.serverPlayer.getHealth());

        Host.lookAt(minecraft, bug.m_20182_());
        Host.tick(minecraft, 1);
        assertEquals(18.0F, minecraft.serverPlayer.getHealth());
        assertTrue(bug.m_213877_());
    }
}
