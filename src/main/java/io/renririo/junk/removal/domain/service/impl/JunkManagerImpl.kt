/*
 * Runs a five-stage junk scan on a background coroutine and publishes the results through
 * LiveData. Stage one finds app caches, stage two applies rules from the cache table, and stages
 * three to five add file junk, app-table residuals and apkpath matches into one shared list. A
 * single running size, captured by every scanner's result listener, feeds totalSize while the scan
 * runs. The setTargets, setCandidates and setPackages methods remove handled items from the three
 * lists, repost them and then recompute totalSize from whatever remains.
 */
package io.renririo.junk.removal.domain.service.impl

import android.content.Context
import android.content.pm.IPackageDataObserver
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import io.renririo.junk.removal.common.hasExternalStoragePermission
import io.renririo.junk.removal.service.JunkConfig
import io.renririo.junk.removal.cache.CacheRuleEntity
import io.renririo.junk.removal.cache.CursorResidualRuleMapper
import io.renririo.junk.removal.cache.CursorStringMapper
import io.renririo.junk.removal.cache.ResidualRuleEntity
import io.renririo.junk.removal.cache.RuleDatabase
import io.renririo.junk.removal.cache2.AppCacheResult
import io.renririo.junk.removal.cache2.CacheScanner
import io.renririo.junk.removal.cache2.FileJunkScanner
import io.renririo.junk.removal.cache2.FileScanResult
import io.renririo.junk.removal.cache2.JunkFileScanner
import io.renririo.junk.removal.cache2.JunkScanner
import io.renririo.junk.removal.cache2.ResidualScanner
import io.renririo.junk.removal.cache2.ScanCallbacksAdapter
import io.renririo.junk.removal.domain.service.ProcessMonitor
import io.renririo.junk.removal.storage.CacheCleaner
import io.renririo.junk.removal.storage.CacheRestoreObserver
import java.lang.reflect.Method
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 分阶段扫描各类垃圾，并通过 LiveData 发布进度、结果与总大小。
 */
class JunkManagerImpl(
    private val context: Context
) : ProcessMonitor {

    // ---- 进度 ----
    private val progress = MutableLiveData<Pair<Float, String>>()

    // ---- 阶段一：应用缓存 ----
    private val cacheItems = ArrayList<AppCacheResult>()
    /**
     * Receives the cacheItems list itself, not a copy, on each post.
     */
    private val cacheItemsData = MutableLiveData<List<AppCacheResult>>()

    // ---- 阶段二：按缓存规则扫描的结果 ----
    private val junkItems = ArrayList<FileScanResult>()
    private val junkItemsData = MutableLiveData<List<FileScanResult>>()

    // ---- 阶段三至五 ----
    private val appJunkItems = ArrayList<FileScanResult>()
    /**
     * Holds the combined results of stages three to five once stage five has finished.
     */
    private val filteredJunk = MutableLiveData<List<FileScanResult>>()
    /**
     * Observers of getAppJunkItems get a copy, so later clears and appends on appJunkItems don't
     * change a list they already hold.
     */
    private val allJunkItems: LiveData<List<FileScanResult>> =
        Transformations.map(filteredJunk) { it.toList() }

    // ---- 规则数据库 ----
    private val database = RuleDatabase(context)

    private val currentJunk = MutableLiveData<JunkConfig?>()
    private val scanning = MutableLiveData<Boolean>()
    /**
     * Set with value rather than postValue, so observers see 0 right away, before any scan or
     * removal.
     */
    private val totalSize = MutableLiveData<Long>().apply { value = 0L }

    private var scanStartTime: Long = 0

    override fun setTargets(junkList: List<JunkConfig>) {
        // Runs only on API 22 and below. On those versions the hidden freeStorageAndNotify method
        // is looked up by reflection and called with Long.MAX_VALUE, and any exception it throws
        // is printed and ignored.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CacheCleaner.hideCaches()
            val pm = context.packageManager
            try {
                val method: Method = pm.javaClass.getMethod(
                    "freeStorageAndNotify",
                    java.lang.Long.TYPE,
                    IPackageDataObserver::class.java
                )
                method.invoke(pm, java.lang.Long.MAX_VALUE, CacheRestoreObserver())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The removal and the total below run whatever the API level.
        cacheItems.removeAll(junkList)
        cacheItemsData.postValue(cacheItems)
        updateTotalSize()
    }

    override fun getCacheItems(): LiveData<out List<AppCacheResult>> = cacheItemsData

    override fun setCandidates(junkList: List<JunkConfig>) {
        // Each config is cleared before it is removed, so a config that isn't in junkItems is
        // still cleared.
        junkList.forEach { it.clear(); junkItems.remove(it) }
        junkItemsData.postValue(junkItems)
        updateTotalSize()
    }

    override fun getJunkItems(): LiveData<out List<FileScanResult>> = junkItemsData

    override fun setPackages(junkList: List<JunkConfig>) {
        // This works like setCandidates but acts on the stage three to five list, and then reposts
        // it through filteredJunk so that allJunkItems sends a fresh copy.
        junkList.forEach { it.clear(); appJunkItems.remove(it) }
        filteredJunk.postValue(appJunkItems)
        updateTotalSize()
    }

    override fun getProgress(): LiveData<Pair<Float, String>> = progress

    override fun getAppJunkItems(): LiveData<out List<FileScanResult>> = allJunkItems

    override fun isRunning(): LiveData<Boolean> = scanning

    override fun getTotalSize(): LiveData<Long> = totalSize

    override fun refresh() {
        // Without storage permission it returns at once, so neither scanning nor progress is
        // posted.
        if (!context.hasExternalStoragePermission()) return
        scanStartTime = System.currentTimeMillis()

        GlobalScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.IO) {
                scanning.postValue(true)
                // This counter is shared by all five result listeners, so the posted total keeps
                // growing across stages instead of restarting for each one.
                var size = 0L

                // 阶段一：应用缓存扫描
                val cacheScanner = CacheScanner(context)
                // Each stage fills its own fifth of the progress range. In this formula, current /
                // 5f / total plus stage index times 0.2 gives, for stage two (index 1) at item 3
                // of 10, 3/5/10 + 0.2 = 0.26.
                cacheScanner.addProgressListener { current, total, name ->
                    progress.postValue(Pair(current / 5f / total + 0 * 0.2f, name))
                }
                cacheScanner.addScanResultListener {
                    size += it.size
                    totalSize.postValue(size)
                    currentJunk.postValue(it)
                }
                val caches = cacheScanner.getCacheItems()
                cacheItems.clear()
                cacheItems.addAll(caches)
                cacheItemsData.postValue(cacheItems)

                // 阶段二：按 cache 表中的规则扫描
                val cacheCursor = database.database.query("cache", null, null, null, null, null, null)
                // An empty table closes the cursor here and yields no rules, and JunkScanner then
                // gets an empty map.
                val stage2Rules: List<CacheRuleEntity> = if (cacheCursor.count == 0) {
                    cacheCursor.close()
                    emptyList()
                } else {
                    val rules = ArrayList<CacheRuleEntity>()
                    while (cacheCursor.moveToNext()) {
                        // Columns are read by position as id, package name, name, category and
                        // path, and columns 5 and 6 go straight into the entity.
                        val id = cacheCursor.getInt(0)
                        val packageName = cacheCursor.getString(1)
                        val name = cacheCursor.getString(2)
                        val category = cacheCursor.getString(3)
                        var path: String = cacheCursor.getString(4)
                        // Reading path[1] requires every stored path to have at least two
                        // characters.
                        val marker = path[0]
                        val type = path[1]
                        // "@1"、"@2"、"@3" 前缀分别展开为应用在 Android/data 下的 cache、files 与根目录
                        if (marker == '@') {
                            // For example, with package a.b, "@1/img" becomes
                            // "/Android/data/a.b/cache/img". An '@' followed by any other
                            // character, or a path that doesn't start with '@', is kept unchanged.
                            when (type) {
                                '1' -> path = "/Android/data/$packageName/cache" + path.substring(2)
                                '2' -> path = "/Android/data/$packageName/files" + path.substring(2)
                                '3' -> path = "/Android/data/$packageName/" + path.substring(2)
                            }
                        }
                        rules.add(
                            CacheRuleEntity(
                                id, name, packageName, category, path,
                                cacheCursor.getInt(5), cacheCursor.getInt(6)
                            )
                        )
                    }
                    // The cursor is closed only after every row has been read, in this branch and
                    // in the empty one.
                    cacheCursor.close()
                    rules
                }
                // Rules that share a packageName are grouped under one key, in table order.
                val cacheRulesMap = mutableMapOf<String, MutableList<CacheRuleEntity>>()
                stage2Rules.forEach { rule ->
                    cacheRulesMap.getOrPut(rule.packageName) { mutableListOf() }.add(rule)
                }
                val junkScanner = JunkScanner(context, cacheRulesMap)
                junkScanner.addProgressListener { current, total, name ->
                    progress.postValue(Pair(current / 5f / total + 1 * 0.2f, name))
                }
                junkScanner.addScanResultListener {
                    size += it.size
                    totalSize.postValue(size)
                    currentJunk.postValue(it)
                }
                val junks = junkScanner.scanJunk()
                // Stage two replaces junkItems outright, so results from an earlier refresh don't
                // carry over.
                junkItems.clear()
                junkItems.addAll(junks)
                junkItemsData.postValue(junkItems)

                // 阶段三：文件垃圾扫描
                val fileJunkScanner = FileJunkScanner(context)
                // 开始、取消、完成回调均为空操作
                fileJunkScanner.stateListeners.add(ScanCallbacksAdapter({}, {}, {}))
                fileJunkScanner.addProgressListener { current, total, name ->
                    progress.postValue(Pair(current / 5f / total + 2 * 0.2f, name))
                }
                fileJunkScanner.addScanResultListener {
                    size += it.size
                    totalSize.postValue(size)
                    currentJunk.postValue(it)
                }
                // Stage three clears the shared list, and stages four and five then append to it.
                // This order lets the combined list start fresh on each refresh.
                appJunkItems.clear()
                appJunkItems.addAll(fileJunkScanner.scan())

                // 阶段四：按 app 表中的规则扫描
                val stage4Cursor = database.database.query("app", null, null, null, null, null, null)
                // The rows are mapped by the shared RuleQuery helper and cast to residual rules.
                val stage4Rules = RuleDatabase.RuleQuery.queryList(stage4Cursor, CursorResidualRuleMapper.INSTANCE) as List<ResidualRuleEntity>
                // Unlike stage two, these rules are grouped by path.
                val appRulesMap = mutableMapOf<String, MutableList<ResidualRuleEntity>>()
                stage4Rules.forEach { rule ->
                    appRulesMap.getOrPut(rule.path) { mutableListOf() }.add(rule)
                }
                val residualScanner = ResidualScanner(context, appRulesMap)
                residualScanner.addProgressListener { current, total, name ->
                    progress.postValue(Pair(current / 5f / total + 3 * 0.2f, name))
                }
                residualScanner.addScanResultListener {
                    size += it.size
                    totalSize.postValue(size)
                    currentJunk.postValue(it)
                }
                // The residual results are appended after the stage-three file results.
                appJunkItems.addAll(residualScanner.scan())

                // 阶段五：按 apkpath 表中的路径扫描
                val stage5Cursor = database.database.query("apkpath", null, null, null, null, null, null)
                // The apkpath rows are read as plain path strings and handed to the scanner.
                val stage5Paths = RuleDatabase.RuleQuery.queryList(stage5Cursor, CursorStringMapper.INSTANCE) as List<String>
                val apkScanner = JunkFileScanner(context, stage5Paths)
                apkScanner.addProgressListener { current, total, name ->
                    progress.postValue(Pair(current / 5f / total + 4 * 0.2f, name))
                }
                apkScanner.addScanResultListener {
                    size += it.size
                    totalSize.postValue(size)
                    currentJunk.postValue(it)
                }
                appJunkItems.addAll(apkScanner.scan())
                // The combined list is posted only here, so observers of getAppJunkItems see
                // nothing from stages three and four until stage five is done.
                filteredJunk.postValue(appJunkItems)

                // 完成
                progress.postValue(Pair(1.0f, ""))
                // Scanning is set to false only after every stage, so it stays true for the whole
                // run.
                scanning.postValue(false)
            }
        }
    }

    /**
     * This total is rebuilt from the three lists rather than from the running scan counter, so
     * removed items no longer count. For example, lists of 100 + 50 + 0 bytes post 150.
     */
    private fun updateTotalSize() {
        var total = 0L
        appJunkItems.forEach { total += it.size }
        junkItems.forEach { total += it.size }
        cacheItems.forEach { total += it.size }
        totalSize.postValue(total)
    }
}
