// Stand-in (stubs/) for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
    /** The angle in degrees, wrapped to -180 (included) up to 180 (excluded). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }
}
