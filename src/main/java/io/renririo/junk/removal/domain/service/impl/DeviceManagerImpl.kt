/*
 * Gathers device facts and exposes each one as LiveData. The fixed facts are read once by a
 * background coroutine started at construction and posted into private MutableLiveData fields, so
 * observers see no value until that step has run. These facts are battery capacity (from the
 * hidden PowerProfile class by reflection), CPU core count, frequency range and model (from /sys
 * and /proc), su binaries, screen size and camera picture sizes. Memory, storage and CPU usage
 * live in separate LiveData objects built from the context, and battery temperature gets a new one
 * on each call.
 */
package io.renririo.junk.removal.domain.service.impl

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.hardware.Camera
import android.os.Build
import android.view.Display
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.renririo.junk.removal.domain.service.SystemStatusSource
import java.io.File
import java.util.regex.Pattern
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceManagerImpl(private val context: Context) : SystemStatusSource {

    companion object {
        @JvmStatic
        fun batteryCapacity(context: Context): Double {
            return readBatteryCapacity(context)
        }

        /**
         * Builds the internal PowerProfile class by reflection and asks for its battery.capacity
         * average; a missing class or method, a failed call or a non-Double result all land in the
         * catch and give 0.0.
         */
        private fun readBatteryCapacity(context: Context): Double {
            return try {
                val powerProfileClass = Class.forName("com.android.internal.os.PowerProfile")
                val constructor = powerProfileClass.getConstructor(Context::class.java).newInstance(context)
                val powerAverageMethod = powerProfileClass.getMethod("getAveragePower", String::class.java)
                powerAverageMethod.invoke(constructor, "battery.capacity") as Double
            } catch (e: Exception) {
                e.printStackTrace()
                0.0
            }
        }

        private fun getCpuCoreCount(): Int {
            return countCpuCores()
        }

        private fun getCpuFreqRange(): Pair<Long, Long> {
            return readCpuFreqRange()
        }

        private fun isRooted(): Boolean {
            return checkRootBinaries()
        }

        /**
         * Uses the first /proc/cpuinfo line that starts with Hardware, a tab and a colon, and
         * returns UNKNOWN when no line does.
         */
        private fun getCpuModel(): String {
            File("/proc/cpuinfo").readLines().forEach { line ->
                if (line.startsWith("Hardware" + "\t" + ":")) {
                    val modelStr = line.substring(line.indexOf(":") + 1)
                    // The lazy group keeps the text up to the first digit that is followed by a
                    // space, so " ABC123 rev2" gives " ABC123 ". Text with no such digit is kept
                    // whole. Vendor words and runs of spaces are then removed.
                    val pattern = Pattern.compile("(.*?[0-9] ).*?", Pattern.DOTALL)
                    val matches = pattern.matcher(modelStr)
                    val model = if (matches.find()) matches.group(1) else modelStr
                    return model.replace("[tT]echnologies, [iI]nc".toRegex(), "").replace(" {2,}".toRegex(), " ").trim()
                }
            }
            return "UNKNOWN"
        }

        /**
         * Takes the smallest min and the largest max over all counted cores, skipping any file
         * that is unreadable or not a number; if nothing is read the pair stays (Long.MAX_VALUE,
         * 0). For example, mins 300000 and 500000 with maxes 1800000 and 2400000 give (300000,
         * 2400000).
         */
        private fun readCpuFreqRange(): Pair<Long, Long> {
            var cpuFreqMin = Long.MAX_VALUE
            var cpuFreqMax = 0L

            for (i in 0 until countCpuCores()) {
                try {
                    val minFreq = File("/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_min_freq").readText().trim().toLong()
                    if (minFreq != -1L)
                        cpuFreqMin = minOf(cpuFreqMin, minFreq)
                } catch (_: Exception) {}

                try {
                    val maxFreq = File("/sys/devices/system/cpu/cpu$i/cpufreq/cpuinfo_max_freq").readText().trim().toLong()
                    cpuFreqMax = maxOf(cpuFreqMax, maxFreq)
                } catch (_: Exception) {}
            }

            return cpuFreqMin to cpuFreqMax
        }

        /**
         * Only the two fixed su paths are checked; an exception from exists() counts as not
         * rooted.
         */
        private fun checkRootBinaries(): Boolean {
            return try {
                File("/system/bin/su").exists() || File("/system/xbin/su").exists()
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Counts the entries in /sys/devices/system/cpu that CpuDirFilter accepts, at most ten
         * since it allows one digit. An empty list, a null listing (thrown by !!) or any other
         * Throwable gives 1.
         */
        private fun countCpuCores(): Int {
            return try {
                val dir = File("/sys/devices/system/cpu/")
                val cpus: Array<File> = dir.listFiles(CpuDirFilter)!!
                if(cpus.isEmpty()) 1 else cpus.size
            } catch (p: Throwable) {
                p.printStackTrace()
                return 1
            }
        }

    }

    /**
     * Memory, storage and CPU usage each have their own LiveData built from the context; the
     * MutableLiveData fields below are filled once by init.
     */
    private val memoryUsage = MemInfoProvider(context)
    private val batteryCapacity = MutableLiveData<Double>()

    private val cpuCoreCount = MutableLiveData<Int>()


    private val cpuFreqRange = MutableLiveData<Pair<Long, Long>>()

    private val screenSize = MutableLiveData<Point>()

    private val rooted = MutableLiveData<Boolean>()

    private val cpuModel = MutableLiveData<String>()

    private val storageUsage = StorageUsageProvider(context)

    private val frontCameraResolution = MutableLiveData<Pair<Int, Int>>()

    private val rearCameraResolution = MutableLiveData<Pair<Int, Int>>()

    private val cpuUsage = CpuUsageLiveData(context)

    init {
        // Reads the static device details once, one after another, in the background
        GlobalScope.launch {
            // postValue is needed because this runs off the main thread; the steps run in order,
            // so a slow one, such as opening a camera, delays every field after it.
            batteryCapacity.postValue(Companion.batteryCapacity(context))
            cpuCoreCount.postValue(Companion.getCpuCoreCount())
            cpuFreqRange.postValue(Companion.getCpuFreqRange())
            screenSize.postValue(readScreenSize())
            rooted.postValue(Companion.isRooted())
            cpuModel.postValue(Companion.getCpuModel())
            frontCameraResolution.postValue(queryCameraResolution(
                Camera.CameraInfo.CAMERA_FACING_FRONT))
            rearCameraResolution.postValue(queryCameraResolution(
                Camera.CameraInfo.CAMERA_FACING_BACK))
        }
    }

    /**
     * The argument goes to Camera.open as an id; ids outside 0..1, a missing CAMERA permission, a
     * failed open or no listed picture sizes all give (-1, -1).
     */
    private fun queryCameraResolution(cameraId: Int): Pair<Int, Int> {
        // Only the first two camera ids are queried
        if (cameraId >= 2 || cameraId < 0) {
            return -1 to -1
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return -1 to -1
        }

        return try {
            // The parameters are read before release, so the camera is held only for that read.
            val camera = Camera.open(cameraId)
            val params = camera.parameters
            camera.release()

            val cameraIdKey = "camera-id"
            params.set(cameraIdKey, 1)

            // The result is the first listed picture size as width to height: sizes 4000x3000 then
            // 1920x1080 give (4000, 3000).
            val supportedPictureSizes = params.supportedPictureSizes
            if (supportedPictureSizes != null) {
                val pictureHeightList = IntArray(supportedPictureSizes.size)
                val pictureWidthList = IntArray(supportedPictureSizes.size)

                var supportedPictureSizeIndex = 0
                for (size in supportedPictureSizes) {
                    pictureHeightList[supportedPictureSizeIndex] = size.height
                    pictureWidthList[supportedPictureSizeIndex] = size.width
                    supportedPictureSizeIndex++
                }

                (pictureWidthList.firstOrNull() ?: -1) to (pictureHeightList.firstOrNull() ?: -1)

            } else {
                -1 to -1
            }
        } catch (e: Exception) {
            -1 to -1
        }
    }

    /**
     * Display.getRealSize, called by reflection, fills in the full display size; if any step
     * throws, the point keeps whatever was set, which is (0, 0) when nothing was written.
     */
    private fun readScreenSize(): Point {
        var realSize = Point()

        try {
            val getRealSize = Display::class.java.getMethod("getRealSize", Point::class.java)
            val wm = ContextCompat.getSystemService(context, WindowManager::class.java)!!
            getRealSize.invoke(wm.defaultDisplay, realSize)

            // Samsung SM-N92*/SM-G92* models are reported as 2560x1440
            val manu = Build.MANUFACTURER.lowercase()
            if (manu.contains("samsung")) {
                // A size with width 1440 or height 2560 is returned as read; otherwise an SM-N92
                // or SM-G92 model is set to 2560x1440, so a read 1080x1920 becomes (2560, 1440).
                if (realSize.x == 1440 || realSize.y == 2560) {
                    return realSize
                }
                if (Build.MODEL.contains("SM-N92") || Build.MODEL.contains("SM-G92")) {
                    realSize.x = 2560
                    realSize.y = 1440
                }
            }
        } catch (e: Throwable) { }

        return realSize
    }

    /**
     * Each getter hands out the same instance typed as read-only LiveData, so callers cannot post
     * to it.
     */
    override fun getMemoryUsage() = memoryUsage as LiveData<Pair<Long, Long>>

    /**
     * Unlike the other getters, this builds a new LiveData on every call.
     */
    override fun getBatteryTemperature(): LiveData<Int> {
        return BatteryTemperatureLiveData(context)
    }

    override fun getCpuCoreCount() = cpuCoreCount as LiveData<Int>

    override fun getCpuFreqRange(): LiveData<Pair<Long, Long>> {
        return cpuFreqRange
    }

    override fun getCpuUsage() = cpuUsage as LiveData<Pair<Long, Long>>

    override fun getScreenSize() = screenSize as LiveData<Point>

    override fun isRooted() = rooted as LiveData<Boolean>

    override fun getCpuModel() = cpuModel as LiveData<String>

    override fun getStorageUsage() = storageUsage as LiveData<Pair<Long, Long>>

    override fun getFrontCameraResolution() = frontCameraResolution as LiveData<Pair<Int, Int>>

    override fun getRearCameraResolution() = rearCameraResolution as LiveData<Pair<Int, Int>>
}
