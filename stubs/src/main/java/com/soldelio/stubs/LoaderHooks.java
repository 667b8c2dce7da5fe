// Stand-in glue: where the stand-in game raises an event, both loaders' stand-ins hear it.
package com.soldelio.stubs;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.FabricStandIn;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class LoaderHooks {
    public static void loadMods(String loader, boolean client) {
        switch (loader) {
            case "neoforge" -> {
                IEventBus modBus = ModLoader.load(client);
                if (client) {
                    modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions());
                    modBus.post(new EntityRenderersEvent.RegisterRenderers());
                }
            }
            case "fabric" -> FabricStandIn.load(client);
            default -> throw new IllegalArgumentException("Unknown loader '" + loader + "': use neoforge or fabric");
        }
    }

    public static void entityLoad(Entity entity, ServerLevel level) {
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, level));
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, level);
    }

    public static void entityUnload(Entity entity, ServerLevel level) {
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, level));
        ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, level);
    }

    public static boolean allowDeath(LivingEntity entity, DamageSource source) {
        // Only the NeoForge death event can cancel a death here; Fabric's ALLOW_DEATH callback is
        // never raised.
        return !NeoForge.EVENT_BUS.post(new LivingDeathEvent(entity, source)).isCanceled();
    }

    public static void afterDeath(LivingEntity entity, DamageSource source) {
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(entity, source);
    }

    public static void serverTick(MinecraftServer server) {
        // Only the end of the tick is raised on each loader; neither ServerTickEvent.Pre nor
        // START_SERVER_TICK fires.
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }

    public static void serverStopped(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
    }

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // Fabric always receives the dedicated-server selection and a fresh build context,
        // whatever kind of server is running.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new CommandBuildContext(), Commands.CommandSelection.DEDICATED);
    }
}
