// Stand-in (stubs/) for Minecraft's RegistryAccess: reaches the game's registries. Damage types are data: each is
// loaded from data/<namespace>/damage_type/<name>.json on the classpath.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    static {
        Registry.of(Registries.f_268580_).loader = DamageType::load;
    }

    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<E>> key) {
        return Registry.of(key);
    }
}
