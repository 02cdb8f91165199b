// Stand-in for Cobblemon's EventObservable: handlers subscribed to one kind of event.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EventObservable<T> {
    private final List<Function1<T, Unit>> handlers = new ArrayList<>();

    /** Adds a handler. */
    public void subscribe(Priority priority, Function1<T, Unit> handler) {
        handlers.add(handler);
    }

    /** Hands the event to each handler. */
    public void emit(T event) {
        for (Function1<T, Unit> handler : handlers) {
            handler.invoke(event);
        }
    }
}
