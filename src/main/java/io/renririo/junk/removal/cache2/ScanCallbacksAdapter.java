/*
 * Wraps three zero-argument functions as a ScanCallback, so each lifecycle event invokes exactly
 * one of them.
 */
package io.renririo.junk.removal.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ScanCallbacksAdapter implements ScanCallback {
	private final Function0<Unit> startCallback;
	private final Function0<Unit> cancelCallback;
	private final Function0<Unit> finishCallback;

	@Override
	public final void onStart() {
		this.startCallback.invoke();
	}

	@Override
	public final void onFinished() {
		this.finishCallback.invoke();
	}

	@Override
	public final void onCancelled() {
		this.cancelCallback.invoke();
	}

	/**
	 * Arguments come in the order start, cancel, finish, which differs from the onStart,
	 * onFinished, onCancelled method order. Passing the last two the other way round would run the
	 * wrong callback on finish and cancel.
	 */
	public ScanCallbacksAdapter(Function0<Unit> startCallback, Function0<Unit> cancelCallback, Function0<Unit> finishCallback) {
		Intrinsics.checkParameterIsNotNull(startCallback, "startCallback");
		Intrinsics.checkParameterIsNotNull(cancelCallback, "cancelCallback");
		Intrinsics.checkParameterIsNotNull(finishCallback, "finishCallback");
		this.startCallback = startCallback;
		this.cancelCallback = cancelCallback;
		this.finishCallback = finishCallback;
	}
}
