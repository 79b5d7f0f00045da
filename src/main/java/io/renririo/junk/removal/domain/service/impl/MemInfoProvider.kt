/*
 * Computes memory as a (used, total) pair in bytes for PollingLiveData. The total comes from the
 * MemTotal line of /proc/meminfo and is cached after the first success. Used memory is that total
 * minus ActivityManager's available memory.
 */
package io.renririo.junk.removal.domain.service.impl

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import java.util.regex.Pattern

class MemInfoProvider(context: Context): PollingLiveData<Pair<Long, Long>>(context) {
    /**
     * A missing file or an IOException gives an empty list, which leaves the total at 0.
     */
    private fun readLines(path: String): List<String> {
        if (!File(path).exists()) return emptyList()
        return try {
            File(path).readLines()
        } catch (i: IOException) {
            emptyList()
        }
    }
    private var totalMemory = 0L
    override fun compute(): Pair<Long, Long>? {
        if (totalMemory == 0L) {
            // For a line "MemTotal: 3906716 kB" the group is 3906716, and times 1024 it gives
            // 4000477184 bytes.
            val memoryTextItemRegex = Pattern.compile("MemTotal" + "\\s*:\\s*(.*?)kB", Pattern.CASE_INSENSITIVE)
            val memoryTextStr = readLines("/proc/meminfo")
                .firstNotNullOfOrNull { memoryTextItemRegex.matcher(it).run {
                    if(find()) group(1)?.trim() else null
            } }.orEmpty()
            totalMemory = memoryTextStr.ifEmpty { "0" }.toLong() * 1024
        }

        // With no MemTotal found this returns null and leaves the cache at 0, so the next compute
        // reads the file again.
        if (totalMemory == 0L) {
            return null
        }
        val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
        val memoryInfo = ActivityManager.MemoryInfo().apply { activityManager.getMemoryInfo(this) }
        val availMem = memoryInfo.availMem
        return (totalMemory - availMem) to totalMemory
    }
}
