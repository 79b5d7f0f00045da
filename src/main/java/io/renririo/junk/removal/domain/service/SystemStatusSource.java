package io.renririo.junk.removal.domain.service;

import android.graphics.Point;

import androidx.lifecycle.LiveData;

import b.k_2;

/**
 * Device status values, each exposed as LiveData for observers; the pair-valued getters hold two
 * numbers of the stated types.
 */
public interface SystemStatusSource {
    LiveData<Integer> getBatteryLevel();

    LiveData<Integer> getBatteryTemperature();

    LiveData<k_2<Long, Long>> getMemoryUsage();

    LiveData<String> getNetworkName();

    LiveData<k_2<Long, Long>> getNetworkTraffic();

    LiveData<k_2<Integer, Integer>> getScreenResolution();

    LiveData<Point> getScreenSize();

    LiveData<k_2<Long, Long>> getStorageUsage();

    LiveData<k_2<Long, Long>> getTotalTime();

    LiveData<k_2<Integer, Integer>> getWindowSize();

    LiveData<Boolean> isCharging();
}
