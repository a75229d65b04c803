// Stand-in (stubs/) for Minecraft's DamageSources: the game's own damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DamageSources {
    public DamageSource m_269425_() {
        // Builds the type directly; Minecraft takes it from the registry.
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", "generic"));
        return new DamageSource(new Holder.Reference<>(key, new DamageType("generic")));
    }
}
