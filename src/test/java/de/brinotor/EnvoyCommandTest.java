/*
 * Checks the envoy spawn command. An operator spawns an envoy at a fixed offset from their view
 * and gets a chat reply. A player below permission level 2 is refused. Mode names match without
 * regard to case, an unknown name gives a ground stalker, and the three modes are suggested in
 * order.
 */
package de.brinotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;

class EnvoyCommandTest {

    @Test
    void anOpSpawnsASkyWatcherTwentyAboveAndEightAhead() {
        Minecraft minecraft = new Minecraft();

        AngelsEyeEntity envoy = Host.spawnEnvoy(minecraft, "sky_watcher");

        assertEquals(AngelsEyeEntity.BehaviorMode.SKY_WATCHER, envoy.getBehaviorMode());
        // The player stands at (0.5, 64, 0.5) facing yaw 0, along +z. So eight ahead is z 8.5 and
        // twenty above is y 84.
        assertEquals(0.5D, envoy.m_20185_(), 1.0E-6);
        assertEquals(84.0D, envoy.m_20186_(), 1.0E-6);
        assertEquals(8.5D, envoy.m_20189_(), 1.0E-6);
        // The chat must hold exactly this one line.
        assertEquals(List.of("\u00a7aEnvoy im Modus \u00a7eSKY_WATCHER \u00a7agespawnt!"), minecraft.serverPlayer.chat);
    }

    @Test
    void aPlayerBelowOpLevelTwoCannotRunIt() {
        Minecraft minecraft = new Minecraft();
        // Level 1 is below the level 2 the command needs.
        minecraft.serverPlayer.permissionLevel = 1;

        minecraft.server.runCommand(minecraft.serverPlayer, "envoy spawn aggressor");

        // No envoy exists and the first reply starts with the prefix shown, so the command did
        // nothing.
        assertTrue(Host.entities(minecraft, AngelsEyeEntity.class).isEmpty());
        assertTrue(minecraft.serverPlayer.chat.get(0).startsWith("\u00a7c"));
    }

    @Test
    void modesMatchIgnoringCaseAnUnknownOneIsAGroundStalkerAndTheThreeAreSuggested() throws Exception {
        Minecraft minecraft = new Minecraft();

        assertEquals(AngelsEyeEntity.BehaviorMode.AGGRESSOR, Host.spawnEnvoy(minecraft, "AGGRESSOR").getBehaviorMode());
        // Every envoy is removed from the overworld's entity list, so only the next spawn is
        // present.
        minecraft.server.overworld.entities().removeIf(AngelsEyeEntity.class::isInstance);
        assertEquals(AngelsEyeEntity.BehaviorMode.GROUND_STALKER, Host.spawnEnvoy(minecraft, "foo").getBehaviorMode());
        // The suggestions for an empty mode argument come in this order.
        assertEquals(List.of("sky_watcher", "ground_stalker", "aggressor"), minecraft.server.commands
                .getCompletionSuggestions("envoy spawn ", new CommandSourceStack(minecraft.serverPlayer)).get().getList());
    }
}
