package com.android.adext.util;

import b.f.a.b_2;

import java.util.Iterator;
import java.util.List;

public final class CollectionsKt {
    // Removes every element the predicate matches; returns whether anything was removed.
    public static final <T> boolean removeWhile(List<T> list, b_2<? super T, Boolean> predicate) {
        boolean removed = false;
        Iterator<T> allIt = list.iterator();
        while (allIt.hasNext()) {
            if (predicate.a(allIt.next()).booleanValue()) {
                // Removing through the iterator keeps the walk valid; calling list.remove inside
                // this loop would throw ConcurrentModificationException.
                allIt.remove();
                removed = true;
            }
        }
        return removed;
    }
}
