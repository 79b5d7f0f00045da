package io.renririo.junk.removal.cache2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Same as NoOpUnitCallback: it does nothing and returns Unit.INSTANCE.
 */
public final class NoOpUnitCallbackAlt extends Lambda implements Function0 {
	public static final NoOpUnitCallbackAlt INSTANCE = new NoOpUnitCallbackAlt();

	NoOpUnitCallbackAlt() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return Unit.INSTANCE;
	}
}
