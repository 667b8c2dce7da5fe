// Stand-in for Brigadier's IntegerArgumentType: a bounded int argument.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses one whole space-split token, where Brigadier's version reads from a StringReader.
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min, max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String token) throws CommandSyntaxException {
        int n;
        try {
            n = Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid integer '" + token + "'");
        }
        if (n < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + n);
        if (n > max) throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + n);
        return n;
    }
}
