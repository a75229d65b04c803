// Stand-in (stubs/) for Minecraft's SoundManager: plays and stops sounds, ticks the tickable ones each client tick
// and drops those that stopped, and resolves each sound against the sounds.json of its namespace, reporting an
// unknown sound event or a missing sound file, as the game logs them. No sound is heard.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void m_120367_(SoundInstance sound) {
        resolve(sound.getLocation());
        playing.add(sound);
    }

    public void m_120399_(SoundInstance sound) {
        playing.remove(sound);
    }

    public List<SoundInstance> playing() {
        return playing;
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) tickable.m_7788_();
        }
        playing.removeIf(sound -> sound instanceof AbstractTickableSoundInstance tickable && tickable.m_7801_());
    }

    public static void resolve(ResourceLocation event) {
        ClassLoader loader = SoundManager.class.getClassLoader();
        InputStream in = loader.getResourceAsStream("assets/" + event.namespace() + "/sounds.json");
        JsonObject events = in == null ? new JsonObject()
                : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        if (!events.has(event.path())) {
            Minecraft.report("sound event " + event);
            return;
        }
        for (JsonElement sound : events.getAsJsonObject(event.path()).getAsJsonArray("sounds")) {
            String name = sound.isJsonObject() ? sound.getAsJsonObject().get("name").getAsString() : sound.getAsString();
            ResourceLocation file = ResourceLocation.parse(name);
            if (loader.getResource("assets/" + file.namespace() + "/sounds/" + file.path() + ".ogg") == null) {
                Minecraft.report("sound file " + file + " of " + event);
            }
        }
    }
}
