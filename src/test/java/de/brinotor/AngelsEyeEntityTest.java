/*
 * Drives envoys of each mode through the shared Minecraft instance and the Host helpers, and
 * checks their rules. A sky watcher vanishes when looked away from and goes later. A ground
 * stalker goes after a net count of stare ticks. An aggressor teleports in front of the player,
 * charges a stare and then strikes. Each test sets the player's view with look or lookAt before it
 * ticks, because every rule depends on where the player looks. A chunk reload must keep each
 * envoy's mode and state.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

class AngelsEyeEntityTest {
    private final Minecraft minecraft = new Minecraft();

    @Test
    void aSkyWatcherVanishesWhenLookedAwayFromAndGoesWhenSeenAgainOrAfter601Ticks() {
        AngelsEyeEntity seenAgain = Host.spawnEnvoy(minecraft, "sky_watcher");
        Host.lookAt(minecraft, seenAgain.m_20299_(1.0F));
        // On the first tick the watcher is in view, so it stays.
        Host.tick(minecraft, 1);
        assertFalse(seenAgain.isVanished());
        // Yaw 0 with pitch 0 looks level, below a watcher that sits twenty blocks up, and so
        // counts as looking away.
        Host.look(minecraft, 0.0F, 0.0F);
        Host.tick(minecraft, 1);
        assertTrue(seenAgain.isVanished() && seenAgain.isInvisible());
        Host.lookAt(minecraft, seenAgain.m_20299_(1.0F));
        Host.tick(minecraft, 1);
        // Seeing the vanished watcher again removes it on that tick.
        assertTrue(seenAgain.m_213877_());

        Host.look(minecraft, 0.0F, 0.0F);
        // The player faces yaw 0 at this spawn, so the second watcher stands in the same place the
        // first did.
        AngelsEyeEntity waiting = Host.spawnEnvoy(minecraft, "sky_watcher");
        Host.lookAt(minecraft, waiting.m_20299_(1.0F));
        Host.tick(minecraft, 1);
        Host.look(minecraft, 180.0F, 0.0F);
        // Looking away for 601 ticks leaves the watcher vanished but present. The tick after that
        // removes it.
        Host.tick(minecraft, 601);
        assertTrue(waiting.isVanished() && !waiting.m_213877_());
        Host.tick(minecraft, 1);
        assertTrue(waiting.m_213877_());
    }

    @Test
    void aGroundStalkerGoesUpInSmokeAfterANet120TicksOfStaring() {
        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "ground_stalker");
        // The count never falls below 0, and looking away lets it fall back: 0 + 100 - 50 + 69 = 119.
        Host.look(minecraft, 180.0F, 0.0F);
        // These first 20 ticks start at a count of 0, so looking away leaves it there.
        Host.tick(minecraft, 20);
        Host.look(minecraft, 0.0F, 0.0F);
        Host.tick(minecraft, 100);
        Host.look(minecraft, 180.0F, 0.0F);
        Host.tick(minecraft, 50);
        Host.look(minecraft, 0.0F, 0.0F);
        Host.tick(minecraft, 69);
        assertFalse(envoy.m_213877_());
        assertTrue(minecraft.server.overworld.particles.isEmpty());

        // This tick brings the count to 120, which removes the stalker. The first particle then
        // recorded is the type checked below.
        Host.tick(minecraft, 1);
        assertTrue(envoy.m_213877_());
        assertEquals(ParticleTypes.f_123755_, minecraft.server.overworld.particles.get(0).type());
    }

    @Test
    void anAggressorTeleportsInFrontOfThePlayerAtMostOncePer10Ticks() {
        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "aggressor");
        Host.tick(minecraft, 1);
        // At yaw 180 the player faces -z, so the aggressor lands 5 blocks behind the player's
        // (0.5, 0.5) at z -4.5, and at y 63.62.
        Host.look(minecraft, 180.0F, 0.0F);
        Host.tick(minecraft, 1);
        assertEquals(0.5D, envoy.m_20185_(), 1.0E-6);
        assertEquals(63.62D, envoy.m_20186_(), 1.0E-4);
        assertEquals(-4.5D, envoy.m_20189_(), 1.0E-6);

        Host.look(minecraft, 0.0F, 0.0F);
        // After the teleport there is a 10-tick wait: 9 ticks facing +z leave the aggressor where
        // it was.
        Host.tick(minecraft, 9);
        assertEquals(-4.5D, envoy.m_20189_(), 1.0E-6);
        Host.tick(minecraft, 1);
        // On the tenth tick it jumps to z 5.5, 5 blocks in front along +z.
        assertEquals(5.5D, envoy.m_20189_(), 1.0E-6);
    }

    @Test
    void anAggressorStaredAtFor120TicksDashesFasterAndFasterBlindsThePlayerAndGoes() {
        // The flag is static and can stay true from another test. Clearing it here means the
        // strike leaves no bugs, which the last assertion checks.
        EternityNightManager.isEternityActive = false;
        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "aggressor");
        // Tick 119 of the stare is not yet an attack, and tick 120 is.
        Host.tick(minecraft, 119);
        assertFalse(envoy.isAttacking());
        Host.tick(minecraft, 1);
        assertTrue(envoy.isAttacking());

        double lastStep = 0.0D;
        while (!envoy.m_213877_()) {
            Vec3 before = envoy.m_20182_();
            Host.tick(minecraft, 1);
            // The step is the length of one tick's displacement: the square root of its dot
            // product with itself.
            double step = Math.sqrt(envoy.m_20182_().m_82546_(before).m_82526_(envoy.m_20182_().m_82546_(before)));
            // The step on the tick that removes the aggressor is not compared, since it may not be
            // a dash.
            if (!envoy.m_213877_()) assertTrue(step > lastStep);
            lastStep = step;
        }
        // The strike leaves its effect on the player for 40 ticks at most.
        assertTrue(minecraft.serverPlayer.getActiveEffects().get(MobEffects.f_19610_).duration <= 40);
        assertFalse(minecraft.server.overworld.particles.isEmpty());
        assertTrue(Host.entities(minecraft, BugEntity.class).isEmpty());
    }

    @Test
    void anEnvoyReloadedWithItsChunkKeepsItsModeAndState() {
        // The watcher behind the player, out of the way of the aggressor's camera pull.
        Host.look(minecraft, 180.0F, 0.0F);
        AngelsEyeEntity watcher = Host.spawnEnvoy(minecraft, "sky_watcher");
        Host.lookAt(minecraft, watcher.m_20299_(1.0F));
        Host.tick(minecraft, 1);
        Host.look(minecraft, 0.0F, 0.0F);
        Host.tick(minecraft, 1);
        AngelsEyeEntity aggressor = Host.spawnEnvoy(minecraft, "aggressor");
        // Attacks start at 120 stare ticks, so 121 ticks are enough to have one running before the
        // reload.
        Host.tick(minecraft, 121);
        int attackTicks = aggressor.getAttackTicks();

        minecraft.server.overworld.reloadEntities();
        List<AngelsEyeEntity> reloaded = Host.entities(minecraft, AngelsEyeEntity.class);
        // The order is expected to survive the reload: the watcher first, then the aggressor, as
        // they were spawned.
        assertEquals(List.of(AngelsEyeEntity.BehaviorMode.SKY_WATCHER, AngelsEyeEntity.BehaviorMode.AGGRESSOR),
                reloaded.stream().map(AngelsEyeEntity::getBehaviorMode).toList());
        assertTrue(reloaded.get(0).isVanished() && reloaded.get(0).isInvisible());
        assertTrue(reloaded.get(1).isAttacking());
        // The attack counter must carry over exactly, not restart.
        assertEquals(attackTicks, reloaded.get(1).getAttackTicks());
    }

    @Test
    void anAggressorFartherThan25BlocksChargesNoStare() {
        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "aggressor");
        // The player moves to z -21.5 after the spawn. 200 ticks, well past the 120 that start a
        // stare attack, go by without one.
        minecraft.moveTo(0.5D, 64.0D, -21.5D, 0.0F, 0.0F);
        Host.tick(minecraft, 200);
        assertFalse(envoy.isAttacking());
    }

    @Test
    void duringTheEternalNightTheStrikeLeaves15BugsAroundThePlayer() {
        // With the static flag on, the strike leaves bugs behind.
        EternityNightManager.isEternityActive = true;
        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "aggressor");
        while (!envoy.m_213877_()) Host.tick(minecraft, 1);

        assertEquals(15, Host.entities(minecraft, BugEntity.class).size());
        for (BugEntity bug : Host.entities(minecraft, BugEntity.class)) {
            Vec3 offset = bug.m_20182_().m_82546_(minecraft.serverPlayer.m_20299_(1.0F));
            // Each bug must be within 4 blocks of the player's eyes, checked as a squared distance
            // below 16.
            assertTrue(offset.m_82526_(offset) < 16.0D);
        }
    }
}
