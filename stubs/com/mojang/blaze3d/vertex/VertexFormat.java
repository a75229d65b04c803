// Stand-in (stubs/) for Minecraft's VertexFormat: what each vertex holds.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode {
        QUADS
    }
}
