// Stand-in (stubs/) for Minecraft's Attribute: a named entity attribute with its default value.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
