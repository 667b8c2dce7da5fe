// Stand-in for Brigadier's CommandContext: the source plus the parsed arguments by name.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    public final Map<String, Object> args = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> clazz) {
        Object v = args.get(name);
        if (v == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        return clazz.cast(v);
    }
}
