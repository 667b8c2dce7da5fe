// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        // Missing fields reach the codec as null; DataFixerUpper reports an error.
        return new RecordCodecBuilder<>((o, json) -> json.add(name, codec.encode(getter.apply(o))),
                json -> codec.decode(json.get(name)));
    }
}
