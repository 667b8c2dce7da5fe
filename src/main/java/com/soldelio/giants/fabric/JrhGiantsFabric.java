/*
 * Wires the mod into Fabric at startup. It sets the platform, registers sounds, entities with
 * their queued attributes and placements, items and the creative tab, then hooks death, server
 * tick, server stop, entity load and unload, and command events into the shared JrhGiants code.
 */
package com.soldelio.giants.fabric;

import com.soldelio.giants.JrhGiants;
import com.soldelio.giants.castle.StormCastle;
import com.soldelio.giants.perf.LoadedCount;
import com.soldelio.giants.registry.ModEntities;
import com.soldelio.giants.registry.ModItems;
import com.soldelio.giants.registry.ModSounds;
import com.soldelio.giants.spawn.GiantSpawner;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

/** Fabric main entrypoint: the same hooks as the NeoForge mod constructor, in the same order. */
public final class JrhGiantsFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        // Set before ModEntities.register, which builds the giants through the platform.
        JrhGiants.PLATFORM = new FabricPlatform();
        // Fabric registers straight into the registries, in NeoForge's registry order.
        ModSounds.register();
        ModEntities.register();
        // Must follow ModEntities.register, since each queued task looks its type up in the
        // registry by key.
        FabricPlatform.registerAttributesAndPlacements();
        ModItems.register();
        // The tab's title, icon and contents all come from JrhGiants; only the builder and
        // registration call are Fabric's.
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, JrhGiants.TAB_KEY,
                JrhGiants.tabTitleAndIcon(FabricItemGroup.builder())
                        .displayItems((params, output) -> JrhGiants.tabItems().forEach(output::accept))
                        .build());
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> JrhGiants.onAfterDeath(entity));
        // At the end of every server tick the storm castle roll runs before GiantSpawner.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            StormCastle.onServerTick(server);
            GiantSpawner.onServerTick(server);
        });
        // LoadedCount hears of the server stopping here and of every entity load and unload below.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> LoadedCount.onServerStopped());
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            // StormCastle relies on this load path to record a castle's new storm giant in the
            // giant registry.
            JrhGiants.onEntityLoad(entity, level);
            LoadedCount.onLoad(entity, level);
        });
        ServerEntityEvents.ENTITY_UNLOAD.register(LoadedCount::onUnload);
        // registryAccess and environment are ignored; every command comes from
        // JrhGiants.registerCommands.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                JrhGiants.registerCommands(dispatcher));
        JrhGiants.LOGGER.info("JRH Giants initialized.");
    }
}
