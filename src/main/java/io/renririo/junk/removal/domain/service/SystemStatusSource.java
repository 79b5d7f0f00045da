package io.renririo.junk.removal.domain.service;

import android.graphics.Point;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

/**
 * Device status values, each exposed as LiveData for observers; the pair-valued getters hold two
 * numbers of the stated types.
 */
public interface SystemStatusSource {
    LiveData<Integer> getBatteryLevel();

    LiveData<Integer> getBatteryTemperature();

    LiveData<Pair<Long, Long>> getMemoryUsage();

    LiveData<String> getNetworkName();

    LiveData<Pair<Long, Long>> getNetworkTraffic();

    LiveData<Pair<Integer, Integer>> getScreenResolution();

    LiveData<Point> getScreenSize();

    LiveData<Pair<Long, Long>> getStorageUsage();

    LiveData<Pair<Long, Long>> getTotalTime();

    LiveData<Pair<Integer, Integer>> getWindowSize();

    LiveData<Boolean> isCharging();
}
