// Stand-in (stubs/) for Minecraft's SoundInstance: a sound that the client plays.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation getLocation();

    static RandomSource m_235150_() {
        return new RandomSource();
    }

    enum Attenuation {
        NONE,
        LINEAR
    }
}
