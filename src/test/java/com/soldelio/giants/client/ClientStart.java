/*
 * Sets the jrhgiants.world property, starts a server for the given loader and asks the client
 * entry point to describe the entity renderers, then asserts the exact set of lines: one per giant
 * and one for the boulder. A second check reads the English lang file and sounds.json from the
 * test classpath and compares them with what the built-in registries hold in the jrhgiants
 * namespace. The shown test calls check first, which starts the server, and only then
 * checkNamesAndSounds.
 */
package com.soldelio.giants.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

/** Job 3, for the loader each test class names: renderers, layers and textures; and, once, names and sounds. */
final class ClientStart {
    private ClientStart() {}

    static void check(String loader) {
        System.setProperty("jrhgiants.world", "target/client-world");
        MinecraftServer server = net.minecraft.server.Main.start(loader, true);
        List<String> lines = net.minecraft.client.main.Main.describeRenderers(server);
        // Six lines: five giants from the loop below plus the boulder, so any extra or missing
        // renderer fails here.
        assertEquals(6, lines.size());
        for (String giant : List.of("hill", "frost", "storm", "stone", "fire")) {
            String id = "jrhgiants:" + giant + "_giant";
            assertTrue(lines.contains(id + "  " + Character.toUpperCase(giant.charAt(0)) + giant.substring(1)
                    + "GiantRenderer  jrhgiants:textures/entity/" + giant + "_giant.png  head,body,right_arm,left_arm,right_leg,left_leg"), lines.toString());
        }
        // The boulder line gives "item" in the texture field and "-" in the layer field.
        assertTrue(lines.contains("jrhgiants:boulder  ThrownItemRenderer  item  -"));
    }

    /** Every entity, item and the tab has an English name; every sound, an entry. */
    static void checkNamesAndSounds() {
        JsonObject lang = json("assets/jrhgiants/lang/en_us.json");
        assertTrue(lang.has("itemGroup.jrhgiants.main"));
        BuiltInRegistries.ENTITY_TYPE.keysInNamespace("jrhgiants").forEach(id -> assertTrue(lang.has("entity.jrhgiants." + id.getPath()), id.toString()));
        BuiltInRegistries.ITEM.keysInNamespace("jrhgiants").forEach(id -> assertTrue(lang.has("item.jrhgiants." + id.getPath()), id.toString()));
        JsonObject sounds = json("assets/jrhgiants/sounds.json");
        List<Identifier> soundIds = BuiltInRegistries.SOUND_EVENT.keysInNamespace("jrhgiants");
        // Equal counts, together with every registered id being present, mean sounds.json holds no
        // entry for a sound that is not registered.
        assertEquals(soundIds.size(), sounds.size());
        soundIds.forEach(id -> assertTrue(sounds.has(id.getPath()), id.toString()));
    }

    /**
     * A missing resource yields a null stream, and the InputStreamReader constructor throws on it;
     * the root must be a JSON object.
     */
    private static JsonObject json(String resource) {
        return JsonParser.parseReader(new InputStreamReader(ClientStart.class.getClassLoader().getResourceAsStream(resource),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
