/*
 * Read-only source of device status, including battery temperature, CPU, camera, screen, storage,
 * memory and root state. Each value is exposed as LiveData for observers to subscribe to.
 */
package io.renririo.junk.removal.domain.service;

import android.graphics.Point;

import androidx.lifecycle.LiveData;

import kotlin.Pair;

public interface SystemStatusSource {
    LiveData<Integer> getBatteryTemperature();

    LiveData<Integer> getCpuCoreCount();

    LiveData<Pair<Long, Long>> getCpuUsage();

    LiveData<String> getCpuModel();

    LiveData<Pair<Long, Long>> getCpuFreqRange();

    LiveData<Pair<Integer, Integer>> getFrontCameraResolution();

    LiveData<Point> getScreenSize();

    LiveData<Pair<Long, Long>> getStorageUsage();

    LiveData<Pair<Long, Long>> getMemoryUsage();

    LiveData<Pair<Integer, Integer>> getRearCameraResolution();

    LiveData<Boolean> isRooted();
}
