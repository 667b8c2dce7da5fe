// Stand-in for FML's mod loading: finds the @Mod classes beside META-INF/neoforge.mods.toml, constructs those
// for this side with the mod bus, then posts the registry, attribute and spawn-placement events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    private static final String TOML = "META-INF/neoforge.mods.toml";

    public static IEventBus load(boolean client) {
        IEventBus modBus = BusBuilder.builder().build();
        Dist side = client ? Dist.CLIENT : Dist.DEDICATED_SERVER;
        try {
            URL url = ModLoader.class.getClassLoader().getResource(TOML);
            if (url == null) throw new IllegalStateException("No " + TOML + " on the class path");
            String toml = new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8);
            List<String> modIds = new ArrayList<>();
            // Picks modId values out with a pattern instead of parsing the TOML as NeoForge does.
            for (Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml); m.find(); ) modIds.add(m.group(1));
            Path root = url.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(java.net.URI.create(url.toString().substring(0, url.toString().indexOf("!/"))), Map.of()).getPath("/")
                : Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                    ModClass mod = scan(p);
                    if (mod.modId != null && modIds.contains(mod.modId) && (mod.dists.isEmpty() || mod.dists.contains(side.name()))) {
                        // Finds only a public constructor taking exactly one IEventBus, whereas
                        // NeoForge also accepts constructors that take a ModContainer or Dist.
                        Class.forName(mod.name, true, ModLoader.class.getClassLoader()).getConstructor(IEventBus.class).newInstance(modBus);
                    }
                }
            }
        } catch (ReflectiveOperationException | IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // Posts RegisterEvent for only these five registries, in this order, whereas NeoForge
        // fires it for every registry.
        for (var key : List.of(Registries.SOUND_EVENT, Registries.BLOCK, Registries.ENTITY_TYPE, Registries.ITEM, Registries.CREATIVE_MODE_TAB)) {
            modBus.post(new RegisterEvent(key));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new RegisterSpawnPlacementsEvent());
        return modBus;
    }

    private static final class ModClass {
        String name, modId;
        final List<String> dists = new ArrayList<>();
    }

    private static ModClass scan(Path file) throws IOException {
        ModClass mod = new ModClass();
        try (InputStream in = Files.newInputStream(file)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override public void visit(int v, int a, String name, String sig, String sup, String[] itf) { mod.name = name.replace('/', '.'); }
                @Override public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    if (!desc.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override public void visit(String key, Object value) { if (key.equals("value")) mod.modId = (String) value; }
                        @Override public AnnotationVisitor visitArray(String key) {
                            return new AnnotationVisitor(Opcodes.ASM9) {
                                @Override public void visitEnum(String k, String d, String value) { mod.dists.add(value); }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        return mod;
    }
}
