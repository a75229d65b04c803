// Stand-in (stubs/) for Minecraft's EntityDataSerializer: the type of a synched value.
package net.minecraft.network.syncher;

public class EntityDataSerializer<T> {
}
