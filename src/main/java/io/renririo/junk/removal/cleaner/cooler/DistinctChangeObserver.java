package io.renririo.junk.removal.cleaner.cooler;

import androidx.lifecycle.x;

import b.s;

public final class DistinctChangeObserver<T> implements x<T> {
    /**
     * Last value handed to onChanged; starts as null.
     */
    private Object value;
    private final b.f.a.b_2<T, s> onChanged;

    public DistinctChangeObserver(b.f.a.b_2<? super T, s> onChanged) {
        b.f.b.i.b(onChanged, "onChanged");
        this.onChanged = (b.f.a.b_2<T, s>) onChanged;
    }

    // Forwards only values that differ from the previously delivered one.
    @Override
    public final void a(T t) {
        if (!b.f.b.i.a((Object) t, this.value)) {
            // Stored before onChanged runs, so a re-entrant call with the same value is dropped.
            this.value = t;
            this.onChanged.a(t);
        }
    }
}
