// Stand-in (stubs/) for Minecraft's BufferBuilder: collects vertices, transformed by their pose, and hands each
// finished quad, with its texture, to the frame's drawing.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class BufferBuilder implements VertexConsumer {
    /** The texture of a render type's buffer; null for the tesselator's, which draws with the shader texture. */
    private final ResourceLocation texture;
    private final List<Vector3f> vertices = new ArrayList<>();
    private boolean textured = true;
    private Vector3f next;

    public BufferBuilder(ResourceLocation texture) {
        this.texture = texture;
    }

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
        textured = format == DefaultVertexFormat.f_85817_;
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        next = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(next);
    }

    public void end() {
        ResourceLocation drawnTexture = texture != null ? texture : textured ? RenderSystem.shaderTexture : null;
        for (int i = 0; i + 4 <= vertices.size(); i += 4) {
            Minecraft.m_91087_().draw(drawnTexture, List.copyOf(vertices.subList(i, i + 4)));
        }
        vertices.clear();
    }
}
