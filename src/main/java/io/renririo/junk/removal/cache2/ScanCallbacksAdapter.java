package io.renririo.junk.removal.cache2;

import b.f.b.i;
import b.s;

/**
 * Routes the three scan lifecycle events to separate callbacks. All three are required at
 * construction, so a no-op such as NoOpUnitCallback can stand in for unused ones.
 */
public final class ScanCallbacksAdapter implements ScanCallback {
	private final b.f.a.a_2<s> startCallback;
	private final b.f.a.a_2<s> cancelCallback;
	private final b.f.a.a_2<s> finishCallback;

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

	public ScanCallbacksAdapter(b.f.a.a_2<s> startCallback, b.f.a.a_2<s> cancelCallback, b.f.a.a_2<s> finishCallback) {
		i.b(startCallback, "startCallback");
		i.b(cancelCallback, "cancelCallback");
		i.b(finishCallback, "finishCallback");
		this.startCallback = startCallback;
		this.cancelCallback = cancelCallback;
		this.finishCallback = finishCallback;
	}
}
