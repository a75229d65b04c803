// Stand-in (stubs/) for Minecraft's Frustum: the view volume; this stand-in sees everything within range.
package net.minecraft.client.renderer.culling;

public class Frustum {
}
