/*
 * Spawns at most one envoy at a time into a ServerLevel whose m_46472_() equals Level.f_46428_,
 * checked on the END phase of each level tick. A static timer counts ticks up to a day-dependent
 * threshold. When it is reached, the code checks that no living AngelsEyeEntity exists and rolls a
 * day-dependent chance. On success the first player of m_6907_() goes to spawnAngelNearPlayer,
 * which tries up to five random positions 20 to 45 blocks away. The timer and the Random are
 * static and shared by every level that passes the check.
 */
package de.brinotor;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brinotor")
public class AngelEyeSpawner {
    private static final Random RANDOM = new Random();
    /**
     * Static counter advanced once per qualifying tick and reset to 0 only when it reaches
     * checkTime. If checkTime drops, for example from 6000 to 4800 while the timer holds 5000, the
     * next tick fires at once.
     */
    private static int timer = 0;

    @SubscribeEvent
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        // Client levels and the START phase are ignored, so the timer advances only once per
        // server tick.
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel serverLevel) {
            if (serverLevel.m_46472_() != Level.f_46428_) return;

            // Integer division gives whole days; for example, 50000 / 24000 = 2, which selects the
            // 4800-tick, 10% row.
            long days = serverLevel.m_46468_() / 24000L;
            int checkTime;
            float chance;

            // Day 0 checks every 6000 ticks at 8%, days 1 and 2 every 4800 ticks at 10%, and day 3
            // every 4800 ticks at 15%. From day 4 on it checks every 3600 ticks at 20%.
            if (days == 0L) {
                checkTime = 6000;
                chance = 0.08f;
            } else if (days < 3L) {
                checkTime = 4800;
                chance = 0.10f;
            } else if (days == 3L) {
                checkTime = 4800;
                chance = 0.15f;
            } else {
                checkTime = 3600;
                chance = 0.20f;
            }

            timer++;
            if (timer >= checkTime) {
                // The timer is reset before the envoy check and the roll. A blocked or failed roll
                // therefore waits a whole period before the next attempt.
                timer = 0;
                
                // Any living AngelsEyeEntity in the level blocks spawning, whatever its mode and
                // however it was created.
                boolean envoyAlive = false;
                for (Entity e : serverLevel.m_8583_()) {
                    if (e instanceof AngelsEyeEntity && e.m_6084_()) {
                        envoyAlive = true;
                        break;
                    }
                }

                if (envoyAlive) {
                    return; 
                }

                // With no players the loop body never runs, and the roll is spent without a spawn.
                if (RANDOM.nextFloat() < chance) {
                    // Only the first player in the level is used as spawn anchor
                    for (ServerPlayer player : serverLevel.m_6907_()) {
                        spawnAngelNearPlayer(serverLevel, player, days);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Each attempt picks a fresh position and mode. The loop ends at the first spawned entity, so
     * at most one envoy spawns per call, and none if all five attempts fail.
     */
    private static void spawnAngelNearPlayer(ServerLevel level, ServerPlayer player, long days) {
        for(int i = 0; i < 5; i++) {
            // Distance is uniform in [20, 45) and the angle in [0, 2π). The int cast truncates
            // toward zero, so negative coordinates round up.
            double distance = 20.0 + RANDOM.nextDouble() * 25.0;
            double angle = RANDOM.nextDouble() * Math.PI * 2.0;
            
            int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
            int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
            
            AngelsEyeEntity.BehaviorMode mode;
            int spawnY;
            
            float chance = RANDOM.nextFloat();
            
            // Before day 4 the odds are 70% SKY_WATCHER, 20% GROUND_STALKER and 10% AGGRESSOR.
            // From day 4 they are 30%, 40% and 30%.
            if (days < 4L) {
                if (chance < 0.70f) { 
                    mode = AngelsEyeEntity.BehaviorMode.SKY_WATCHER;
                    // SKY_WATCHER Y is relative to the player; for example, a player at Y 64 gives
                    // 94 to 108.
                    spawnY = (int) (player.m_20186_() + 30 + RANDOM.nextInt(15));
                } else if (chance < 0.90f) { 
                    mode = AngelsEyeEntity.BehaviorMode.GROUND_STALKER;
                    // Ground modes take Y from the OCEAN_FLOOR_WG heightmap at the chosen column.
                    spawnY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                } else { 
                    mode = AngelsEyeEntity.BehaviorMode.AGGRESSOR;
                    spawnY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                }
            } else {
                if (chance < 0.30f) { 
                    mode = AngelsEyeEntity.BehaviorMode.SKY_WATCHER;
                    spawnY = (int) (player.m_20186_() + 30 + RANDOM.nextInt(15));
                } else if (chance < 0.70f) { 
                    mode = AngelsEyeEntity.BehaviorMode.GROUND_STALKER;
                    spawnY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                } else { 
                    mode = AngelsEyeEntity.BehaviorMode.AGGRESSOR;
                    spawnY = level.m_6924_(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
                }
            }
            
            BlockPos pos = new BlockPos(x, spawnY, z);
            
            // SKY_WATCHER skips these checks. The other modes need both the m_280555_() test on
            // the state at pos.m_7495_() and m_46859_(pos) to pass, or the attempt is dropped.
            if (mode != AngelsEyeEntity.BehaviorMode.SKY_WATCHER) {
                if (!level.m_8055_(pos.m_7495_()).m_280555_() || !level.m_46859_(pos)) {
                    continue; 
                }
            }
            
            AngelsEyeEntity entity = ModEntities.ANGELS_EYE.get().m_20615_(level);
            if (entity != null) {
                // Adding 0.5 to x and z centres the entity on the block column; yaw and pitch
                // start at zero.
                entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, 0.0F, 0.0F);
                // The mode is set before m_7967_ adds the entity, so it enters the level in its
                // chosen mode rather than the GROUND_STALKER default.
                entity.setBehaviorMode(mode);
                level.m_7967_(entity);
                System.out.println("[AngelEyeSpawner] Envoy spawned! Modus: " + mode + " bei " + pos);
                // The break is reached only after a successful add; a null from m_20615_ counts as
                // a failed attempt.
                break; 
            }
        }
    }
}
