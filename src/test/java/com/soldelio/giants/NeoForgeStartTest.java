/*
 * Starts the mod through the NeoForge entry point while capturing stdout for the init message,
 * then runs assertRegistered. The Fabric start test calls the same check. It counts jrhgiants
 * registry entries and checks attributes and spawn placements, then proves the command,
 * entity-load and death hooks by reading giantcensus before and after a spawn and a kill.
 */
package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.registry.ModEntities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.junit.jupiter.api.Test;

/** Job 1: the NeoForge start registers everything and wires the game bus. */
class NeoForgeStartTest {

    /** What both loaders must register: 30 sounds (every one ModSounds registers), 6 entity types, 6 items, the tab, 5 attribute sets, 4 placements; and wire: commands, entity load and death. */
    static void assertRegistered(TestWorld world) {
        assertNotNull(JrhGiants.PLATFORM);
        assertEquals(30, BuiltInRegistries.SOUND_EVENT.keysInNamespace("jrhgiants").size());
        // Six entity types are registered, while five giants are listed below.
        assertEquals(6, BuiltInRegistries.ENTITY_TYPE.keysInNamespace("jrhgiants").size());
        assertEquals(6, BuiltInRegistries.ITEM.keysInNamespace("jrhgiants").size());
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValueOrThrow(JrhGiants.TAB_KEY));
        List<EntityType<?>> giants = List.of(ModEntities.HILL_GIANT, ModEntities.FROST_GIANT, ModEntities.STONE_GIANT,
                ModEntities.FIRE_GIANT, ModEntities.STORM_GIANT);
        assertTrue(giants.stream().allMatch(DefaultAttributes::hasSupplier));
        // Four of the five giants have placements; the storm giant is the one without.
        assertEquals(4, giants.stream().filter(SpawnPlacements::isRegistered).count());
        assertFalse(SpawnPlacements.isRegistered(ModEntities.STORM_GIANT));
        // Commands are registered on the server's dispatcher.
        assertTrue(world.run("giantcensus").lines().get(0).startsWith("Living giants: 0"));
        // The entity load records a giant, the death removes it.
        world.spawn(ModEntities.HILL_GIANT, 0.5, 64, 20.5);
        // With one giant, its line comes first and the summary is at index 1.
        assertTrue(world.run("giantcensus").lines().get(1).startsWith("Living giants: 1"));
        // Killing the giant by command goes through the death hook, which drops the census back to
        // 0.
        world.run("kill jrhgiants:hill_giant");
        assertTrue(world.run("giantcensus").lines().get(0).startsWith("Living giants: 0"));
    }

    @Test
    void neoForgeStartRegistersAndWiresTheMod() {
        // stdout is swapped to capture the init message and is restored in finally even if start
        // throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        TestWorld world;
        try {
            // The mod only loads, and prints its init message, on the JVM's first TestWorld.start;
            // later calls reopen a server without loading again.
            world = TestWorld.start("neoforge");
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("JRH Giants initialized."));
        assertTrue(JrhGiants.PLATFORM.getClass().getName().endsWith("NeoForgePlatform"));
        assertRegistered(world);
    }
}
