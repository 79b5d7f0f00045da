package io.renririo.junk.removal.cache2;

import b.f.b.i;
import b.s;

/**
 * Forwards each progress event to the wrapped three-argument callback. The callback's return value
 * is ignored.
 */
public final class ProgressListenerAdapter implements ProgressListener {
	private final b.f.a.q<Integer, Integer, String, s> callback;

	@Override
	public final void onProgress(int index, int size, String name) {
		i.b(name, "name");
		this.callback.a(index, size, name);
	}

	public ProgressListenerAdapter(b.f.a.q<? super Integer, ? super Integer, ? super String, s> lambda) {
		i.b(lambda, "lambda");
		this.callback = (b.f.a.q<Integer, Integer, String, s>) lambda;
	}
}
