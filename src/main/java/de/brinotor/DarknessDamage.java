/*
 * Counts, per player on the server, consecutive ticks at light level 10 or below, and resets the
 * count in brighter light. From 800 ticks on, a 400-tick effect is applied again on every tick.
 * From 900 ticks on, a 2-point hit of the darkness damage type lands every 20th tick. The first
 * hit in each dark stretch also plays a sound at the player; attackStartedMap tracks this and is
 * cleared whenever the count resets.
 */
package de.brinotor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brinotor", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DarknessDamage {

    public static final ResourceKey<DamageType> DARKNESS_DAMAGE_TYPE =
            ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("brinotor", "darkness"));

    private static final int DARKNESS_START_TICKS = 800;
    private static final int DAMAGE_START_TICKS = 900;
    private static final int DAMAGE_INTERVAL_TICKS = 20;
    private static final int DARKNESS_DURATION_TICKS = 400;
    private static final float DAMAGE_AMOUNT = 2.0F;

    /**
     * Both maps are keyed by player UUID, and entries are only ever added or overwritten here, so
     * a returning player keeps their last count.
     */
    private static final Map<UUID, Integer> darkTicksMap = new HashMap<>();
    private static final Map<UUID, Boolean> attackStartedMap = new HashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick is counted once and not twice.
        if (event.phase != TickEvent.Phase.END) return;

        if (event.player instanceof ServerPlayer serverPlayer) {
            UUID id = serverPlayer.m_20148_();
            int lightLevel = serverPlayer.m_9236_().m_46803_(serverPlayer.m_20183_());
            int darkTicks = darkTicksMap.getOrDefault(id, 0);

            // Any tick above light 10 drops the count straight to 0; there is no gradual recovery.
            darkTicks = (lightLevel <= 10) ? darkTicks + 1 : 0;
            darkTicksMap.put(id, darkTicks);

            // A reset also rearms the sound for the next dark stretch.
            if (darkTicks == 0) {
                attackStartedMap.put(id, false);
                return;
            }

            if (darkTicks >= DARKNESS_START_TICKS) {
                // Reapplied on every tick past 800, so the 400-tick effect never runs out while
                // the player stays dark, and it lingers up to 400 ticks after they leave the dark.
                serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, DARKNESS_DURATION_TICKS, 0, false, false, true));
            }

            if (darkTicks < DAMAGE_START_TICKS) return;
            // Since 900 is divisible by 20, hits fall at 900, 920, 940 and so on, once every 20
            // ticks.
            if (darkTicks % DAMAGE_INTERVAL_TICKS != 0) return;

            // The damage type is looked up by the key declared above, through the level's
            // registry, on every hit.
            Holder<DamageType> damageTypeHolder = serverPlayer.m_9236_().m_9598_()
                    .m_175515_(Registries.f_268580_).m_246971_(DARKNESS_DAMAGE_TYPE);
            DamageSource darknessDamage = new DamageSource(damageTypeHolder);

            serverPlayer.m_6469_(darknessDamage, DAMAGE_AMOUNT);

            // The sound plays only on the first hit of a stretch; the flag stays true until bright
            // light resets the count.
            boolean attackStarted = attackStartedMap.getOrDefault(id, false);
            if (!attackStarted) {
                serverPlayer.m_9236_().m_5594_(null, serverPlayer.m_20183_(), ModSounds.HAPPY.get(), SoundSource.AMBIENT, 1.0F, 1.0F);
                attackStartedMap.put(id, true);
            }
        }
    }
}
