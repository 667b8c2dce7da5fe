// Stand-in for Minecraft's named HolderSet: a tag whose members are read from data/<ns>/tags/<kind>/<path>.json.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;

public final class HolderSet<T> {
    private final Registry<T> registry;
    private final TagKey<T> tag;
    private Set<String> ids;

    public HolderSet(Registry<T> registry, TagKey<T> tag) { this.registry = registry; this.tag = tag; }

    public boolean contains(T value) {
        // The tag file is read once, on the first call; an entry naming another tag with '#' stays
        // a plain string and matches nothing here, where Minecraft expands it.
        if (ids == null) ids = load();
        return ids.contains(String.valueOf(registry.getKey(value)));
    }

    private Set<String> load() {
        String path = "data/" + tag.location().getNamespace() + "/tags/" + registry.key().identifier().getPath()
            + "/" + tag.location().getPath() + ".json";
        try (InputStream in = HolderSet.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("Missing tag file " + path);
            Set<String> out = new HashSet<>();
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("values")) out.add(e.getAsString());
            return out;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
