// Stand-in (stubs/) for Minecraft's Registry: ids mapped to values, one registry per registry key.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();
    /** Loads a value that isn't there yet, as a data-driven registry does; null for the others. */
    public Function<ResourceLocation, T> loader;

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }

    public void register(ResourceLocation id, T value) {
        entries.put(id, value);
    }

    public T get(ResourceLocation id) {
        return entries.computeIfAbsent(id, k -> loader == null ? null : loader.apply(k));
    }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        T value = get(key.location());
        if (value == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        return new Holder.Reference<>(key, value);
    }
}
