// Stand-in (stubs/) for Minecraft's ClientLevel: the client's view of a server level, sharing its world.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true, server);
    }

    /** The local player and the server's entities; the local player stands for its server player. */
    public Iterable<Entity> m_104735_() {
        List<Entity> entities = new ArrayList<>(List.of(Minecraft.m_91087_().f_91074_));
        for (Entity entity : entities()) {
            if (!(entity instanceof ServerPlayer)) entities.add(entity);
        }
        return entities;
    }
}
