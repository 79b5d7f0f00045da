package io.renririo.junk.removal.cache2;

import b.f.b.j;
import b.s;

/**
 * Zero-argument callback that does nothing and returns s.a.
 */
public final class NoOpUnitCallback extends j implements b.f.a.a_2 {
	public static final NoOpUnitCallback INSTANCE = new NoOpUnitCallback();

	NoOpUnitCallback() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return s.a;
	}
}
