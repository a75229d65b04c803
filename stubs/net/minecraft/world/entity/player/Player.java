// Stand-in (stubs/) for Minecraft's Player: eyes at 1.62, the chat and action-bar messages it got, and sleeping.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public abstract class Player extends LivingEntity {
    public final List<String> chat = new ArrayList<>();
    public final List<String> actionBar = new ArrayList<>();
    public boolean sleeping;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    public void m_5661_(Component message, boolean toActionBar) {
        (toActionBar ? actionBar : chat).add(message.text());
    }

    /** Tries to sleep in a bed: posts PlayerSleepInBedEvent, and sleeps unless a listener set a problem. */
    public BedSleepingProblem startSleepInBed() {
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this);
        MinecraftForge.EVENT_BUS.post(event);
        sleeping = event.getResultStatus() == null;
        return event.getResultStatus();
    }

    public enum BedSleepingProblem {
        OTHER_PROBLEM
    }
}
