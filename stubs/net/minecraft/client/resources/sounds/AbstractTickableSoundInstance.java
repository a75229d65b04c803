// Stand-in (stubs/) for Minecraft's AbstractTickableSoundInstance: a sound ticked each client tick until it stops
// itself.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance implements SoundInstance {
    private final SoundEvent sound;
    private boolean stopped;

    protected float f_119573_ = 1.0F;
    protected float f_119574_ = 1.0F;
    protected double f_119575_;
    protected double f_119576_;
    protected double f_119577_;
    protected boolean f_119578_;
    protected int f_119579_;
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;

    /**
     * Ignores the source and random, which Minecraft keeps for the sound's volume category and
     * variant choice.
     */
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
    }

    @Override
    public ResourceLocation getLocation() {
        return sound.location();
    }

    public boolean m_7801_() {
        return stopped;
    }

    protected final void m_119609_() {
        stopped = true;
    }

    public boolean m_7784_() {
        return false;
    }

    public abstract void m_7788_();

    @Override
    public String toString() {
        return sound.location() + (f_119578_ ? " (loop)" : "") + String.format(" at (%.2f, %.2f, %.2f)", f_119575_, f_119576_, f_119577_);
    }
}
