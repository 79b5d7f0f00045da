/*
 * Base for scanners that fans out progress, per-result and lifecycle events to three listener
 * lists. Subclasses call the protected notify and dispatch methods while scanning. Callers
 * register Kotlin functions, which are wrapped in adapters; state listeners are the exception and
 * go into the public list directly.
 */
package io.renririo.junk.removal.cache2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ScanEventDispatcher<T> {
	/**
	 * Copy-on-write lists allow listeners to be added from another thread during a scan. Each
	 * notification iterates a snapshot, so a listener added mid-notification is first called on
	 * the next event.
	 */
	public final CopyOnWriteArrayList<ScanCallback> stateListeners = new CopyOnWriteArrayList();
	private final CopyOnWriteArrayList<ResultListener<T>> resultListeners = new CopyOnWriteArrayList();
	private final CopyOnWriteArrayList<ProgressListener> progressListeners = new CopyOnWriteArrayList();

	/**
	 * Listeners run in registration order on the scanning thread. An exception from one skips the
	 * rest and propagates into the scan.
	 */
	protected final void notifyProgress(int index, int size, String name) {
		Intrinsics.checkParameterIsNotNull(name, "name");
		Iterator iterator = this.progressListeners.iterator();

		while (iterator.hasNext()) {
			ProgressListener it = (ProgressListener) iterator.next();
			it.onProgress(index, size, name);
		}

	}

	/**
	 * Each call adds a new wrapper, so registering the same function twice delivers every result
	 * twice.
	 */
	public final void addScanResultListener(Function1<? super T, Unit> scanResultUpdateListener) {
		Intrinsics.checkParameterIsNotNull(scanResultUpdateListener, "scanResultUpdateListener");
		ResultListener<T> listener = new ScanResultListenerAdapter<T>(scanResultUpdateListener);
		Intrinsics.checkParameterIsNotNull(listener, "scanResultUpdateListener");
		this.resultListeners.add(listener);
	}

	public final void addProgressListener(Function3<? super Integer, ? super Integer, ? super String, Unit> progressListener) {
		Intrinsics.checkParameterIsNotNull(progressListener, "progressListener");
		this.progressListeners.add(new ProgressListenerAdapter(progressListener));
	}

	protected final void dispatchResult(T item) {
		Iterator iterator = this.resultListeners.iterator();

		while (iterator.hasNext()) {
			ResultListener it = (ResultListener) iterator.next();
			it.onResult((T)item);
		}
	}

	protected final void notifyStart() {
		Iterator iterator = this.stateListeners.iterator();

		while (iterator.hasNext()) {
			ScanCallback it = (ScanCallback) iterator.next();
			it.onStart();
		}

	}

	protected final void notifyCancel() {
		Iterator iterator = this.stateListeners.iterator();

		while (iterator.hasNext()) {
			ScanCallback it = (ScanCallback) iterator.next();
			it.onCancelled();
		}

	}

	protected final void notifyFinish() {
		Iterator iterator = this.stateListeners.iterator();

		while (iterator.hasNext()) {
			ScanCallback it = (ScanCallback) iterator.next();
			it.onFinished();
		}

	}
}
