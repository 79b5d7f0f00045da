/*
 * Drives the junk-cleaning screen: it reads scan state and results from a ProcessMonitor, turns
 * them into LiveData for the UI, and then cleans whatever the user checked. Construction bumps a
 * usage counter in AppPrefs and builds four fixed groups in scannedJunkList, with categoryIndexMap
 * giving each group id's position in that list. Three scan sources feed the categories mediator.
 * Each one removes its own earlier items from the groups, rebuilds them and posts the same shared
 * list again. clean() launches cleanSelected on the main thread, which sums and shows the checked
 * sizes, records the cleaned total and passes the selected paths back to the ProcessMonitor.
 */
package io.renririo.junk.removal.cleaner.cooler

import android.app.Application
import android.util.SparseIntArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.greenify.clean.boost.master.R
import androidx.lifecycle.viewModelScope
import io.renririo.junk.removal.app.binding.ApplicationExtKt
import io.renririo.junk.removal.app.binding.ViewBindingsKt.formatSize
import io.renririo.junk.removal.cleaner.cooler.model.JunkGroup
import io.renririo.junk.removal.cleaner.cooler.model.ExpandableJunkItem
import io.renririo.junk.removal.cleaner.cooler.model.JunkItem
import io.renririo.junk.removal.cleaner.cooler.util.AppPrefs
import io.renririo.junk.removal.common.CombinedLiveData
import io.renririo.junk.removal.common.format.FormattedValue
import io.renririo.junk.removal.common.getDrawableCompat
import io.renririo.junk.removal.service.JunkConfig
import io.renririo.junk.removal.service.ServiceRegistry
import io.renririo.junk.removal.domain.service.ProcessMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CleanViewModel(application: Application) : AndroidViewModel(application) {

    val junkManager: ProcessMonitor = ServiceRegistry.get(application, ProcessMonitor::class)

    /**
     * Maps a group id to that group's index in scannedJunkList, and is filled only in the
     * categories initializer (2→0, 1→1, 5→2, 10→3).
     */
    private val categoryIndexMap = SparseIntArray()

    /**
     * Holds the four groups in display order; every source mutates this same list object and
     * reposts it, so observers receive the same instance each time.
     */
    private val scannedJunkList = ArrayList<JunkGroup>()

    /**
     * Emits only when the running flag actually changes, so repeated equal values from the manager
     * don't notify the UI again.
     */
    val isScanning: LiveData<Boolean> = Transformations.distinctUntilChanged(junkManager.isRunning())

    private val selectedItems = MutableLiveData<Set<JunkItem>>()

    /**
     * Starts as the formatted zero size and is raised step by step by cleanSelected as checked
     * items are counted.
     */
    val totalSize = MutableLiveData<FormattedValue>().apply {
        postValue(formatSize(0))
    }

    /**
     * Set at the end of cleanSelected, after every selected item has been handed to the manager.
     */
    val cleanFinished = MutableLiveData<Unit>()

    lateinit var junkItem: JunkItem

    init {
        // one more use of the cleaner
        val usedTimes = AppPrefs.getInt("total_used_times")
        // Reads the stored counter and writes it back incremented, so each construction of this
        // view model counts as one use.
        AppPrefs.putInt("total_used_times", usedTimes + 1)
    }

    /**
     * Recomputed from both the running flag and the latest progress pair; when not running, the
     * progress is ignored and the fixed found text is shown.
     */
    val scanningText: LiveData<CharSequence> =
        CombinedLiveData(junkManager.isRunning(), junkManager.progress) { scan: Boolean, scanningProgress: Pair<*, *> ->
            if (scan) {
                // While scanning, shows the second part of the progress pair as the current path.
                application.getString(R.string.scanning_path, scanningProgress.second)
            } else {
                application.getString(R.string.junk_found)
            }
        }

    /**
     * This initializer must stay below scannedJunkList and categoryIndexMap, because Kotlin
     * initializes properties in declaration order and moving it above them would use them before
     * they exist.
     */
    val categories: LiveData<List<JunkGroup>> = MediatorLiveData<List<JunkGroup>>().apply {

        // 添加 empty group
        scannedJunkList.add(
            JunkGroup(
                2,
                categoryTitle(2),
                application.getDrawableCompat(R.drawable.ic_cached_black_24dp)
            )
        )
        // Each index must match the position of the add call just before it, since later lookups
        // go through categoryIndexMap instead of searching the list.
        categoryIndexMap.put(2, 0)

        scannedJunkList.add(
            JunkGroup(
                1,
                categoryTitle(1),
                application.getDrawableCompat(R.drawable.ic_android_black_24dp)
            )
        )
        categoryIndexMap.put(1, 1)

        scannedJunkList.add(
            JunkGroup(
                5,
                categoryTitle(5),
                application.getDrawableCompat(R.drawable.ic_insert_drive_file_black_24dp)
            )
        )
        categoryIndexMap.put(5, 2)

        scannedJunkList.add(
            JunkGroup(
                10,
                categoryTitle(10),
                application.getDrawableCompat(R.drawable.ic_layers_black_24dp)
            )
        )
        categoryIndexMap.put(10, 3)

        // An empty list adds nothing. Otherwise one group is added, titled and iconed after its
        // first entry. Each emission replaces what the source's previous emission added.
        addSource(junkManager.cacheItems) {
            // The tag passed to removeAll matches the first argument given to the item built
            // below, so only this source's items are dropped.
            scannedJunkList.forEach { group -> group.removeAll(1) }
            if (it.isNotEmpty()) {

                // All cache items land in the group for id 2, which is index 0.
                scannedJunkList[categoryIndexMap[2]]
                    .add(
                        ExpandableJunkItem(
                            1,
                            itemTitle(it[0]),
                            itemIcon(it[0]),
                            it.map {
                                // Each config becomes its own child, so a list of three configs
                                // gives one expandable item with three children.
                                JunkItem(listOf(it))
                            }
                        )
                    )

                postValue(scannedJunkList)

            }

        }

        // Each emission replaces the groups added by earlier emissions.
        addSource(junkManager.junkItems) {
            // Tag 2 matches the first argument of the expandable items and children built below.
            scannedJunkList.forEach { group -> group.removeAll(2) }

            scannedJunkList[categoryIndexMap[2]]
                .apply {
                    // 按照category分组
                    it.groupBy {
                        // Example: entries with categories A, A and B give two expandable items, A
                        // and B, in first-seen order, and each takes its icon from its first
                        // entry.
                        it.category
                    }.toList()
                        .filter {
                            it.second.isNotEmpty()
                        }.map {

                            ExpandableJunkItem(
                                2,
                                it.first,
                                it.second[0].details.icon,
                                it.second.groupBy {
                                    // Within a category, entries sharing a title merge into one
                                    // child JunkItem that holds all of them and shows the delete
                                    // icon.
                                    it.title
                                }.map {
                                    JunkItem(
                                        2,
                                        it.value,
                                        application.getDrawableCompat(R.drawable.ic_delete_grey_700_24dp)
                                    )
                                }
                            )
                        }
                        .forEach {
                            add(it)
                        }
                }

            postValue(scannedJunkList)
        }

        // Unlike the other two sources, these items are spread across groups by junkType instead
        // of all going into one group.
        addSource(junkManager.appJunkItems) { filesJunk ->
            scannedJunkList.forEach { group -> group.removeAll(3) }

            val groupJunks = filesJunk.groupBy {

                it.junkType
            }

            groupJunks
                .toList()
                // 按照 id 进行升序
                .sortedBy {
                    // Sorting by id fixes the add order, so junkType 1 is handled before 5 and 10
                    // whatever order the scan produced.
                    it.first
                }
                .map { entry ->
                    scannedJunkList[categoryIndexMap[entry.first]]
                        .run {
                            entry.second
                                .groupBy {

                                    // Entries sharing a title become one JunkItem, named and
                                    // iconed after the first of them.
                                    it.title
                                }
                                .toList()
                                .map {
                                    JunkItem(
                                        3,
                                        itemTitle(it.second[0]),
                                        itemIcon(it.second[0]),
                                        it.second
                                    )
                                }
                                .forEach {
                                    add(it)
                                }
                        }
                }

            postValue(scannedJunkList)
        }

    }

    // Junk size as formatted text
    val sizeUnitText: LiveData<FormattedValue> =
        Transformations.map(junkManager.totalSize, SizeTextMapper)

    private fun extractApplication() = ApplicationExtKt.extractApplication(this)

    /**
     * Maps a group id to its localized title; any id other than 2, 1, 5, 10 and 8 throws
     * IllegalArgumentException.
     */
    private fun categoryTitle(id: Int): CharSequence = extractApplication().getString(
        when (id) {
            2 -> R.string.cache_junk
            1 -> R.string.obsolete_apks
            5 -> R.string.residual_junk_files
            10 -> R.string.ad_cache
            8 -> R.string.large_files
            else -> throw IllegalArgumentException("unrecognized id: $id")
        }
    )

    /**
     * Matches the config's packageName against fixed labels to pick a localized title. For "App
     * Residual" the config's own title is put into the format string, and any other name falls
     * back to that title.
     */
    private fun itemTitle(junk: JunkConfig): CharSequence = when (junk.packageName) {
        "System Cache" -> extractApplication().getString(R.string.system_cache)
        "User's Folder" -> extractApplication().getString(R.string.custom_folder)
        "Empty Folder" -> extractApplication().getString(R.string.empty_folder)
        "Thumbnail file" -> extractApplication().getString(R.string.thumbnails)
        "Log" -> extractApplication().getString(R.string.log)
        "App Residual" -> extractApplication().getString(R.string.common_residual, junk.title)

        else -> {
            val title = junk.title
            title
        }
    }

    /**
     * Uses the same labels as itemTitle, and configs that match none of them use the icon from
     * their details.
     */
    private fun itemIcon(junk: JunkConfig) = when (junk.packageName) {
        "System Cache" -> extractApplication().getDrawableCompat(R.drawable.ic_system)
        "User's Folder" -> extractApplication().getDrawableCompat(R.drawable.ic_folder)
        "Empty Folder" -> extractApplication().getDrawableCompat(R.drawable.ic_folder)
        "Thumbnail file" -> extractApplication().getDrawableCompat(R.drawable.ic_folder)
        "Log" -> extractApplication().getDrawableCompat(R.drawable.ic_log_file)
        "App Residual" -> extractApplication().getDrawableCompat(R.drawable.ic_app_residual)

        else -> junk.details.icon
    }

    /**
     * Collects the selected items, shows the growing selected size,
     * stores the total cleaned size and hands the paths to the junk manager.
     */
    suspend fun CoroutineScope.cleanSelected() {

        // A hash set, so an item reached twice is queued only once.
        val selected = hashSetOf<JunkItem>()

        var totalSelectedSize = 0L

        // Walks every group in list order and looks only at checked top-level items; for a checked
        // parent, every child is taken without reading the child's own checked flag.
        scannedJunkList.forEach {

            it.items.forEach { item ->

                // 必须得选中项目
                if (item.checked.get()) {

                    if (item.childCount == 0) {

                        // 子项目没有有效路径
                        if (item.paths?.isNotEmpty() == true) {
                            selected.add(item)
                        }

                        // Pauses 50 ms per counted item so the shown size grows visibly; for
                        // example, checked leaves of 10 and 20 bytes show 10 and then 30 over
                        // about 100 ms.
                        delay(50)

                        // The size is counted even when the item has no paths and is not queued.
                        totalSelectedSize += item.size

                        totalSize.value = formatSize(totalSelectedSize)

                    } else repeat(item.childCount) { index ->

                        item.getChildAt(index).apply {

                            // 子项目没有有效路径
                            if (this.paths?.isNotEmpty() == true) {
                                selected.add(this)
                            }

                            delay(50)

                            totalSelectedSize += this.size

                            totalSize.value = formatSize(totalSelectedSize)

                        }

                    }

                }

            }

        }

        // Adds this run's total to the lifetime total in AppPrefs before any path is handed over.
        val totalCleanedSize = AppPrefs.getLong("total_cleaned_size")
        AppPrefs.putLong("total_cleaned_size", totalCleanedSize + totalSelectedSize)

        selected.forEach {

            // Routes each item by its category: 1 and 2 each have their own manager call, and
            // every other value goes to setPackages. Items were only added when paths was
            // non-empty, so the !! assertions hold.
            when (it.category) {
                1 -> junkManager.setTargets(it.paths!!)
                2 -> junkManager.setCandidates(it.paths!!)
                else -> junkManager.setPackages(it.paths!!)
            }

        }

        selected.clear()

        // Written with value rather than postValue, which relies on clean() running this on the
        // main thread.
        cleanFinished.value = Unit
    }

    /**
     * Runs cleanSelected in the view model's scope on the main thread, which its LiveData writes
     * need.
     */
    fun clean() = viewModelScope.launch(Dispatchers.Main) { cleanSelected() }

    companion object

}
