// Stand-in (stubs/) for Minecraft's MobEffectInstance: an effect on an entity, with its remaining duration in ticks.
package net.minecraft.world.effect;

public class MobEffectInstance {
    public final MobEffect effect;
    public int duration;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return effect.name() + " " + duration;
    }
}
