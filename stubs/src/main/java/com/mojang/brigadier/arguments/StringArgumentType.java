// Stand-in for Brigadier's StringArgumentType: one non-space word, or the greedy rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

/**
 * Tokens come back unchecked; Brigadier's word() accepts only letters, digits and _ - . +.
 */
public class StringArgumentType implements ArgumentType<String> {
    private final boolean greedy;

    private StringArgumentType(boolean greedy) {
        this.greedy = greedy;
    }

    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    @Override
    public String parse(String token) {
        return token;
    }

    @Override
    public boolean greedy() {
        return greedy;
    }
}
