// Stand-in (stubs/) for Minecraft's CommandSourceStack: a player running a command, with the player's op level.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return player.permissionLevel >= level;
    }

    public ServerPlayer m_81375_() {
        return player;
    }

    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        player.m_5661_(message.get(), false);
    }
}
