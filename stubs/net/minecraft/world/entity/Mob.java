// Stand-in (stubs/) for Minecraft's Mob: a living entity with a look control.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final LookControl lookControl = new LookControl(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }
}
