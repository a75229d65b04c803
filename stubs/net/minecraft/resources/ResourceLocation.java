// Stand-in (stubs/) for Minecraft's ResourceLocation: a namespace and a path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    /** Reads "namespace:path"; without a namespace, Minecraft's. */
    public static ResourceLocation parse(String id) {
        String[] parts = id.split(":", 2);
        return parts.length == 2 ? new ResourceLocation(parts[0], parts[1]) : new ResourceLocation("minecraft", id);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
