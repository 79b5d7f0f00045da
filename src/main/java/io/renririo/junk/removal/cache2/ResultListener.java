/*
 * Receives each item as soon as a scan finds it.
 */
package io.renririo.junk.removal.cache2;

public interface ResultListener<T> {
    void onResult(T item);
}
