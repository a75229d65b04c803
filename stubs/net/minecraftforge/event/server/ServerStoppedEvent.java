// Stand-in (stubs/) for Forge's ServerStoppedEvent: posted when the server has stopped, as the player leaves a world.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}
