// Stand-in (stubs/) for Forge's IEventBus: a bus that listeners register on and events are posted to.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Registers the @SubscribeEvent methods: the static ones of a class, or the instance ones of an object. */
    void register(Object target);

    /** Hands the event to each listener whose parameter takes it; true if the event ends canceled. */
    boolean post(Event event);
}
