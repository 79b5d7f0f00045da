package io.renririo.junk.removal.domain.service;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

import io.renririo.junk.removal.service.JunkConfig;
import io.renririo.junk.removal.cache2.AppCacheResult;
import io.renririo.junk.removal.cache2.FileScanResult;

import java.util.List;

/**
 * Exposes the junk lists, total size, scan progress and a running flag as LiveData; the three
 * setters each take a list of JunkConfig.
 */
public interface ProcessMonitor {
    LiveData<? extends List<FileScanResult>> getAppJunkItems();

    LiveData<Long> getTotalSize();

    LiveData<? extends List<AppCacheResult>> getCacheItems();

    LiveData<? extends List<FileScanResult>> getJunkItems();

    LiveData<Pair<Float, String>> getProgress();

    LiveData<Boolean> isRunning();

    void refresh();

    void setCandidates(List<? extends JunkConfig> list);

    void setPackages(List<? extends JunkConfig> list);

    void setTargets(List<? extends JunkConfig> list);
}
