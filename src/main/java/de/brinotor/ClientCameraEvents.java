/*
 * At the end of each client tick, finds the nearest living AngelsEyeEntity within 50 blocks (2500
 * squared). If it is in AGGRESSOR mode and the player faces within 90 degrees of a point 6.5
 * blocks above it, the player's yaw and pitch are turned a fraction of the way toward that point.
 * The fraction grows as the player gets closer, when the angle has widened since the last tick,
 * and while the entity is attacking. lastAngleDiff carries the previous tick's angle from one call
 * to the next.
 */
package de.brinotor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brinotor", value = Dist.CLIENT)
public class ClientCameraEvents {
    /**
     * Angle from the previous tick. It is only updated while a target in AGGRESSOR mode exists, so
     * it can be stale when one comes back into range.
     */
    private static float lastAngleDiff = 0.0f;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        if (mc.m_91104_()) return;

        AngelsEyeEntity targetEnvoy = null;
        double closestDistSqr = 2500;

        for (Entity entity : mc.f_91073_.m_104735_()) {
            if (entity instanceof AngelsEyeEntity envoy && envoy.m_6084_()) {
                double distSqr = player.m_20280_(envoy);
                if (distSqr < closestDistSqr) {
                    closestDistSqr = distSqr;
                    targetEnvoy = envoy;
                }
            }
        }

        if (targetEnvoy != null) {
            if (targetEnvoy.getBehaviorMode() != AngelsEyeEntity.BehaviorMode.AGGRESSOR) {
                return;
            }

            double distance = Math.sqrt(closestDistSqr);

            Vec3 playerEyePos = player.m_20299_(1.0f);
            Vec3 envoyEyePos = targetEnvoy.m_20182_().m_82520_(0.0D, 6.5D, 0.0D);
            Vec3 dirToEnvoy = envoyEyePos.m_82546_(playerEyePos).m_82541_();

            // Yaw comes from atan2(-x, z) and pitch from -asin(y), which matches the game's
            // convention that yaw 0 faces +Z and negative pitch looks up.
            float targetYaw = (float) Math.toDegrees(Math.atan2(-dirToEnvoy.f_82479_, dirToEnvoy.f_82481_));
            float targetPitch = (float) Math.toDegrees(-Math.asin(dirToEnvoy.f_82480_));

            // Both differences are wrapped into -180 to 180, so the turn always takes the short
            // way round.
            float yawDiff = Mth.m_14177_(targetYaw - player.m_146908_());
            float pitchDiff = Mth.m_14177_(targetPitch - player.m_146909_());

            float totalAngleDiff = (float) Math.sqrt(yawDiff * yawDiff + pitchDiff * pitchDiff);

            if (totalAngleDiff < 90.0f) {
                // The base pull runs from 0.08 at 50 blocks to 0.20 at zero distance. For example,
                // at 25 blocks it is 0.08 + 0.5 * 0.12 = 0.14 of the remaining angle per tick.
                float pullStrength = 0.08f + (float) ((1.0 - (distance / 50.0)) * 0.12f);

                // Counts as looking away only if the angle grew since the last tick and is above 8
                // degrees, so small wobble near the target is ignored.
                boolean isTryingToLookAway = totalAngleDiff > lastAngleDiff && totalAngleDiff > 8.0f;

                if (isTryingToLookAway) {
                    pullStrength *= 4.0f;
                }

                if (targetEnvoy.isAttacking()) {
                    pullStrength *= 2.0f;
                }

                // The boosts stack: at 25 blocks, looking away while the entity attacks gives 0.14
                // * 4 * 2 = 1.12, plus 0.2 on even ticks. A factor above 1 carries the view past
                // the target point.
                if (isTryingToLookAway && (player.f_19797_ % 2 == 0)) {
                    pullStrength += 0.2f;
                }

                player.m_146922_(player.m_146908_() + (yawDiff * pullStrength));
                player.m_146926_(player.m_146909_() + (pitchDiff * pullStrength));
            }

            // This is stored even when the angle is 90 degrees or more, so the next tick's
            // look-away test compares against it.
            lastAngleDiff = totalAngleDiff;
        }
    }
}
