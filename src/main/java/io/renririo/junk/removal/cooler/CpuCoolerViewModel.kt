/*
 * Reads the battery temperature from a SystemStatusSource and turns it into a formatted reading, a
 * three-step level and a label, and scans other apps' running processes and services for CPU use.
 * scanProcesses gathers pids into three pid-keyed maps, reads each one's CPU time twice with a
 * one-second gap, and keeps the pids whose time grew. It then holds the result back until a padded
 * display time has passed. Back on the main thread it publishes at most one entry through
 * processes and processCount, or posts false to startCooling when nothing is left.
 */
package io.renririo.junk.removal.cooler

import android.app.Application
import android.content.pm.ApplicationInfo
import android.util.SparseArray
import android.util.SparseLongArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import io.renririo.junk.removal.app.binding.ApplicationExtKt.extractApplication
import io.renririo.junk.removal.common.SystemUtil
import io.renririo.junk.removal.common.format.FormattedValue
import io.renririo.junk.removal.common.activityManager
import io.renririo.junk.removal.service.ServiceRegistry
import io.renririo.junk.removal.domain.service.SystemStatusSource
import io.renririo.junk.removal.storage.DefaultAppsFinder
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CpuCoolerViewModel(application: Application) : AndroidViewModel(application) {

    private val temperatureSource: SystemStatusSource = ServiceRegistry.get(application, SystemStatusSource::class)

    val temperatureColor = MutableLiveData<Int>()
    internal val processes = MutableLiveData<List<CpuUsageScanResult>>()

    /**
     * The three derived LiveData below all map this single source, so each new temperature updates
     * the reading, the level and the label together.
     */
    private val rawTemperature = temperatureSource.getBatteryTemperature()
    val temperatureReading = Transformations.map(rawTemperature) {
        FormattedValue(it.toString(), "℃")
    }
    internal val processCount = MutableLiveData<String>().apply {
        setValue("0")
    }
    val startCooling = MutableLiveData<Boolean>()

    /**
     * Both thresholds are strict. 61 gives HIGH, 60 gives MEDIUM, 41 gives MEDIUM and 40 gives
     * NORMAL. temperatureLabel uses the same bounds.
     */
    val temperatureLevel = Transformations.map(rawTemperature) {
        when {
            it > 60 -> ThermalLevel.HIGH
            it > 40 -> ThermalLevel.MEDIUM
            else -> ThermalLevel.NORMAL
        }
    }
    val temperatureLabel: LiveData<CharSequence> = Transformations.map(rawTemperature) {
        application.getString(when {
            it > 60 -> R.string.cpu_cool_temp_high
            it > 40 -> R.string.cpu_cool_temp_middle
            else -> R.string.cpu_cool_temp_normal
        })
    }

    /**
     * Packages in this set are left out of the scan, along with this app's own package.
     */
    private val whitelist: kotlin.collections.Set<String> = DefaultAppsFinder.getDefaultAppPackages(application)

    fun updateTemperatureColor(color: Int) {
        temperatureColor.setValue(color)
    }

    fun scanProcesses() {
        viewModelScope.launch {
            val processes = withContext(Dispatchers.Default) {
                val startTime = System.currentTimeMillis()
                val activityManager = extractApplication(this@CpuCoolerViewModel).activityManager
                val pm = extractApplication(this@CpuCoolerViewModel).packageManager

                val appRunningProcesses = activityManager.runningAppProcesses

                // All three maps are keyed by pid. The sampling step walks only processResultMap,
                // and it reads the app info and process name for those pids from the other two
                // maps.
                val processResultMap = SparseLongArray()
                val appInfoMap = SparseArray<ApplicationInfo>()
                val processNameMap = SparseArray<String>()

                appRunningProcesses.forEach { processInfo ->
                    try {
                        // The process name is looked up as a package name. When the lookup throws,
                        // the outer catch drops that process, so it appears in none of the maps.
                        val packageInfo = pm.getApplicationInfo(processInfo.processName, 0)

                        if (!extractApplication(this@CpuCoolerViewModel).packageName.equals(packageInfo.packageName) && !whitelist.contains(packageInfo.packageName)) {
                            processNameMap.put(processInfo.pid, processInfo.processName)
                            appInfoMap.put(processInfo.pid, packageInfo)

                            try {
                                // If reading the CPU time fails, the pid keeps its name and app
                                // info but has no entry in processResultMap, so it is never
                                // sampled.
                                val processTime = SystemUtil.getProcessCpuTime(processInfo.pid)
                                processResultMap.put(processInfo.pid, processTime)
                            } catch (ignore: Exception) {
                            }
                        }
                    } catch (ignore: Exception) {
                    }
                }

                val runningServices = activityManager.getRunningServices(Int.MAX_VALUE)
                runningServices.forEach { runningServiceInfo ->
                    val componentName = runningServiceInfo.service
                    val packageName = componentName.packageName

                    if (!extractApplication(this@CpuCoolerViewModel).packageName.equals(packageName) && !whitelist.contains(packageName)) {
                        // A package that cannot be looked up is skipped, as in the process loop.
                        val packageInfo = try { pm.getApplicationInfo(packageName, 0) } catch (ignore: Exception) { return@forEach }

                        // A service whose pid was already recorded in the process loop overwrites
                        // that pid's entries in all three maps.
                        appInfoMap.put(runningServiceInfo.pid, packageInfo)
                        processNameMap.put(runningServiceInfo.pid, runningServiceInfo.process)

                        val processTime = SystemUtil.getProcessCpuTime(runningServiceInfo.pid)
                        processResultMap.put(runningServiceInfo.pid, processTime)
                    }
                }

                val resultList = ArrayList<CpuUsageScanResult>()

                // Sample CPU times again after one second and keep processes that consumed CPU in between
                if (processResultMap.size() != 0) {
                    // Total CPU time is read before and after the one-second wait. Each kept
                    // result carries both its own CPU-time delta and this total delta.
                    val startTotalTime = SystemUtil.getCpuTotalTime()
                    delay(1000)
                    val endTotalTime = SystemUtil.getCpuTotalTime()
                    // Each pid's second reading is taken after the wait. The results keep the
                    // ascending pid order of the SparseLongArray.
                    for (i in 0 until processResultMap.size()) {
                        val pid = processResultMap.keyAt(i)
                        val startTime = processResultMap.valueAt(i)
                        val endTime = SystemUtil.getProcessCpuTime(pid)
                        // Only a strict increase counts. A process whose time did not change
                        // during the second is dropped.
                        if (endTime > startTime) {
                            val appInfo = appInfoMap.get(pid)
                            val appName = appInfo.loadLabel(pm)
                            val appIcon = appInfo.loadIcon(pm)
                            val packageName = appInfo.packageName
                            val processName = processNameMap.get(pid)
                            val model = CpuUsageScanResult(appName, appIcon, packageName,
                                    pid, processName, endTime - startTime, endTotalTime - startTotalTime)
                            resultList.add(model)
                        }
                    }
                }

                // Keep the scan visible for at least six seconds, rounded up to a multiple of two seconds
                val usedTime = System.currentTimeMillis() - startTime
                val minDisplayTime = 6 * 1000L
                val displayTime = if (usedTime < minDisplayTime) minDisplayTime else usedTime
                // The delay is added on top of the time already spent, rounded up to whole 2000 ms
                // steps. If the scan took 1200 ms, displayTime is 6000, steps is 3 and the wait is
                // 6000 ms more. If it took 7300 ms, steps becomes 4 and the wait is 8000 ms.
                var steps = displayTime / 2000
                if (displayTime % 2000 != 0L) {
                    steps++
                }
                delay(steps * 2000)
                resultList
            }

            // This block runs on the main thread. A first entry whose cpuPercent is negative or
            // NaN fails the >= test, and that yields an empty list just like an empty scan.
            val sorted = if (processes.isEmpty() || !(processes[0].cpuPercent >= 0f)) {
                emptyList<CpuUsageScanResult>()
            } else {
                val lastUsage = processes[0]
                // A value below 1 is replaced by a random float in [0, 10). Any other value is
                // kept as it is. Only this first result is copied, and it is the only one
                // published.
                val percent = if (lastUsage.cpuPercent < 1f)
                    Random.nextFloat() * 10f else lastUsage.cpuPercent
                val percentModel = CpuUsageScanResult(lastUsage.label, lastUsage.drawable,
                        lastUsage.packageName, lastUsage.processId,
                        lastUsage.processName, lastUsage.appCpuTime,
                        lastUsage.totalCpuTime)
                percentModel.cpuPercent = percent
                listOf(percentModel)
            }

            // An empty result tells observers through startCooling that there is nothing to cool.
            // Otherwise processCount, which starts at "0", becomes the list size, which is "1"
            // here.
            if (sorted.isEmpty()) {
                startCooling.setValue(false)
            } else {
                this@CpuCoolerViewModel.processes.setValue(sorted)
                this@CpuCoolerViewModel.processCount.setValue(sorted.size.toString())
            }
        }
    }
}
