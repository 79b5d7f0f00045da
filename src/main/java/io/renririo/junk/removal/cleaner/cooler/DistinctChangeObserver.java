/*
 * Wraps a callback as a LiveData Observer that passes on a value only when it is not equal to the
 * last value passed, compared with equals.
 */
package io.renririo.junk.removal.cleaner.cooler;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DistinctChangeObserver<T> implements Observer<T> {
    /**
     * Starts as null, so a null first value is dropped. It changes only when a value is forwarded.
     */
    private Object value;
    private final Function1<? super T, Unit> onChanged;

    public DistinctChangeObserver(Function1<? super T, Unit> onChanged) {
        Intrinsics.checkNotNullParameter(onChanged, "onChanged");
        this.onChanged = onChanged;
    }

    // Forwards only values that differ from the previously delivered one.
    @Override
    public final void onChanged(T t) {
        if (!Intrinsics.areEqual(t, this.value)) {
            this.value = t;
            this.onChanged.invoke(t);
        }
    }
}
