// Stand-in (stubs/) for Forge's PlayerSleepInBedEvent: a player tries to sleep; a listener may set a problem.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerSleepInBedEvent extends Event {
    private final Player player;
    private Player.BedSleepingProblem result;

    public PlayerSleepInBedEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public void setResult(Player.BedSleepingProblem result) {
        this.result = result;
    }

    public Player.BedSleepingProblem getResultStatus() {
        return result;
    }
}
