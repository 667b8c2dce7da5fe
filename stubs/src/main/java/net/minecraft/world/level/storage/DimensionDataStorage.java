// Stand-in for Minecraft's DimensionDataStorage: saved data as JSON files in the level's data folder.
package net.minecraft.world.level.storage;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) { this.folder = folder; }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            Path file = file(type);
            if (!Files.exists(file)) return type.constructor().get();
            try {
                // Reads a JSON file and applies no data fixing, unlike Minecraft, which keeps
                // saved data as compressed NBT .dat files and upgrades them through the type's
                // DataFixTypes.
                return type.codec().decode(JsonParser.parseString(Files.readString(file)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        cache.forEach((type, data) -> {
            if (!data.isDirty()) return;
            try {
                Files.createDirectories(folder);
                Files.writeString(file(type), ((SavedDataType) type).codec().encode(data).toString());
                data.setDirty(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().getNamespace() + "_" + type.id().getPath() + ".json");
    }
}
