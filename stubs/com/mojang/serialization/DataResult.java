// Stand-in for Mojang's codec library (com.mojang.serialization): DataResult, a value or an error message.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<A> {
    private final A value;
    private final Supplier<String> error;

    private DataResult(A value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <A> DataResult<A> success(A value) {
        return new DataResult<>(value, null);
    }

    /**
     * Errors here hold only a message, never the partial result that the library's
     * DataResult.error can carry.
     */
    public static <A> DataResult<A> error(Supplier<String> message) {
        return new DataResult<>(null, message);
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Optional<String> errorMessage() {
        return isSuccess() ? Optional.empty() : Optional.of(String.valueOf(error.get()));
    }

    public A getOrThrow() {
        if (!isSuccess()) {
            throw new IllegalStateException(error.get());
        }
        return value;
    }

    public <B> DataResult<B> flatMap(Function<? super A, ? extends DataResult<B>> function) {
        return isSuccess() ? function.apply(value) : error(error);
    }
}
