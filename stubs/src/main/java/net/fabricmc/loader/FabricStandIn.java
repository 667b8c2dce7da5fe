// Stand-in for Fabric Loader: reads fabric.mod.json and runs its main and, on a client, its client entrypoints.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricStandIn {
    public static void load(boolean client) {
        try (var in = FabricStandIn.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("No fabric.mod.json on the class path");
            JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
            // Entries must be class-name strings and a "main" list must exist; Fabric Loader also
            // accepts entry objects with a value field and no main list.
            for (JsonElement e : entrypoints.getAsJsonArray("main")) ((ModInitializer) create(e)).onInitialize();
            if (client && entrypoints.has("client")) {
                for (JsonElement e : entrypoints.getAsJsonArray("client")) ((ClientModInitializer) create(e)).onInitializeClient();
            }
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Fabric mod loading failed", e);
        }
    }

    private static Object create(JsonElement entry) throws ReflectiveOperationException {
        return Class.forName(entry.getAsString()).getConstructor().newInstance();
    }
}
