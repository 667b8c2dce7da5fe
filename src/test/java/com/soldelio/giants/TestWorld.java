package com.soldelio.giants;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.biome.Biomes;

/** Starts the mod through a stand-in loader on a fresh world, and drives it as the operator does. */
public final class TestWorld {
    public final MinecraftServer server;
    public final ServerLevel level;

    private TestWorld(MinecraftServer server) {
        this.server = server;
        this.level = server.overworld();
    }

    private static boolean loaded;

    /** Loads the mod through {@code loader} (once per test JVM) and starts a server on a new world folder. */
    public static TestWorld start(String loader) {
        try {
            System.setProperty("jrhgiants.world", Files.createTempDirectory("world").toString());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (loaded) return reopen();
        loaded = true;
        return new TestWorld(Main.start(loader, false));
    }

    /** A new server on the last world folder, as after a restart; the mod stays loaded. */
    public static TestWorld reopen() {
        return new TestWorld(new MinecraftServer(Path.of(System.getProperty("jrhgiants.world")), Biomes.PLAINS));
    }

    public record Result(int value, List<String> lines) {}

    /** Runs a command line as the operator, where the operator stands, and collects its feedback. */
    public Result run(String command) {
        List<String> lines = new ArrayList<>();
        CommandSourceStack op = server.getOperator().createCommandSourceStack();
        CommandSourceStack source = new CommandSourceStack(op.getLevel(), op.getPosition(), op.getPlayer(), op.permission(),
                (Component c) -> lines.add(c.getString()));
        return new Result(server.getCommands().performPrefixedCommand(source, command), lines);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tickServer();
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.create(level, net.minecraft.world.entity.EntitySpawnReason.COMMAND);
        entity.snapTo(x, y, z);
        level.addFreshEntity(entity);
        return entity;
    }

    /** Moves the operator out of every giant's reach. */
    public void sendOperatorAway() {
        server.getOperator().snapTo(5000.5, 64, 5000.5);
    }

    public <T extends Entity> List<T> all(Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }
}
