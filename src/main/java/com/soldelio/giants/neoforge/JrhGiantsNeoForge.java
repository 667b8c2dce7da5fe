/*
 * Boots the mod on NeoForge: the constructor installs NeoForgePlatform into JrhGiants.PLATFORM. It
 * then subscribes registry, attribute and spawn-placement handlers on the mod bus and gameplay
 * handlers on the game bus. onRegister switches on the registry key, so sounds, entity types,
 * items and the creative tab are each registered in their own phase. Entity joins and leaves on
 * server levels feed LoadedCount, whose counts are cleared when the server stops. Items read the
 * entity-type fields from ModEntities, so the ENTITY_TYPE phase must run before the ITEM phase.
 */
package com.soldelio.giants.neoforge;

import com.soldelio.giants.JrhGiants;
import com.soldelio.giants.castle.StormCastle;
import com.soldelio.giants.perf.LoadedCount;
import com.soldelio.giants.registry.ModEntities;
import com.soldelio.giants.registry.ModItems;
import com.soldelio.giants.registry.ModSounds;
import com.soldelio.giants.spawn.GiantSpawner;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/** NeoForge mod constructor: installs the platform bridge, wires NeoForge events, registers commands. */
@Mod("jrhgiants")
public final class JrhGiantsNeoForge {

    public JrhGiantsNeoForge(IEventBus modBus) {
        // Set before any listener is added, so ModEntities.register finds the bridge when it calls
        // PLATFORM.mobBuilder during the ENTITY_TYPE phase. This same instance collects the
        // pending attributes and placements that the two listeners below read.
        JrhGiants.PLATFORM = new NeoForgePlatform();
        modBus.addListener(RegisterEvent.class, JrhGiantsNeoForge::onRegister);
        modBus.addListener(EntityAttributeCreationEvent.class, NeoForgePlatform::onAttributes);
        modBus.addListener(RegisterSpawnPlacementsEvent.class, NeoForgePlatform::onSpawnPlacements);
        // Runs at LOWEST priority with receiveCanceled false. It therefore comes after other
        // listeners and is skipped for any death that another listener canceled.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, LivingDeathEvent.class,
                e -> JrhGiants.onAfterDeath(e.getEntity()));
        // Post phase, once per server tick: the castle step always runs before the spawner step.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> {
            StormCastle.onServerTick(e.getServer());
            GiantSpawner.onServerTick(e.getServer());
        });
        NeoForge.EVENT_BUS.addListener((ServerStoppedEvent e) -> LoadedCount.onServerStopped());
        // Server side only: gives the mob its fear and golem goals, records giants, counts storm giants.
        NeoForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> {
            // The pattern match excludes client levels, so LoadedCount only ever tracks server
            // levels.
            if (e.getLevel() instanceof ServerLevel level) {
                JrhGiants.onEntityLoad(e.getEntity(), level);
                LoadedCount.onLoad(e.getEntity(), level);
            }
        });
        // Server side only: takes a leaving storm giant off its level's count.
        NeoForge.EVENT_BUS.addListener((EntityLeaveLevelEvent e) -> {
            if (e.getLevel() instanceof ServerLevel level) LoadedCount.onUnload(e.getEntity(), level);
        });
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
                e -> JrhGiants.registerCommands(e.getDispatcher()));
        JrhGiants.LOGGER.info("JRH Giants initialized.");
    }

    private static void onRegister(RegisterEvent event) {
        // RegisterEvent fires once per registry. Registries other than these four fall through the
        // chain untouched.
        if (event.getRegistryKey().equals(Registries.SOUND_EVENT)) {
            ModSounds.register();
        } else if (event.getRegistryKey().equals(Registries.ENTITY_TYPE)) {
            ModEntities.register();
        } else if (event.getRegistryKey().equals(Registries.ITEM)) {
            // Items read the entity types from the static fields; fail fast if the phase order is unexpected.
            if (ModEntities.HILL_GIANT == null) {
                throw new IllegalStateException("jrhgiants: ITEM registration fired before ENTITY_TYPE");
            }
            ModItems.register();
        } else if (event.getRegistryKey().equals(Registries.CREATIVE_MODE_TAB)) {
            // Written straight into the built-in registry. displayItems keeps JrhGiants.tabItems()
            // inside a lambda, so the item list is read when the tab is filled, not at
            // registration.
            Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, JrhGiants.TAB_KEY,
                    JrhGiants.tabTitleAndIcon(CreativeModeTab.builder())
                            .displayItems((params, output) -> JrhGiants.tabItems().forEach(output::accept))
                            .build());
        }
    }
}
