package io.renririo.junk.removal.cache2;

import b.f.b.i;
import b.s;

/**
 * Forwards every result unchanged to the wrapped one-argument callback.
 */
public final class ScanResultListenerAdapter<T> implements ResultListener<T> {
	private final b.f.a.b_2<T, s> callback;

	@Override
	public final void onResult(T result) {
		this.callback.a(result);
	}

	public ScanResultListenerAdapter(b.f.a.b_2<? super T, s> func) {
		i.b(func, "func");
		this.callback = (b.f.a.b_2<T, s>) func;
	}
}
