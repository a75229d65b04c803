// Stand-in (stubs/) for Forge's ViewportEvent: the fog distances and fog colour of a frame.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * This carries no renderer, camera or partial tick, unlike Forge's ViewportEvent.
 */
public class ViewportEvent extends Event {
    /** Canceling applies the near and far distances set. */
    public static class RenderFog extends ViewportEvent {
        private float nearPlaneDistance;
        private float farPlaneDistance;

        public RenderFog(float nearPlaneDistance, float farPlaneDistance) {
            this.nearPlaneDistance = nearPlaneDistance;
            this.farPlaneDistance = farPlaneDistance;
        }

        public float getNearPlaneDistance() {
            return nearPlaneDistance;
        }

        public float getFarPlaneDistance() {
            return farPlaneDistance;
        }

        public void setNearPlaneDistance(float distance) {
            nearPlaneDistance = distance;
        }

        public void setFarPlaneDistance(float distance) {
            farPlaneDistance = distance;
        }
    }

    public static class ComputeFogColor extends ViewportEvent {
        private final float[] rgb;

        public ComputeFogColor(float red, float green, float blue) {
            rgb = new float[] {red, green, blue};
        }

        public float[] getRgb() {
            return rgb;
        }

        public void setRed(float red) {
            rgb[0] = red;
        }

        public void setGreen(float green) {
            rgb[1] = green;
        }

        public void setBlue(float blue) {
            rgb[2] = blue;
        }
    }
}
