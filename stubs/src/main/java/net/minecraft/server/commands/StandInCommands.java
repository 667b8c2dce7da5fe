// Stand-in for the few vanilla commands the stand-in server offers: summon, kill, tp, tick, weather, time, execute in.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public final class StandInCommands {
    private StandInCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> d) {
        // Coordinates here are required plain numbers, so "~" fails in coord, where Minecraft's
        // summon also takes relative and omitted positions and entity data.
        d.register(Commands.literal("summon").requires(Commands.hasPermission(2))
            .then(Commands.argument("entity", StringArgumentType.word()).then(Commands.argument("x", StringArgumentType.word())
                .then(Commands.argument("y", StringArgumentType.word()).then(Commands.argument("z", StringArgumentType.word())
                    .executes(StandInCommands::summon))))));
        // Takes an entity type id rather than a selector, and kills every entity of that type in
        // the source's level that is not yet removed.
        d.register(Commands.literal("kill").requires(Commands.hasPermission(2))
            .then(Commands.argument("entity", StringArgumentType.word()).executes(StandInCommands::kill)));
        d.register(Commands.literal("tp").requires(Commands.hasPermission(2))
            .then(Commands.argument("x", StringArgumentType.word()).then(Commands.argument("y", StringArgumentType.word())
                .then(Commands.argument("z", StringArgumentType.word()).executes(ctx -> {
                    ctx.getSource().getPlayer().snapTo(coord(ctx, "x"), coord(ctx, "y"), coord(ctx, "z"));
                    ctx.getSource().sendSuccess(() -> Component.literal("Teleported"), true);
                    return 1;
                })))));
        // Runs all n server ticks at once before replying, unlike Minecraft's tick step, which
        // spreads them over real time.
        d.register(Commands.literal("tick").requires(Commands.hasPermission(2))
            .then(Commands.argument("n", IntegerArgumentType.integer(1, 1000000)).executes(ctx -> {
                int n = IntegerArgumentType.getInteger(ctx, "n");
                for (int i = 0; i < n; i++) ctx.getSource().getServer().tickServer();
                ctx.getSource().sendSuccess(() -> Component.literal("Ticked " + n + " times"), true);
                return n;
            })));
        // Sets only whether it rains and thunders; no duration is taken, unlike Minecraft's
        // weather command.
        d.register(Commands.literal("weather").requires(Commands.hasPermission(2))
            .then(Commands.literal("clear").executes(ctx -> weather(ctx, false, false)))
            .then(Commands.literal("rain").executes(ctx -> weather(ctx, true, false)))
            .then(Commands.literal("thunder").executes(ctx -> weather(ctx, true, true))));
        d.register(Commands.literal("time").requires(Commands.hasPermission(2)).then(Commands.literal("set")
            .then(Commands.literal("day").executes(ctx -> time(ctx, 1000)))
            .then(Commands.literal("night").executes(ctx -> time(ctx, 13000)))));
        // Only the "in ... run" form of execute exists here, and the rest of the line is
        // dispatched again as a new command.
        d.register(Commands.literal("execute").requires(Commands.hasPermission(2)).then(Commands.literal("in")
            .then(Commands.argument("dimension", StringArgumentType.word()).then(Commands.literal("run")
                .then(Commands.argument("command", StringArgumentType.greedyString()).executes(ctx -> {
                    ServerLevel level = ctx.getSource().getServer().getLevel(ResourceKey.create(Registries.DIMENSION,
                        Identifier.parse(StringArgumentType.getString(ctx, "dimension"))));
                    if (level == null) throw new CommandSyntaxException("Unknown dimension");
                    return d.execute(StringArgumentType.getString(ctx, "command"), ctx.getSource().withLevel(level));
                }))))));
    }

    private static int summon(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        EntityType<?> type = type(ctx);
        ServerLevel level = ctx.getSource().getLevel();
        Entity e = type.create(level, EntitySpawnReason.COMMAND);
        if (e == null) throw new CommandSyntaxException("Unable to summon " + EntityType.getKey(type));
        e.snapTo(coord(ctx, "x"), coord(ctx, "y"), coord(ctx, "z"));
        if (e instanceof Mob mob) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(e.blockPosition()), EntitySpawnReason.COMMAND, null);
        level.addFreshEntity(e);
        ctx.getSource().sendSuccess(() -> Component.literal("Summoned new " + EntityType.getKey(type)), true);
        return 1;
    }

    private static int kill(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        EntityType<?> type = type(ctx);
        int n = 0;
        for (Entity e : ctx.getSource().getLevel().getAllEntities()) {
            if (e.getType() == type && !e.isRemoved()) { e.kill(ctx.getSource().getLevel()); n++; }
        }
        int killed = n;
        ctx.getSource().sendSuccess(() -> Component.literal("Killed " + killed + " entities"), true);
        return n;
    }

    private static int weather(CommandContext<CommandSourceStack> ctx, boolean rain, boolean thunder) {
        ctx.getSource().getLevel().setWeatherParameters(rain, thunder);
        ctx.getSource().sendSuccess(() -> Component.literal("Set the weather to " + (thunder ? "rain & thunder" : rain ? "rain" : "clear")), true);
        return 1;
    }

    private static int time(CommandContext<CommandSourceStack> ctx, long time) {
        ctx.getSource().getLevel().setDayTime(time);
        ctx.getSource().sendSuccess(() -> Component.literal("Set the time to " + time), true);
        return 1;
    }

    private static EntityType<?> type(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(StringArgumentType.getString(ctx, "entity")));
        if (type == null) throw new CommandSyntaxException("Unknown entity: " + StringArgumentType.getString(ctx, "entity"));
        return type;
    }

    private static double coord(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        try {
            return Double.parseDouble(StringArgumentType.getString(ctx, name));
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected a number: " + StringArgumentType.getString(ctx, name));
        }
    }
}
