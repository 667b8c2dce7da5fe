// Stand-in for Brigadier's CommandDispatcher: only what the mod and the stand-in server call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        return root.addChild(command.build());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        CommandContext<S> ctx = new CommandContext<>(source);
        String rest = input;
        while (rest != null) {
            int sp = rest.indexOf(' ');
            String tok = sp < 0 ? rest : rest.substring(0, sp), after = sp < 0 ? null : rest.substring(sp + 1);
            CommandNode<S> next = node.children.get(tok);
            if (next != null && next.type == null) {
                if (!next.requirement.test(source)) throw new CommandSyntaxException("Unknown or incomplete command");
            } else {
                next = null;
                CommandSyntaxException error = null;
                // The first argument child that parses wins, in registration order; Brigadier
                // instead parses every candidate and keeps the best result.
                for (CommandNode<S> c : node.children.values()) {
                    if (c.type == null || !c.requirement.test(source)) continue;
                    try {
                        boolean greedy = c.type.greedy();
                        ctx.args.put(c.name, c.type.parse(greedy ? rest : tok));
                        if (greedy) after = null;
                        next = c;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (error == null) error = e;
                    }
                }
                if (next == null) throw error != null ? error
                        : new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command");
            }
            node = next;
            rest = after;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(ctx);
    }
}
