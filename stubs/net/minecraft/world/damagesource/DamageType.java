// Stand-in (stubs/) for Minecraft's DamageType: read from its data file, as the game loads it.
package net.minecraft.world.damagesource;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public record DamageType(String msgId) {
    public static DamageType load(ResourceLocation id) {
        String file = "data/" + id.namespace() + "/damage_type/" + id.path() + ".json";
        InputStream in = DamageType.class.getClassLoader().getResourceAsStream(file);
        if (in == null) throw new IllegalStateException("Missing damage type " + id + ": no " + file);
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Reads only message_id, unlike Minecraft, which also reads scaling, exhaustion and
        // effects.
        return new DamageType(json.get("message_id").getAsString());
    }
}
