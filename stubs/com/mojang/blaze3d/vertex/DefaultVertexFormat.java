// Stand-in (stubs/) for Minecraft's DefaultVertexFormat: position only, or position and texture.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85814_ = new VertexFormat();
    public static final VertexFormat f_85817_ = new VertexFormat();
}
