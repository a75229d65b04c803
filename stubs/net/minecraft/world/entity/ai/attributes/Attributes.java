// Stand-in (stubs/) for Minecraft's Attributes: the attributes that the mod sets.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health");
    public static final Attribute f_22280_ = new Attribute("generic.flying_speed");
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed");
}
