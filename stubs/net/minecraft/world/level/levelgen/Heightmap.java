// Stand-in (stubs/) for Minecraft's Heightmap: the kinds of column height.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types {
        OCEAN_FLOOR_WG
    }
}
