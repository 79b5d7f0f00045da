package io.renririo.junk.removal.domain.service;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

import io.renririo.junk.removal.service.JunkConfig;
import io.renririo.junk.removal.cache2.AppCacheResult;
import io.renririo.junk.removal.cache2.FileScanResult;

import java.util.List;

/**
 * Exposes app and process lists, elapsed time, usage and a running flag as LiveData; the three
 * setters each take a list of JunkConfig.
 */
public interface ProcessMonitor {
    LiveData<? extends List<FileScanResult>> getApps();

    LiveData<Long> getElapsedTime();

    LiveData<? extends List<AppCacheResult>> getProcesses();

    LiveData<? extends List<FileScanResult>> getRunningProcesses();

    LiveData<Pair<Float, String>> getUsage();

    LiveData<Boolean> isRunning();

    void refresh();

    void setCandidates(List<? extends JunkConfig> list);

    void setPackages(List<? extends JunkConfig> list);

    void setTargets(List<? extends JunkConfig> list);
}
