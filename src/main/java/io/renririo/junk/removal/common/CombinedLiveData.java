/*
 * Combines two LiveData sources into one derived value. The latest value of each source is held in
 * value1 and value2, which start as the NOT_SET marker. The sources are observed only while this
 * LiveData is active: onActive subscribes with observeForever and onInactive unsubscribes.
 * Emissions made while it is inactive are not seen, but the stored latest values remain for the
 * next combination.
 */
package io.renririo.junk.removal.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Once both sources have emitted, every later emission from either one passes transform(latest1,
 * latest2) to setValue.
 */
public final class CombinedLiveData<X, Y, Z> extends MutableLiveData<Z> {
    private final LiveData<X> source1;
    private final LiveData<Y> source2;
    private final Function2<X, Y, Z> transform;
    private final Function1<X, Unit> observer1;
    private final Function1<Y, Unit> observer2;
    // Created once so that onInactive removes the same instances onActive added.
    private final FunctionObserver sourceObserver1;
    private final FunctionObserver sourceObserver2;
    private Object value1;
    private Object value2;

    @SuppressWarnings("unchecked")
    public CombinedLiveData(LiveData<X> source1, LiveData<Y> source2, Function2<? super X, ? super Y, ? extends Z> transform) {
        this.source1 = source1;
        this.source2 = source2;
        // The wildcard-typed function is narrowed with an unchecked cast so it can be stored and
        // invoked with plain X, Y and Z.
        this.transform = (Function2<X, Y, Z>) transform;
        this.value1 = NotSet.NOT_SET;
        this.value2 = NotSet.NOT_SET;
        this.observer1 = new Function1<X, Unit>() {
            @Override
            public final Unit invoke(X obj) {
                CombinedLiveData.this.value1 = obj;
                // Only the NOT_SET marker blocks the transform, and null counts as a real value;
                // if source2 emits null and then source1 emits 5, setValue receives transform(5,
                // null).
                if (!Intrinsics.areEqual(CombinedLiveData.this.value2, NotSet.NOT_SET)) {
                    CombinedLiveData.this.setValue((Z) ((Function2) CombinedLiveData.this.transform).invoke(CombinedLiveData.this.value1, CombinedLiveData.this.value2));
                }
                return Unit.INSTANCE;
            }
        };
        this.observer2 = new Function1<Y, Unit>() {
            @Override
            public final Unit invoke(Y obj) {
                CombinedLiveData.this.value2 = obj;
                if (!Intrinsics.areEqual(CombinedLiveData.this.value1, NotSet.NOT_SET)) {
                    CombinedLiveData.this.setValue((Z) ((Function2) CombinedLiveData.this.transform).invoke(CombinedLiveData.this.value1, CombinedLiveData.this.value2));
                }
                return Unit.INSTANCE;
            }
        };
        this.sourceObserver1 = new FunctionObserver(this.observer1);
        this.sourceObserver2 = new FunctionObserver(this.observer2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onActive() {
        // observeForever ties the subscriptions to no lifecycle, so they last until onInactive
        // removes them.
        this.source1.observeForever(this.sourceObserver1);
        this.source2.observeForever(this.sourceObserver2);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onInactive() {
        // Removal needs the same observer instances that were added, which the final fields
        // provide.
        this.source1.removeObserver(this.sourceObserver1);
        this.source2.removeObserver(this.sourceObserver2);
    }
}
