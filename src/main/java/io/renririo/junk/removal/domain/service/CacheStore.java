/*
 * Contract for cleaning a memory junk item, rescanning, and observing the entries and whether a
 * clean is in progress.
 */
package io.renririo.junk.removal.domain.service;

import androidx.lifecycle.LiveData;

import io.renririo.junk.removal.cache2.MemoryJunkItem;

import java.util.List;

public interface CacheStore {
    void clean(MemoryJunkItem memoryJunkItem);

    void rescan();

    LiveData<List<MemoryJunkItem>> getCacheEntries();

    LiveData<Boolean> isCleaning();
}
