// Stand-in for DataFixerUpper's Codec: converts values to and from Gson JSON.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement encode(A value);

    /**
     * Returns the value directly, unlike DataFixerUpper, whose decode takes DynamicOps and reports
     * failure in a DataResult.
     */
    A decode(JsonElement json);

    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    private static <A> Codec<A> of(Function<A, JsonElement> enc, Function<JsonElement, A> dec) {
        return new Codec<>() {
            public JsonElement encode(A value) {
                return enc.apply(value);
            }

            public A decode(JsonElement json) {
                return dec.apply(json);
            }
        };
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray a = new JsonArray();
            for (A v : list) a.add(encode(v));
            return a;
        }, json -> {
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(decode(e));
            return list;
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of(b -> encode(from.apply(b)), json -> to.apply(decode(json)));
    }
}
