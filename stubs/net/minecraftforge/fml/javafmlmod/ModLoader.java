// Stand-in (stubs/) for Forge's mod loading: finds each mod by its META-INF/mods.toml on the classpath, constructs
// its @Mod class with a mod bus of its own, registers its @Mod.EventBusSubscriber classes on the bus and for the
// dist they name, runs the registry phase, and posts EntityAttributeCreationEvent on the mod buses.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Loads the mods and registers their subscriber classes on the mod or Forge bus, with differences
 * from Forge. It takes only the first modId in each mods.toml, where Forge parses the TOML and
 * loads every mods entry. It constructs the main class only through a no-argument constructor. It
 * posts RegisterEvent for just two registries, where Forge posts one for every registry.
 */
public class ModLoader {
    private static final List<IEventBus> MOD_BUSES = new ArrayList<>();
    private static boolean loaded;

    /** Loads the mods once per game process. */
    public static synchronized void load(Dist dist) {
        if (loaded) return;
        loaded = true;
        ClassLoader loader = ModLoader.class.getClassLoader();
        try {
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                String text;
                try (InputStream in = toml.openStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
                if (!modId.find()) throw new IllegalStateException("No modId in " + toml);
                loadMod(modId.group(1), classesBeside(toml, loader), dist);
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        post(new RegisterEvent(Registries.ENTITY_TYPE));
        post(new RegisterEvent(Registries.f_256840_));
        post(new EntityAttributeCreationEvent());
    }

    /** Posts the event on every mod's bus. */
    public static void post(Event event) {
        MOD_BUSES.forEach(bus -> bus.post(event));
    }

    private static void loadMod(String modId, List<Class<?>> classes, Dist dist) throws ReflectiveOperationException {
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.begin(modBus);
        Class<?> main = classes.stream()
                .filter(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId))
                .findFirst().orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class"));
        main.getConstructor().newInstance();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(dist)) continue;
            if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        MOD_BUSES.add(modBus);
    }

    /** The classes of the folder that holds META-INF/mods.toml. */
    private static List<Class<?>> classesBeside(URL toml, ClassLoader loader) throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
            }
        }
        return classes;
    }
}
