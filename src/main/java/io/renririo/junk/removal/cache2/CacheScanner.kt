/*
 * Scans installed apps for their cache size and reports each app that has one to listeners as the
 * scan goes. getCacheItems walks the package-name-to-label map from getInstalledAppMap, resolves
 * each ApplicationInfo, and asks one CacheSizeSource for a size; that source is chosen once by API
 * level when the scanner is built. The sources below API 26 call hidden PackageManager methods by
 * reflection and block on a CountDownLatch until the StatsObserver callback fills in its result,
 * while the API 26+ source queries StorageStatsManager directly. Events go out in order: start,
 * then for each app a progress call and possibly a result, then either cancel or finish.
 */
package io.renririo.junk.removal.cache2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.IPackageStatsObserver
import android.content.pm.PackageStats
import android.app.usage.StorageStatsManager
import android.os.Build
import android.os.Environment
import android.os.Process
import android.os.storage.StorageManager
import io.renririo.junk.removal.common.hasUsageStatePermission
import java.util.concurrent.CountDownLatch

class CacheScanner(private val context: Context) : ScanEventDispatcher<AppCacheResult>() {
    
    /**
     * Strategy for one platform's way of reading app cache size; a null from getCacheItem leaves
     * that app out of the results.
     */
    interface CacheSizeSource {
        fun isSupported(): Boolean
        fun getCacheItem(applicationInfo: ApplicationInfo): AppCacheResult?
    }

    private var scanning = false;
    private var cancelled = false;

    /**
     * Picked newest API first: API 29 gives StorageStatsSource, API 24 or 25 gives
     * UserPackageSizeSource, API 17 to 23 gives PackageSizeSource, and anything older gives
     * LegacyPackageSizeSource.
     */
    private val provider: CacheSizeSource = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> StorageStatsSource(context)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> UserPackageSizeSource(context)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 -> PackageSizeSource(context)
        else -> LegacyPackageSizeSource(context)

    }
    
    /**
     * Runs on the calling thread and, on the reflection paths, blocks once per app until that
     * app's stats arrive.
     */
    fun getCacheItems() : List<AppCacheResult> {
        scanning = true
        // Reset so that a cancel from an earlier run does not stop this one.
        cancelled = false
        notifyStart()
        val result = mutableListOf<AppCacheResult>()
        // When the source is unsupported, no app is visited, yet listeners still get start and
        // finish, and the returned list is empty.
        if (provider.isSupported()) {
            val appMap = context.getInstalledAppMap()
            val total = appMap.size
            var i = 0
            for (app in appMap) {
                // Cancellation is checked before each app, so the app in progress completes and
                // the items found so far are still returned.
                if (cancelled) {
                    break
                }
                val packageName = app.key
                val appName = app.value
                // Progress counts every package, this app included, so with 50 packages the last
                // call reports 50 of 50 even though only 49 are queried.
                i++
                notifyProgress(i, total, appName)
                if (packageName == context.packageName) {
                    continue
                }
                val appInfo = context.packageManager.getApplicationInfo(packageName, 0)
                val cacheItem = provider.getCacheItem(appInfo)
                if (cacheItem != null) {
                    result.add(cacheItem)
                    dispatchResult(cacheItem)
                }
            }

        }

        // Exactly one closing event is sent, chosen by whether the loop stopped on cancel.
        if (cancelled) {
            notifyCancel();
        } else {
            notifyFinish()
        }
        return result
    }

    private class StatsObserver internal constructor(
        private val context: Context,
        private val applicationInfo: ApplicationInfo,
        private val latch: CountDownLatch
    ) :
        IPackageStatsObserver.Stub() {

        /**
         * Written on the binder thread by the callback and read by getCacheItem only after
         * latch.await returns, which orders the write before the read.
         */
        var cacheItem: AppCacheResult? = null

        /**
         * Counts the latch down on every call, success or not, so the waiting source is released.
         * A result is made only when internal plus external cache is above zero: 4096 + 0 gives a
         * 4096-byte item, while 0 + 0 leaves cacheItem null.
         */
        override fun onGetStatsCompleted(stats: PackageStats?, succeeded: Boolean) {
            if (stats != null && stats.cacheSize + stats.externalCacheSize > 0) {
                val label = applicationInfo.loadLabel(context.packageManager).toString()
                val icon = applicationInfo.loadIcon(context.packageManager)
                // Updated system apps are counted as system apps too.
                val isSystemApp =
                    applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM
                val isUpdatedSystemApp =
                    applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
                val cacheSize = stats.cacheSize + stats.externalCacheSize
                val appInfo = AppInfo(applicationInfo.packageName, label, icon,
                    isSystemApp || isUpdatedSystemApp)
                cacheItem = AppCacheResult(appInfo, cacheSize, "System Cache")
            }
            latch.countDown()
        }
    }

    class StorageStatsSource(private val context: Context): CacheSizeSource {
        private val statsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
        private val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager

        override fun isSupported(): Boolean {
            return context.hasUsageStatePermission()
        }

        override fun getCacheItem(applicationInfo: ApplicationInfo): AppCacheResult? {
            // Stats are read for the volume that holds the data directory.
            val storageUuid = storageManager.getUuidForPath(Environment.getDataDirectory())
            val uid = context.getUid(applicationInfo.packageName)
            // Stats come per uid, so packages sharing a uid are reported together.
            val stats = statsManager.queryStatsForUid(storageUuid, uid)
            val label = applicationInfo.loadLabel(context.packageManager).toString()
            val icon = applicationInfo.loadIcon(context.packageManager)
            val isSystemApp =
                applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM
            val isUpdatedSystemApp =
                applicationInfo.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP == ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
            val appInfo = AppInfo(applicationInfo.packageName, label, icon,
                isSystemApp || isUpdatedSystemApp)
            // Unlike the observer path, this returns an item even when cacheBytes is 0.
            val cacheSize = stats.cacheBytes
            return AppCacheResult(appInfo, cacheSize, "System Cache")
        }
    }

    class UserPackageSizeSource(private val context: Context): CacheSizeSource {
        override fun isSupported(): Boolean {
            return true
        }

        override fun getCacheItem(applicationInfo: ApplicationInfo): AppCacheResult? {
            // StatsObserver counts this latch down, and await then returns with the callback's
            // result.
            val latch = CountDownLatch(1)
            val observer = StatsObserver(context, applicationInfo, latch)
            // The method is hidden, so it is looked up by reflection on the PackageManager's
            // runtime class.
            val method = context.packageManager.javaClass.getDeclaredMethod(
                "getPackageSizeInfoAsUser",
                String::class.java,
                Int::class.javaPrimitiveType,
                IPackageStatsObserver::class.java
            )
            // Dividing the uid by 100000 gives the Android user id: uid 1010123 belongs to user
            // 10, and uid 10123 belongs to user 0.
            method.invoke(
                context.packageManager,
                applicationInfo.packageName,
                Process.myUid() / 100000,
                observer
            )
            // await has no timeout, so the scan waits until the callback arrives.
            latch.await()
            return observer.cacheItem
        }
    }

    class PackageSizeSource(private val context: Context): CacheSizeSource {
        override fun isSupported(): Boolean {
            return true
        }

        override fun getCacheItem(applicationInfo: ApplicationInfo): AppCacheResult? {
            val latch = CountDownLatch(1)
            val observer = StatsObserver(context, applicationInfo, latch)
            // Same three-argument signature as above, with the user id, but under the name
            // getPackageSizeInfo.
            val method = context.packageManager.javaClass.getDeclaredMethod(
                "getPackageSizeInfo",
                String::class.java,
                Int::class.javaPrimitiveType,
                IPackageStatsObserver::class.java
            )
            method.invoke(
                context.packageManager,
                applicationInfo.packageName,
                Process.myUid() / 100000,
                observer
            )
            latch.await()
            return observer.cacheItem
        }
    }

    class LegacyPackageSizeSource(private val context: Context): CacheSizeSource {
        override fun isSupported(): Boolean {
            return true
        }

        override fun getCacheItem(applicationInfo: ApplicationInfo): AppCacheResult? {
            val latch = CountDownLatch(1)
            applicationInfo.loadLabel(context.packageManager)
            val observer = StatsObserver(context, applicationInfo, latch)
            // Two-argument variant that takes no user id.
            val method = context.packageManager.javaClass.getDeclaredMethod(
                "getPackageSizeInfo",
                String::class.java,
                IPackageStatsObserver::class.java
            )
            method.invoke(
                context.packageManager,
                applicationInfo.packageName,
                observer
            )
            latch.await()
            return observer.cacheItem
        }
    }
    
    

}
