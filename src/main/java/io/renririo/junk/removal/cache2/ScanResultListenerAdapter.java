/*
 * Wraps a one-argument Kotlin function as a ResultListener so that ScanEventDispatcher can hand
 * each result to it. The function's return value is discarded.
 */
package io.renririo.junk.removal.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScanResultListenerAdapter<T> implements ResultListener<T> {
	private final Function1<T, Unit> callback;

	@Override
	public final void onResult(T result) {
		this.callback.invoke(result);
	}

	public ScanResultListenerAdapter(Function1<? super T, Unit> func) {
		Intrinsics.checkParameterIsNotNull(func, "func");
		this.callback = (Function1<T, Unit>) func;
	}
}
