// Stand-in (stubs/) for Minecraft's GameRenderer: holds the main camera and names the shaders.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public Camera m_109153_() {
        return mainCamera;
    }

    public static String m_172808_() {
        return "position";
    }

    public static String m_172817_() {
        return "position_tex";
    }
}
