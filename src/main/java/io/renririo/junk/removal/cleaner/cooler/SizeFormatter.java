/*
 * Maps a Long size to display form through formatSize for Transformations.map. A null input throws
 * at the not-null check.
 */
package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;

final class SizeFormatter<I, O> implements androidx.arch.core.util.Function {
    public static final SizeFormatter INSTANCE = new SizeFormatter<>();

    @Override
    public final Object apply(Object obj) {
        Long l = (Long) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(l, "it");
        return ViewBindingsKt.formatSize(l.longValue());
    }
}
