/*
 * Finds memory junk items with MemoryJunkScanner and cleans one by killing its app's background
 * processes. Construction starts a rescan on GlobalScope at once. Each hit posts a fresh copy of
 * the growing list into scanResults, and the scanning flag stays true for the whole scan. On
 * Android O and later the flag stays true for a further random pause. clean() also drops the item
 * from the current list.
 */
package io.renririo.junk.removal.domain.service.impl

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.renririo.junk.removal.cache2.MemoryJunkItem
import io.renririo.junk.removal.cache2.MemoryJunkScanner
import io.renririo.junk.removal.common.activityManager
import io.renririo.junk.removal.domain.service.CacheStore
import kotlin.random.Random
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MemoryManagerImpl(private val context: Context): CacheStore {

    private val installedApps = mutableListOf<ApplicationInfo>()
    private val packageManager = context.packageManager
    private val activityManager: ActivityManager = context.activityManager

    private val scanResults = MutableLiveData<List<MemoryJunkItem>>(emptyList())
    private val scanning = MutableLiveData<Boolean>()
    private val scanProgress = MutableLiveData<Pair<Float, String>>()

    override fun getCacheEntries(): LiveData<List<MemoryJunkItem>> {
        return scanResults
    }

    /**
     * killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission. The list update uses
     * setValue, so this must run on the main thread; a null list is left alone.
     */
    override fun clean(scanResult: MemoryJunkItem) {
        activityManager.killBackgroundProcesses(
            scanResult.appInfo
                .packageName)
        scanResults.value?.let { list ->
            scanResults.value = list.toMutableList().apply {
                remove(scanResult)
            }
        }
    }

    override fun isCleaning(): LiveData<Boolean> {
        return scanning
    }

    @OptIn(DelicateCoroutinesApi::class)
    override fun rescan() {
        GlobalScope.launch {
            scanning.postValue(true)
            val list = mutableListOf<MemoryJunkItem>()

            MemoryJunkScanner(context).apply {
                // Progress is scaled into 0..0.5, so item 10 of 40 posts 0.125 with that package
                // name.
                addProgressListener {  current, languageItemCount, packageName ->
                    scanProgress.postValue(0.5f * current / languageItemCount to packageName)
                }
                addScanResultListener {

                    list.add(it)
                    // A copy of the growing list is posted after every hit, so the main thread never
                    // reads the list that the scan adds to.
                    scanResults.postValue(list.toList())
                }
            }.scan()

            // Random.nextLong(2000) gives 0..1999, so the flag stays true 2000 to 3999 ms longer.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) delay(Random.nextLong(2000L) + 2000L)

            scanning.postValue(false)
        }
    }

    /**
     * The scan begins as soon as the object is built, with no call from outside.
     */
    init {
        rescan()
    }
}
