package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;

/**
 * Converts each Long from the monitor into formatted size text. The value is unboxed, so it must
 * not be null.
 */
final class SizeFormatter<I, O> implements androidx.a.a.c.a_2 {
    public static final SizeFormatter INSTANCE = new SizeFormatter<>();

    @Override
    public final Object a(Object obj) {
        Long l = (Long) obj;
        b.f.b.i.a((Object) l, "it");
        return ViewBindingsKt.formatSize(l.longValue());
    }
}
