/*
 * Pairs a fixed world position with the wall-clock time of construction, so isExpired can tell how
 * long ago the instance was made.
 */
package de.brinotor;

import net.minecraft.world.phys.Vec3;

public class EyeInstance {
    public final Vec3 position;
    public final long spawnTimeMillis;

    public EyeInstance(Vec3 position) {
        this.position = position;
        this.spawnTimeMillis = System.currentTimeMillis();
    }

    public boolean isExpired(long lifetimeMillis) {
        // The comparison is strictly greater: with lifetime 3000, an eye made at t=1000 counts as
        // expired only from t=4001.
        return System.currentTimeMillis() - spawnTimeMillis > lifetimeMillis;
    }
}
