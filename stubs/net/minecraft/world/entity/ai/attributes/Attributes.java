// Stand-in (stubs/) for Minecraft's Attributes: the attributes that the mod sets.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0D);
    public static final Attribute f_22280_ = new Attribute("generic.flying_speed", 0.4D);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7D);
}
