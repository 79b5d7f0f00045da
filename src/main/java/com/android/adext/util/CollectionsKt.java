/*
 * List helper that AdCache uses to purge expired ads from its pool in place.
 */
package com.android.adext.util;

import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

public final class CollectionsKt {
    // Removes every element the predicate matches; returns whether anything was removed.
    public static final <T> boolean removeWhile(List<T> list, Function1<? super T, Boolean> predicate) {
        boolean removed = false;
        Iterator<T> allIt = list.iterator();
        while (allIt.hasNext()) {
            if (predicate.invoke(allIt.next()).booleanValue()) {
                // Removing through the iterator avoids ConcurrentModificationException and lets
                // one pass clear every match; the list must support Iterator.remove.
                allIt.remove();
                removed = true;
            }
        }
        return removed;
    }
}
