/*
 * While the shared isEyeSkyEventActive flag is set, fog is pulled in to 30 to 120 blocks and
 * colored black; otherwise both events pass through unchanged.
 */
package de.brinotor;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "brinotor", value = Dist.CLIENT)
public class ClientFogHandler {

    /**
     * Public static switch that is read here and by ClientSkyRenderer.
     */
    public static boolean isEyeSkyEventActive = false;

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (isEyeSkyEventActive) {
            event.setNearPlaneDistance(30.0f);
            event.setFarPlaneDistance(120.0f);
            // Canceling the event is what makes the game apply the new near and far distances.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (isEyeSkyEventActive) {
            event.setRed(0.0f);
            event.setGreen(0.0f);
            event.setBlue(0.0f);
        }
    }
}
