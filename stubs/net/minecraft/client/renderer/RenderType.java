// Stand-in (stubs/) for Minecraft's RenderType: how quads are drawn, here by their texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(ResourceLocation texture) {
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType(texture);
    }
}
