// Stand-in for the client's main: loads the mod as a client, then builds each registered renderer once.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;

public final class Main {
    /**
     * Reads the loader name from the first argument and prints one line per registered renderer,
     * where Minecraft's client main starts the game window.
     */
    public static void main(String[] args) {
        describeRenderers(net.minecraft.server.Main.start(args[0], true)).forEach(System.out::println);
    }

    // Per renderer: entity id, renderer class, texture or "item", model parts or "-".
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<String> describeRenderers(MinecraftServer server) {
        List<String> lines = new ArrayList<>();
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        EntityRenderers.PROVIDERS.forEach((type, provider) -> {
            EntityRenderer renderer = provider.create(context);
            EntityRenderState state = renderer.createRenderState();
            renderer.extractRenderState(type.create(server.overworld(), EntitySpawnReason.COMMAND), state, 0);
            String texture = "item", parts = "-";
            if (renderer instanceof MobRenderer mob) {
                mob.getModel().setupAnim(state);
                Identifier id = mob.getTextureLocation((LivingEntityRenderState) state);
                if (Main.class.getResource("/assets/" + id.getNamespace() + "/" + id.getPath()) == null) throw new IllegalStateException("Missing texture " + id);
                texture = id.toString();
                parts = String.join(",", mob.getModel().root().children.keySet());
            }
            lines.add(EntityType.getKey(type) + "  " + renderer.getClass().getSimpleName() + "  " + texture + "  " + parts);
        });
        return lines;
    }
}
