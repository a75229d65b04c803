// Stand-in (stubs/) for the game's launcher: plays the host's part for one run of the mods in an integrated game.
// Usage: Main [--light N] [--time T] <ticks> [chat command ...]
//   --light N   block and sky light N at the player's spot
//   --time T    the day time to start at (96000 is day 4)
// It runs the chat command as the player, lets the ticks pass, has the player try to sleep, and prints what the
// host saw.
package net.minecraft.client.main;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.LightLayer;

public class Main {
    /**
     * Unlike the game's launcher, which parses named options and opens a window, this runs a set
     * number of ticks without a window and prints a report; any flag other than --time is taken as
     * a light level.
     */
    public static void main(String[] args) {
        Minecraft minecraft = new Minecraft();
        ServerLevel level = minecraft.server.overworld;
        ServerPlayer player = minecraft.serverPlayer;
        int next = 0;
        for (; args[next].startsWith("--"); next += 2) {
            int value = Integer.parseInt(args[next + 1]);
            if (args[next].equals("--time")) {
                level.m_8615_(value);
            } else {
                level.setLight(LightLayer.BLOCK, player.m_20183_(), value);
                level.setLight(LightLayer.SKY, player.m_20183_(), value);
            }
        }
        int ticks = Integer.parseInt(args[next]);
        String command = String.join(" ", Arrays.copyOfRange(args, next + 1, args.length));
        if (!command.isEmpty()) minecraft.server.runCommand(player, command);
        for (int i = 0; i < ticks; i++) minecraft.tick();

        System.out.println("after " + ticks + " ticks, day time " + level.m_46468_() + ", daylight cycle "
                + (level.m_46469_().m_46170_(GameRules.f_46140_).get() ? "on" : "off"));
        System.out.println("entities:");
        for (Entity entity : level.entities()) {
            String mode = entity instanceof de.brinotor.AngelsEyeEntity envoy ? " mode " + envoy.getBehaviorMode() : "";
            System.out.println("  " + Registry.of(Registries.ENTITY_TYPE).getKey(entity.m_6095_()) + " at " + entity.m_20182_() + mode);
        }
        System.out.println("player: health " + player.getHealth() + ", effects " + player.getActiveEffects().values()
                + String.format(", looking at yaw %.1f, pitch %.1f", player.m_146908_(), player.m_146909_()));
        System.out.println("the player tries to sleep: " + (player.startSleepInBed() == null ? "sleeps" : "refused"));
        player.chat.forEach(line -> System.out.println("chat: " + line));
        player.actionBar.forEach(line -> System.out.println("action bar: " + line));
        level.particles.forEach(sent -> System.out.println("particles sent: " + sent.count() + " " + sent.type().name() + " at " + sent.pos()));
        level.sounds.forEach(sound -> System.out.println("sound played: " + sound.sound().location() + " at " + sound.pos()));
        System.out.println("sounds playing: " + minecraft.m_91106_().playing());
        Map<String, Long> quads = minecraft.drawn.stream().collect(Collectors.groupingBy(
                quad -> quad.texture() == null ? String.format("untextured, rgb %.1f %.1f %.1f", quad.color().x, quad.color().y, quad.color().z)
                        : quad.texture().toString(), TreeMap::new, Collectors.counting()));
        System.out.println("last frame drew:");
        quads.forEach((texture, count) -> System.out.println("  " + count + " quads " + texture));
        if (minecraft.fog != null) System.out.println("fog: " + minecraft.fog.getNearPlaneDistance() + ".." + minecraft.fog.getFarPlaneDistance()
                + (minecraft.fog.isCanceled() ? " (applied)" : " (default)") + ", colour " + Arrays.toString(minecraft.fogColor.getRgb()));
        System.out.println("missing: " + (Minecraft.MISSING.isEmpty() ? "nothing" : Minecraft.MISSING));
    }
}
