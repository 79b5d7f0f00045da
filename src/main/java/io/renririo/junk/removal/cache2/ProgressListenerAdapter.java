/*
 * Wraps a three-argument Kotlin function as a ProgressListener and passes index, total and
 * directory name through unchanged. ScanEventDispatcher.addProgressListener creates one for each
 * registered function.
 */
package io.renririo.junk.removal.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ProgressListenerAdapter implements ProgressListener {
	private final Function3<Integer, Integer, String, Unit> callback;

	@Override
	public final void onProgress(int index, int size, String name) {
		// A null name throws before the callback runs.
		Intrinsics.checkParameterIsNotNull(name, "name");
		this.callback.invoke(index, size, name);
	}

	public ProgressListenerAdapter(Function3<? super Integer, ? super Integer, ? super String, Unit> lambda) {
		Intrinsics.checkParameterIsNotNull(lambda, "lambda");
		this.callback = (Function3<Integer, Integer, String, Unit>) lambda;
	}
}
