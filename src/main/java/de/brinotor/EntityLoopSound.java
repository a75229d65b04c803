/*
 * Client-only sound that follows an entity. The constructor copies the given volume and pitch and
 * the entity's current coordinates into inherited fields, and sets a looping flag and linear
 * attenuation. Each call of m_7788_ copies the entity's coordinates in again while the entity
 * passes both checks. Otherwise it calls m_119609_, which the existing comment treats as ending
 * the sound.
 */
package de.brinotor;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class EntityLoopSound extends AbstractTickableSoundInstance {

    private final Entity entity;

    public EntityLoopSound(SoundEvent soundEvent, SoundSource category, Entity entity, float volume, float pitch) {
        super(soundEvent, category, SoundInstance.m_235150_());
        this.entity = entity;

        // Looping, ohne Verzögerung, mit gegebener Lautstärke und Tonhöhe
        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = volume;
        this.f_119574_ = pitch;

        // Position wird direkt gesetzt
        this.f_119575_ = entity.m_20185_();
        // The first vertical value comes from m_20186_, but updates use m_20188_, so the height
        // can shift once the first update runs.
        this.f_119576_ = entity.m_20186_();
        this.f_119577_ = entity.m_20189_();

        this.f_119580_ = SoundInstance.Attenuation.LINEAR;
    }

    @Override
    public boolean m_7784_() {
        // Returns true for every instance, with no condition on the entity.
        return true;
    }

    @Override
    public void m_7788_() {
        // The entity reference is kept for the whole life of the sound, so the position keeps
        // tracking it until one of these two checks fails.
        if (!entity.m_213877_() && entity.m_6084_()) {
            this.f_119575_ = entity.m_20185_();
            // Nutze Augen/Kopfhöhe für bessere Ortung
            this.f_119576_ = entity.m_20188_();
            this.f_119577_ = entity.m_20189_();
        } else {
            // Entity ist entfernt oder tot: Sound beenden
            this.m_119609_();
        }
    }
}
