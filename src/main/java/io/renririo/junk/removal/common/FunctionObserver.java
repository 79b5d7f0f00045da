/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, passing each changed value to it
 * and ignoring its result.
 */
package io.renririo.junk.removal.common;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

final class FunctionObserver implements Observer {
    private final Function1 callback;

    FunctionObserver(Function1 callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onChanged(Object obj) {
        this.callback.invoke(obj);
    }
}
