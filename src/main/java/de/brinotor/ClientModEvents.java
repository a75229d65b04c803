package de.brinotor;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client only, on the MOD bus: every entity type in ModEntities needs a renderer here, or a client that meets it
 * crashes.
 */
@Mod.EventBusSubscriber(modid = BrinoTor.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ANGELS_EYE.get(), AngelsEyeRenderer::new);
        event.registerEntityRenderer(ModEntities.BUG.get(), BugRenderer::new);
    }
}
