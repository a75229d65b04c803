// Stand-in (stubs/) for Minecraft's Camera: at the eyes of an entity, with its rotation.
package net.minecraft.client;

import org.joml.Quaternionf;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private static final float DEGREES_TO_RADIANS = (float) (Math.PI / 180.0D);

    private final Quaternionf rotation = new Quaternionf();
    private Vec3 position = Vec3.ZERO;
    private float yRot;

    public void setup(Entity entity) {
        position = entity.m_20299_(1.0F);
        yRot = entity.m_146908_();
        // Turns a quad's +z to the view direction, so that a quad in the XY plane faces the camera.
        rotation.rotationYXZ(-yRot * DEGREES_TO_RADIANS, entity.m_146909_() * DEGREES_TO_RADIANS, 0.0F);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public float m_90590_() {
        return yRot;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
