// Stand-in (stubs/) for Minecraft's integrated server: the overworld, the commands, the game tick, and the stop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    public final ServerLevel overworld = new ServerLevel(this, Level.f_46428_);
    public final List<ServerLevel> levels = new ArrayList<>(List.of(overworld));

    /** Starts the server: the mods register their commands. */
    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** Stops the server, as the player leaves the world; a new Minecraft() then opens a fresh one. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
    }

    /** Runs a chat command as the player; what fails comes back to the player in red. */
    public void runCommand(ServerPlayer player, String command) {
        try {
            commands.execute(command.startsWith("/") ? command.substring(1) : command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.m_5661_(Component.m_237113_("\u00a7c" + e.getMessage()), false);
        }
    }

    /** One game tick: each level with its entities, then each player. */
    public void tick() {
        for (ServerLevel level : levels) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, level));
            for (Entity entity : List.copyOf(level.entities())) {
                if (entity instanceof Player || entity.m_213877_()) continue;
                entity.m_8119_();
                Vec3 motion = entity.getDeltaMovement();
                entity.m_6034_(entity.m_20185_() + motion.f_82479_, entity.m_20186_() + motion.f_82480_, entity.m_20189_() + motion.f_82481_);
            }
            level.entities().removeIf(Entity::m_213877_);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, level));
            if (level.m_46469_().m_46170_(GameRules.f_46140_).get()) level.m_8615_(level.m_46468_() + 1);
        }
        for (ServerLevel level : levels) {
            for (ServerPlayer player : level.m_6907_()) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
                player.m_8119_();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            }
        }
    }
}
