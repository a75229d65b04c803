package de.brinotor;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One-way switch for the running world: only the server's stop sets isEternityActive back to false.
 */
@Mod.EventBusSubscriber(modid = BrinoTor.MODID)
public class EternityNightManager {

    /**
     * This is a static field, so it starts false in every new JVM and every newly opened world. If
     * dayCount is still at least 4, the switch fires again, including the time reset.
     */
    public static boolean isEternityActive = false;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Every client, remote or not, reads the eternal night from the day count of its overworld.
        if (event.phase == TickEvent.Phase.END && event.level.f_46443_ && event.level.m_46472_() == Level.f_46428_) {
            ClientFogHandler.isEyeSkyEventActive = event.level.m_46468_() / 24000L >= 4;
        }
        // The switch runs only in the END phase and only on server levels, so there is one check
        // per level per tick.
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel serverLevel)) {
            return;
        }

        if (serverLevel.m_46472_() == ServerLevel.f_46428_) {

            // 1. BERECHNE DEN TAG in der vorhandenen Welt
            long dayCount = serverLevel.m_46468_() / 24000L;

            // 2. AKTIVIERE DIE ERWEITERTEN NÄCHTE NACH 4 TAGEN
            if (dayCount >= 4 && !isEternityActive) {
                isEternityActive = true;
                // The client fog flag is a static on another class; the client of an integrated
                // server sees it at once, every client sets it from its own level above.
                ClientFogHandler.isEyeSkyEventActive = true;

                // A) Verhindert, dass die Nacht endet
                serverLevel.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(false, serverLevel.m_7654_());

                // B) Setzt die Welt sofort auf Mitternacht
                // Midnight of the same day, so the day count, which a restart reads again, stays.
                serverLevel.m_8615_(dayCount * 24000L + 18000L);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerSleep(PlayerSleepInBedEvent event) {
        // Wenn die "Ewige Nacht" aktiv ist, verhindere das Schlafen
        if (isEternityActive) {
            // The flag is global, so once active this blocks sleeping for every player in every
            // level.
            event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);
            Player player = event.getEntity();
            player.m_5661_(Component.m_237113_("§cThe Eyes won't let you sleep"), true);
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The next world opened in this game starts without the eternal night.
        isEternityActive = false;
    }
}
