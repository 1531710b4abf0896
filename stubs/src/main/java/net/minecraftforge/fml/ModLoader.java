// Stand-in for Forge's mod loader: scans the mod file, constructs the @Mod class, registers its
// subscribers, fires registration and the setup events, as FML does.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("^\\[\\[mods]][^\\[]*?^modId\\s*=\\s*\"([^\"]+)\"", Pattern.MULTILINE);
    private static final List<Class<?>> classes = new ArrayList<>();
    private static final Set<String> modIds = new HashSet<>();

    public static boolean isLoaded() {
        return !modIds.isEmpty();
    }

    public static Set<String> modIds() {
        return modIds;
    }

    public static List<Class<?>> annotatedWith(Class<? extends Annotation> annotation) {
        return classes.stream().filter(type -> type.isAnnotationPresent(annotation)).toList();
    }

    public static void loadMods(Dist dist) throws Exception {
        FMLEnvironment.dist = dist;
        Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/mods.toml");
        while (tomls.hasMoreElements()) scanModFile(tomls.nextElement());
        Language.getInstance().load("minecraft");
        // Every mod loaded here shares this one mod bus, while FML gives each mod its own.
        IEventBus modBus = new IEventBus();
        for (Class<?> modClass : annotatedWith(Mod.class)) {
            String id = modClass.getAnnotation(Mod.class).value();
            if (!modIds.contains(id)) throw new IllegalStateException("@Mod " + id + " is not declared in META-INF/mods.toml");
            modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(modBus));
            Language.getInstance().load(id);
        }
        // The annotation's modid is never read here, while FML uses it to pick which mod's bus
        // gets the subscriber.
        for (Class<?> subscriber : annotatedWith(Mod.EventBusSubscriber.class)) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (Arrays.asList(annotation.value()).contains(dist)) {
                (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
            }
        }
        for (IForgeRegistry<?> registry : ForgeRegistries.ORDER) modBus.post(new RegisterEvent(registry));
        // Setup events reach their listeners one after another on this thread, while FML
        // dispatches them to mods in parallel off the main thread.
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterKeyMappingsEvent());
        }
    }

    // Reads the mod ids that mods.toml declares in its [[mods]] tables, then finds the classes beside it.
    private static void scanModFile(URL toml) throws IOException, URISyntaxException, ClassNotFoundException {
        try (InputStream in = toml.openStream()) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            while (matcher.find()) modIds.add(matcher.group(1));
        }
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            ((JarURLConnection) toml.openConnection()).getJarFile().stream().forEach(entry -> names.add(entry.getName()));
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                files.forEach(file -> names.add(root.relativize(file).toString().replace('\\', '/')));
            }
        }
        for (String name : names) {
            if (name.endsWith(".class") && !name.contains("module-info")) {
                // Each class file beside the toml is loaded, uninitialised, to read its
                // annotations, while FML reads them from a bytecode scan without loading the
                // classes.
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, ModLoader.class.getClassLoader()));
            }
        }
    }
}
