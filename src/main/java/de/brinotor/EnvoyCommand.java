/*
 * Adds an "envoy spawn <mode>" command when the command registration event fires. The command
 * places one AngelsEyeEntity in front of the running player with a chosen behavior mode. The mode
 * is a single word. The suggestion list offers three names, and the execute lambda maps the text
 * to a BehaviorMode. The entity is then created in the player's level, positioned from the
 * player's look vector, given the mode and added to the level, and the source gets a colored
 * feedback message.
 */
package de.brinotor;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = BrinoTor.MODID)
public class EnvoyCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        dispatcher.register(
                Commands.m_82127_("envoy")
                        .requires(source -> source.m_6761_(2)) // OP-Level 2 benötigt
                        .then(Commands.m_82127_("spawn")
                                .then(Commands.m_82129_("mode", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            // Suggestions are only hints, and any word is
                                            // accepted. A typo such as "sky_watch" still runs and
                                            // spawns a GROUND_STALKER through the default branch.
                                            builder.suggest("sky_watcher");
                                            builder.suggest("ground_stalker");
                                            builder.suggest("aggressor");
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> {
                                            CommandSourceStack source = context.getSource();
                                            ServerPlayer player = source.m_81375_();
                                            String modeStr = StringArgumentType.getString(context, "mode");

                                            // Matching ignores case, so "Sky_Watcher" selects
                                            // SKY_WATCHER. "ground_stalker" has no case of its own
                                            // and reaches GROUND_STALKER only through default.
                                            AngelsEyeEntity.BehaviorMode mode = switch (modeStr.toLowerCase()) {
                                                case "sky_watcher" -> AngelsEyeEntity.BehaviorMode.SKY_WATCHER;
                                                case "aggressor" -> AngelsEyeEntity.BehaviorMode.AGGRESSOR;
                                                default -> AngelsEyeEntity.BehaviorMode.GROUND_STALKER;
                                            };

                                            // When the creation call yields null, positioning,
                                            // spawning and the message are all skipped, but the
                                            // command still returns 1.
                                            AngelsEyeEntity envoy = ModEntities.ANGELS_EYE.get().m_20615_(player.m_284548_());
                                            if (envoy != null) {
                                                // Only the f_82479_ and f_82481_ parts of the look
                                                // vector are scaled by 8, so a steep view shortens
                                                // the horizontal distance. For example, a vector of
                                                // (0.6, -0.8, 0) puts the spawn 4.8 blocks along the
                                                // first axis and 0 along the third.
                                                Vec3 lookVec = player.m_20154_().m_82541_();
                                                double spawnX = player.m_20185_() + lookVec.f_82479_ * 8.0;
                                                // SKY_WATCHER spawns 20 above the player's m_20186_
                                                // value, and every other mode spawns at that same
                                                // value. No block or ground check is made for either
                                                // height.
                                                double spawnY = mode == AngelsEyeEntity.BehaviorMode.SKY_WATCHER ? player.m_20186_() + 20.0 : player.m_20186_();
                                                double spawnZ = player.m_20189_() + lookVec.f_82481_ * 8.0;
                                                envoy.m_6034_(spawnX, spawnY, spawnZ);
                                                // The mode is set before m_7967_ adds the entity, so
                                                // it is already in place when the level first holds
                                                // the entity.
                                                envoy.setBehaviorMode(mode); // Setze das angeforderte Verhalten
                                                player.m_284548_().m_7967_(envoy);
                                                // The section-sign codes in the text set chat colors
                                                // for the pieces that follow them.
                                                source.m_288197_(() -> Component.m_237113_("\u00a7aEnvoy im Modus \u00a7e" + mode.name() + " \u00a7agespawnt!"), true);
                                            }
                                            // The command reports 1 on every path, including the
                                            // null case above.
                                            return 1;
                                        }))));
    }
}
