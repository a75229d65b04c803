/*
 * Holds the helpers the tests share: ticking the instance a given number of times, listing
 * overworld entities by class, spawning an envoy through the command as the server player, and
 * turning the client player's view. look and lookAt keep the player where they stand, so a test
 * can turn the view between ticks without moving the player.
 */
package de.brinotor;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;

/** The host controls that the tests share. */
final class Host {
    private Host() {
    }

    static void tick(Minecraft minecraft, int ticks) {
        // Each tick is one call to minecraft.tick.
        for (int i = 0; i < ticks; i++) minecraft.tick();
    }

    static <T> List<T> entities(Minecraft minecraft, Class<T> type) {
        // Entities come back in the overworld list's order, filtered and cast to the given class.
        return minecraft.server.overworld.entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static AngelsEyeEntity spawnEnvoy(Minecraft minecraft, String mode) {
        // spawnEnvoy returns the last envoy in the list, which is the one just spawned only if the
        // command added one. If it added none, an older envoy comes back, or get throws on an
        // empty list.
        minecraft.server.runCommand(minecraft.serverPlayer, "envoy spawn " + mode);
        List<AngelsEyeEntity> envoys = entities(minecraft, AngelsEyeEntity.class);
        return envoys.get(envoys.size() - 1);
    }

    /** Turns the player, where it stands, to look at the point. */
    static void lookAt(Minecraft minecraft, Vec3 point) {
        // The offset runs from the player's eyes to the point.
        Vec3 offset = point.m_82546_(minecraft.f_91074_.m_20299_(1.0F));
        double horizontal = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
        minecraft.moveTo(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20186_(), minecraft.f_91074_.m_20189_(),
                (float) Math.toDegrees(Math.atan2(-offset.f_82479_, offset.f_82481_)), (float) Math.toDegrees(-Math.atan2(offset.f_82480_, horizontal)));
    }

    static void look(Minecraft minecraft, float yRot, float xRot) {
        minecraft.moveTo(minecraft.f_91074_.m_20185_(), minecraft.f_91074_.m_20186_(), minecraft.f_91074_.m_20189_(), yRot, xRot);
    }
}
