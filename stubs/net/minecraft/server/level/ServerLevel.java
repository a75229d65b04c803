// Stand-in (stubs/) for Minecraft's ServerLevel: the server's level, with its players and the particles sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, null);
        this.server = server;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public Iterable<Entity> m_8583_() {
        return entities();
    }

    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities()) {
            if (entity instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    public Entity m_8791_(UUID uuid) {
        for (Entity entity : entities()) {
            if (entity.m_20148_().equals(uuid)) return entity;
        }
        return null;
    }

    /**
     * Unloads each entity but the players and loads it again, as a chunk that is left and entered again, or a restart,
     * does: each is saved, removed, and replaced by a new entity of its type loaded from what was saved.
     */
    public void reloadEntities() {
        for (Entity entity : List.copyOf(entities())) {
            if (entity instanceof Player) continue;
            CompoundTag saved = entity.m_20240_(new CompoundTag());
            entity.m_146870_();
            Entity loaded = entity.m_6095_().m_20615_(this);
            loaded.m_20258_(saved);
            entities().set(entities().indexOf(entity), loaded);
        }
    }

    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new SentParticles(type, new Vec3(x, y, z), count));
        return count;
    }

    public record SentParticles(ParticleOptions type, Vec3 pos, int count) {
    }
}
