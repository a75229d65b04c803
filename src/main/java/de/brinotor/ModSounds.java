package de.brinotor;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Each registry name matches its location path, for example "deep_hum" becomes
 * brinotor:deep_hum. SOUNDS is attached to the mod bus in BrinoTor.
 */
public class ModSounds {

    // DeferredRegister in den Soundeventsregistry legen
    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.f_256840_, BrinoTor.MODID);

    public static final RegistryObject<SoundEvent> HAPPY = SOUNDS.register("happy",
            () -> SoundEvent.m_262824_(new ResourceLocation(BrinoTor.MODID, "happy")));

    public static final RegistryObject<SoundEvent> ANGELIC_DESCENT = SOUNDS.register("angelic_descent",
            () -> SoundEvent.m_262824_(new ResourceLocation(BrinoTor.MODID, "angelic_descent")));

    public static final RegistryObject<SoundEvent> DEEP_HUM = SOUNDS.register("deep_hum",
            () -> SoundEvent.m_262824_(new ResourceLocation(BrinoTor.MODID, "deep_hum")));
}
