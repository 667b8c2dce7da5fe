// Stand-in for the dedicated server's main: loads the mod through the named loader, starts the server and
// runs each line of standard input as a command of the operator player; end of input stops the server.
package net.minecraft.server;

import com.soldelio.stubs.LoaderHooks;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;

public final class Main {
    public static void main(String[] args) throws IOException {
        MinecraftServer server = start(args.length > 0 ? args[0] : "neoforge", false);
        ServerPlayer op = server.getOperator();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            server.getCommands().performPrefixedCommand(op.createCommandSourceStack(), line.trim());
        }
        server.stopServer();
        System.out.println("Server stopped.");
    }

    /** Loads the mod through "neoforge" or "fabric" and starts a server on the world folder jrhgiants.world. */
    public static MinecraftServer start(String loader, boolean client) {
        net.minecraft.SharedConstants.tryDetectVersion();
        Bootstrap.bootStrap();
        LoaderHooks.loadMods(loader, client);
        Path world = Path.of(System.getProperty("jrhgiants.world", "world"));
        String biome = System.getProperty("jrhgiants.biome", "minecraft:plains");
        return new MinecraftServer(world, ResourceKey.create(Registries.BIOME, Identifier.parse(biome)));
    }
}
