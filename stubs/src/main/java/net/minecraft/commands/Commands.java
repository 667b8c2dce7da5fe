// Stand-in for Minecraft's Commands: the dispatcher, with the stand-in's vanilla commands and the loaders' ones.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.soldelio.stubs.LoaderHooks;
import java.util.function.Predicate;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.StandInCommands;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;
    public enum CommandSelection { DEDICATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    /**
     * Takes no command selection or build context, unlike Minecraft's Commands constructor, which
     * receives both.
     */
    public Commands() {
        StandInCommands.register(dispatcher);
        LoaderHooks.registerCommands(dispatcher);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }
    public static Predicate<CommandSourceStack> hasPermission(int level) { return source -> source.hasPermission(level); }

    /** Runs one command line; a syntax or unexpected error is reported to the source and gives 0. */
    public int performPrefixedCommand(CommandSourceStack source, String command) {
        try {
            return dispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred running the command: " + e));
            return 0;
        }
    }
}
