package io.renririo.junk.removal.cache2;

import b.f.b.j;
import b.s;

/**
 * Same as NoOpUnitCallback: it does nothing and returns s.a.
 */
public final class NoOpUnitCallbackAlt extends j implements b.f.a.a_2 {
	public static final NoOpUnitCallbackAlt INSTANCE = new NoOpUnitCallbackAlt();

	NoOpUnitCallbackAlt() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return s.a;
	}
}
