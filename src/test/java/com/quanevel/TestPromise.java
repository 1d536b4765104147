package com.quanevel;

import com.facebook.react.bridge.Promise;

import java.util.function.Consumer;

/** Plays the JavaScript side of a call: keeps what the module resolved or the code it rejected with. */
public class TestPromise implements Promise {
    private Object value;
    private String code;

    /** Calls a module's method with a new promise and gives what it resolved, or else its rejection code. */
    public static Object call(Consumer<Promise> method) {
        TestPromise promise = new TestPromise();
        method.accept(promise);
        return promise.code != null ? promise.code : promise.value;
    }

    @Override
    public void resolve(Object value) {
        this.value = value;
    }

    @Override
    public void reject(String code, Throwable throwable) {
        this.code = code;
    }
}
