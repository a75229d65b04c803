// Stand-in (stubs/) for Minecraft's RenderSystem: the render state, kept as plain values; nothing reaches a GPU.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import org.joml.Vector4f;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static boolean cull = true;
    public static boolean depthTest = true;
    public static boolean depthMask = true;
    public static boolean blend;
    public static Object shader;
    public static ResourceLocation shaderTexture;
    public static final Vector4f shaderColor = new Vector4f(1.0F, 1.0F, 1.0F, 1.0F);

    public static void disableCull() {
        cull = false;
    }

    public static void enableCull() {
        cull = true;
    }

    public static void disableDepthTest() {
        depthTest = false;
    }

    public static void enableDepthTest() {
        depthTest = true;
    }

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void disableBlend() {
        blend = false;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<?> shaderSupplier) {
        shader = shaderSupplier.get();
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor.set(red, green, blue, alpha);
    }

    /**
     * The unit is ignored and only one texture is kept, unlike Minecraft's RenderSystem, which
     * keeps a texture per shader texture unit.
     */
    public static void setShaderTexture(int unit, ResourceLocation texture) {
        shaderTexture = texture;
    }
}
