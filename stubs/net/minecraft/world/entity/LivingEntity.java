// Stand-in (stubs/) for Minecraft's LivingEntity: health from its type's attributes, damage, effects that count
// down each tick, and line of sight.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    public DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier attributes = DefaultAttributes.SUPPLIERS.get(type);
        if (attributes == null) throw new IllegalStateException("Entity " + type + " has no attributes");
        health = (float) attributes.value(Attributes.f_22276_);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    /**
     * Replaces any instance of the same effect, where Minecraft merges with it.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect, effect);
        return true;
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffects() {
        return effects;
    }

    /**
     * The amount comes off health at once, with none of Minecraft's armour, invulnerability ticks
     * or events.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        health -= amount;
        lastDamageSource = source;
        return true;
    }

    public float getHealth() {
        return health;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /** Clear from eye to eye unless a solid block stands on the segment. */
    public boolean m_142582_(Entity target) {
        Vec3 from = m_20299_(1.0F);
        Vec3 segment = target.m_20299_(1.0F).m_82546_(from);
        int steps = (int) (Math.sqrt(segment.m_82526_(segment)) * 10.0D) + 1;
        for (int i = 0; i <= steps; i++) {
            Vec3 point = from.m_82520_(segment.f_82479_ * i / steps, segment.f_82480_ * i / steps, segment.f_82481_ * i / steps);
            if (m_9236_().m_8055_(BlockPos.containing(point.f_82479_, point.f_82480_, point.f_82481_)).m_280555_()) return false;
        }
        return true;
    }
}
