// Stand-in (stubs/) for Minecraft's ParticleTypes: the particle types that the mod sends.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleOptions f_123755_ = new ParticleOptions("smoke");
}
