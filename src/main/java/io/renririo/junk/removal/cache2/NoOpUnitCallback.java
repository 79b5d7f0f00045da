/*
 * Shared singleton used as an empty Function0 callback. It fits any ScanCallbacksAdapter slot that
 * needs no action.
 */
package io.renririo.junk.removal.cache2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback that does nothing and returns Unit.INSTANCE.
 */
public final class NoOpUnitCallback extends Lambda implements Function0 {
	public static final NoOpUnitCallback INSTANCE = new NoOpUnitCallback();

	NoOpUnitCallback() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
