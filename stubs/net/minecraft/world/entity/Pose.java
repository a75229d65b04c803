// Stand-in (stubs/) for Minecraft's Pose: an entity's pose.
package net.minecraft.world.entity;

public enum Pose {
    STANDING
}
