package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.castle.StormCastle;

import org.junit.jupiter.api.Test;

/** Job 2: the Fabric main entrypoint registers and wires what the NeoForge start does, and server ticks reach the mod. */
class FabricStartTest {

    @Test
    void fabricStartRegistersAndTicksReachTheCastleAndSpawner() {
        TestWorld world = TestWorld.start("fabric");
        assertTrue(JrhGiants.PLATFORM.getClass().getName().endsWith("FabricPlatform"));
        NeoForgeStartTest.assertRegistered(world);
        // A thunderstorm starting is seen on the next tick: one trace of the castle roll.
        StormCastle.setStormLogging(true);
        world.run("weather thunder");
        world.tick(1);
        assertEquals(1, world.server.getOperator().getMessages().stream()
                .filter(m -> m.getString().startsWith("[storm-castle] minecraft:overworld roll")).count());
        // The spawner runs every 600 ticks; at night in a meadow it spawns a giant sooner or later.
        world.level.setBiome(net.minecraft.world.level.biome.Biomes.MEADOW);
        world.run("weather clear");
        world.run("time set night");
        for (int i = 0; i < 400 && world.all(com.soldelio.giants.entity.HillGiantEntity.class).isEmpty(); i++) world.tick(600);
        assertEquals(1, world.all(com.soldelio.giants.entity.HillGiantEntity.class).size());
    }
}
