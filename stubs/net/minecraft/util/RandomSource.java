// Stand-in (stubs/) for Minecraft's RandomSource: an unseeded random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource extends Random {
    public double m_188500_() {
        return nextDouble();
    }

    public boolean m_188499_() {
        return nextBoolean();
    }

    public int m_188503_(int bound) {
        return nextInt(bound);
    }
}
