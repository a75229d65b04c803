// Stand-in (stubs/) for Minecraft's LookControl: turns its mob to look at an entity's eyes.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    private final Mob mob;

    public LookControl(Mob mob) {
        this.mob = mob;
    }

    /**
     * Turns at once and ignores both limits, unlike Minecraft's gradual turn.
     */
    public void m_24960_(Entity target, float maxYRot, float maxXRot) {
        Vec3 offset = target.m_20299_(1.0F).m_82546_(mob.m_20299_(1.0F));
        double horizontal = Math.sqrt(offset.f_82479_ * offset.f_82479_ + offset.f_82481_ * offset.f_82481_);
        mob.m_146922_((float) Math.toDegrees(Math.atan2(-offset.f_82479_, offset.f_82481_)));
        mob.m_146926_((float) Math.toDegrees(-Math.atan2(offset.f_82480_, horizontal)));
    }
}
