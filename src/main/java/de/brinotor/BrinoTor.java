package de.brinotor;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(BrinoTor.MODID)
public class BrinoTor {
    public static final String MODID = "brinotor";

    /**
     * Both DeferredRegisters must be attached to the mod bus in this constructor. Otherwise their
     * RegistryObject.get() calls fail later.
     */
    public BrinoTor() {
        // Holt den Event-Bus, um Registrierungen für diesen Mod durchzuführen
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Registriere Sounds und Entity-Typen auf dem Event-Bus
        ModSounds.SOUNDS.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
    }
}
