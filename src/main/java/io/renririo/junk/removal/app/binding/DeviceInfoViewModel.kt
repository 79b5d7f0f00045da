/*
 * Exposes device hardware and usage figures to the UI as LiveData, most taken directly from a
 * SystemStatusSource obtained from ServiceRegistry. The text fields each wrap their own repository
 * call in Transformations.map, so their strings are rebuilt whenever the source emits. The device
 * model is the one value built here: it is computed once on the IO dispatcher at construction and
 * set back from viewModelScope. hasSensor is a direct, synchronous query of the system sensor
 * service.
 */
package io.renririo.junk.removal.app.binding

import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import io.renririo.junk.removal.domain.service.SystemStatusSource
import io.renririo.junk.removal.service.ByteFormatter
import io.renririo.junk.removal.service.ServiceRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = ServiceRegistry.get(application, SystemStatusSource::class)


    val deviceModel = MutableLiveData<String>()

    val cpuUsage: LiveData<Pair<Long, Long>> = repository.getCpuUsage()

    val ramUsage = repository.getMemoryUsage()
    val storageUsage = repository.getStorageUsage()

    val cpuCores: LiveData<String> = Transformations.map(repository.getCpuCoreCount()) {
        "$it Cores"
    }

    /**
     * Both ends switch to MHz only when each one exceeds 1000. The values are then divided by 1000
     * and, for integer inputs, the remainder is dropped, so (300000, 2841600) reads 300MHz-2841MHz
     * while (800, 2000) stays 800KHz-2000KHz.
     */
    val cpuFrequencyText: LiveData<String> = Transformations.map(repository.getCpuFreqRange()) {
        it.run {
            val builder = StringBuilder()
            val unit: String

            if (it.first > 1000 && it.second > 1000) {
                builder.append(it.first / 1000)
                builder.append("MHz-")
                builder.append(it.second / 1000)
                unit = "MHz"
            } else {
                builder.append(it.first)
                builder.append("KHz-")
                builder.append(it.second)
                unit = "KHz"
            }

            builder.append(unit)
            builder.toString()
        }
    }

    val screenResolution: LiveData<String> = Transformations.map(repository.getScreenSize()) {
        "${it.x}x${it.y}"
    }
    /**
     * When Build.MANUFACTURER equals the string compared below, both byte counts are multiplied by
     * the constant factor and truncated to Long before formatting. All other devices are formatted
     * unchanged as used/total.
     */
    val ramUsageText: LiveData<String> = Transformations.map(repository.getMemoryUsage()) {

            val usedBytes = if (Build.MANUFACTURER != "Xiaomi") it.first else (it.first * 1.073741824).toLong()
            val totalBytes = if (Build.MANUFACTURER != "Xiaomi") it.second else (it.second * 1.073741824).toLong()

            val usedText = ByteFormatter.format(usedBytes)
            val totalText = ByteFormatter.format(totalBytes)
            "$usedText/$totalText"
        }


    val isRooted = repository.isRooted()
    val cpuModel = repository.getCpuModel()

    val storageUsageText: LiveData<String> = Transformations.map(repository.getStorageUsage()) {
        it.run {
            val usedBytes = if (Build.MANUFACTURER != "Xiaomi") it.first else (it.first * 1.073741824).toLong()
            val totalBytes = if (Build.MANUFACTURER != "Xiaomi") it.second else (it.second * 1.073741824).toLong()

            val usedText = ByteFormatter.format(usedBytes)
            val totalText = ByteFormatter.format(totalBytes)
            "$usedText/$totalText"
        }
    }

    /**
     * Width times height is truncated to Int and integer-divided by one million, so 3264 by 2448
     * gives 7990272 and shows 7 MP.
     */
    val frontCameraResolution: LiveData<CharSequence> = Transformations.map(repository.getFrontCameraResolution()) {
        "${(it.first * it.second).toInt() / 1000000} MP"
    }

    val rearCameraResolution: LiveData<CharSequence> = Transformations.map(repository.getRearCameraResolution()) {
        "${(it.first * it.second).toInt() / 1000000} MP"
    }


    init {
        // launch uses the main dispatcher here, so setting value after the IO work returns stays
        // on the main thread.
        viewModelScope.launch  {
            deviceModel.value = getDeviceModel()
        }
    }

    /**
     * Strips the manufacturer from the start of the model, compared case-insensitively, and
     * prefixes the upper-cased manufacturer, so manufacturer acme with model Acme-X1 gives ACME
     * X1.
     */
    private suspend fun getDeviceModel() = withContext(Dispatchers.IO) {
        var text = Build.MODEL
        // 厂商为空时改用品牌，品牌也为空时用 "UNKNOWN"
        val manufacturer = Build.MANUFACTURER?.run {
            if (length == 0) Build.BRAND?.run { if (length == 0) "UNKNOWN" else this } else this
        }!!
        // The space, underscore and hyphen cases are tested before the bare prefix so that the
        // separator is dropped along with it. A model equal to the manufacturer becomes empty.
        text = when {

            text.lowercase().startsWith("${manufacturer.lowercase()} ") -> text.substring(manufacturer.length + 1)
            text.lowercase().startsWith("${manufacturer.lowercase()}_") -> text.substring(manufacturer.length + 1)
            text.lowercase().startsWith("${manufacturer.lowercase()}-") -> text.substring(manufacturer.length + 1)
            text.lowercase().startsWith(manufacturer.lowercase()) -> text.substring(manufacturer.length)
            else -> text
        }
        "${manufacturer.uppercase()} $text"
    }


    /**
     * Returns true when the system lists at least one sensor of the given type. The sensor service
     * is fetched again on every call.
     */
    fun hasSensor(sensorType: Int): Boolean {
        val manager = getApplication<Application>().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return manager.getSensorList(sensorType).isNotEmpty()
    }
}
