// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a JSON-object codec from 1 or 4 fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.function.BiConsumer;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final BiConsumer<O, JsonObject> enc;
    private final Function<JsonObject, F> dec;

    public RecordCodecBuilder(BiConsumer<O, JsonObject> enc, Function<JsonObject, F> dec) {
        this.enc = enc;
        this.dec = dec;
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> r = builder.apply(new Instance<>());
        return new Codec<>() {
            public JsonElement encode(O value) {
                JsonObject json = new JsonObject();
                r.enc.accept(value, json);
                return json;
            }

            public O decode(JsonElement json) {
                return r.dec.apply(json.getAsJsonObject());
            }
        };
    }

    public interface F4<A, B, C, D, R> {
        R apply(A a, B b, C c, D d);
    }

    /**
     * Only one- and four-field groups exist here; DataFixerUpper's Instance offers group for one
     * to sixteen fields.
     */
    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> f1) {
        /**
         * The Instance argument is ignored here, and fields encode and decode straight through
         * Gson objects.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<F1, O> ctor) {
            return new RecordCodecBuilder<>(f1.enc, json -> ctor.apply(f1.dec.apply(json)));
        }
    }

    public record P4<O, F1, F2, F3, F4>(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, RecordCodecBuilder.F4<F1, F2, F3, F4, O> ctor) {
            return new RecordCodecBuilder<>(f1.enc.andThen(f2.enc).andThen(f3.enc).andThen(f4.enc),
                    json -> ctor.apply(f1.dec.apply(json), f2.dec.apply(json), f3.dec.apply(json), f4.dec.apply(json)));
        }
    }
}
