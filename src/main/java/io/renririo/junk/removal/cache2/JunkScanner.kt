/*
 * Scans storage volumes for app junk, driven by per-package rules looked up from cacheMap for each
 * installed package. scanJunk walks installed packages in order, prefixes each rule path with
 * every volume root, and checks fixed paths directly while handing wildcard paths to scanPath,
 * which expands them recursively. Each existing match is sized, wrapped in a FileScanResult, added
 * to the shared results list and dispatched at once. The processed and total counters are shared
 * by both methods, so every progress event reports the current package position.
 */
package io.renririo.junk.removal.cache2

import android.content.Context
import android.content.pm.PackageInfo
import io.renririo.junk.removal.cache.CacheRuleEntity
import io.renririo.junk.removal.storage.DirectorySizeCalculator
import java.io.File
import java.util.regex.Pattern

/**
 * Junk 文件扫描管理器，依赖 CacheRuleEntity 规则缓存
 */
class JunkScanner(
    private val context: Context,
    private val cacheMap: Map<String, List<CacheRuleEntity>>
) : ScanEventDispatcher<FileScanResult>() {
    private var cancelled = false
    private var scanning = false

    /**
     * processed counts packages visited so far and total is the installed package count; scanPath
     * reuses both in its progress events.
     */
    private var processed = 0
    private var total = 0

    /**
     * Volume roots are resolved once at construction, and rule paths are appended to them directly
     * with no separator added.
     */
    private val storagePaths: Array<String> = context.getVolumePaths()
    private val seenPaths = HashSet<String>()
    /**
     * Cleared at the start of each scan; scanJunk returns this same list instance.
     */
    private val results = mutableListOf<FileScanResult>()

    fun scanJunk(): List<FileScanResult> {
        cancelled = false
        scanning = true
        results.clear()
        notifyStart()

        val installedPackages: List<PackageInfo> = context.packageManager.getInstalledPackages(0) ?: emptyList()
        // With no volumes, one complete step (1 of 1, "/") is reported and the scan finishes with
        // an empty list.
        if (storagePaths.isEmpty()) {
            notifyProgress(1, 1, "/")
            notifyFinish()
            return emptyList()
        }

        if (cancelled) {
            notifyCancel()
            return emptyList()
        }

        processed = 0
        total = installedPackages.size
        notifyProgress(processed, total, "")

        for (packageInfo in installedPackages) {
            // The label is loaded and the counter advanced before the rule lookup, so packages
            // without rules still move progress forward.
            val label = packageInfo.applicationInfo!!.loadLabel(context.packageManager).toString()
            processed++
            notifyProgress(processed, total, label)

            val hasRules = packageInfo.packageName in cacheMap
            if (!hasRules) continue

            val rules = cacheMap.getValue(packageInfo.packageName)
            for (rule in rules) {
                // Type 0 rules append their path to each volume root as a fixed path. Other rules
                // are scanned only when their path holds a "/<<<" wildcard and are skipped
                // otherwise.
                if (rule.type == 0) {
                    for (basePath in storagePaths) {
                        // For example, "/storage/emulated/0" plus "/Android/data/x/cache" gives
                        // "/storage/emulated/0/Android/data/x/cache".
                        val finalPath = basePath + rule.path
                        val file = File(finalPath)
                        notifyProgress(processed, total, file.path)

                        if (file.exists()) {
                            // adviseClean preselects the entry only when advise equals 1.
                            val result = FileScanResult(
                                rule.category,
                                file.canonicalPath,
                                DirectorySizeCalculator.getDirectorySize(file),
                                rule.name + "'s Junk",
                                2,
                                rule.advise == 1,
                                context.getAppInfoByPackage(packageInfo.packageName)
                            )
                            results.add(result)
                            dispatchResult(result)
                        }
                    }
                } else if (rule.path.contains("/<<<")) {
                    for (basePath in storagePaths) {
                        scanPath( basePath + rule.path,rule)
                    }
                }
            }
        }

        // A cancellation seen after the loop returns an empty list, even though the matches were
        // already dispatched one by one.
        if (cancelled) {
            notifyCancel()
            return emptyList()
        }

        if (cancelled) notifyCancel()
        else notifyFinish()

        return results
    }

    /**
     * Expands the "<<<" wildcard segment of [path] against the directory entries and
     * reports every match that exists on disk, recursing while wildcards remain.
     */
    private fun scanPath(path: String, rule: CacheRuleEntity) {
        notifyProgress(processed, total, path)
        // For "/r/a/<<<[0-9]+/cache", mainPath is "/r/a" and sourceRegix is "/<<<[0-9]+/cache".
        // Splitting sourceRegix gives ["", "<<<[0-9]+", "cache"], so index 1 is always the
        // wildcard segment.
        val mainPath = path.substring(0, path.indexOf("/<<<"))
        val sourceRegix = path.substring(path.indexOf("/<<<"))
        val patternPaths = sourceRegix.trim().split("/")

        val baseDir = File(mainPath)
        // The regex becomes "/r/a/[0-9]+". mainPath is inserted unescaped, so characters such as
        // "." in it act as regex syntax.
        val pattern = Pattern.compile("$mainPath/${patternPaths[1].replace("<<<", "")}")

        if (baseDir.exists()) {
            val children = baseDir.listFiles()
            if (!children.isNullOrEmpty()) {
                for (child in children) {
                    // find() accepts a match anywhere in the path, so "/r/a/[0-9]+" also accepts a
                    // child named "12x".
                    if (child != null && child.exists() && pattern.matcher(child.absolutePath).find()) {
                        val newPaths = patternPaths.toMutableList()
                        newPaths[1] = child.name
                        // Filtering drops the empty leading element, so a child named "12" yields
                        // "/r/a/12/cache".
                        val finalPath = mainPath + "/" + newPaths.filter { it.isNotEmpty() }.joinToString("/")

                        // Each call resolves only the first wildcard, so any later "/<<<" segment
                        // is expanded by recursion.
                        if (finalPath.contains("/<<<")) {
                            scanPath(finalPath, rule)
                        } else {
                            val finalFile = File(finalPath)
                            if (finalFile.exists() ) {
                                // The app info comes from rule.packageName here, whereas scanJunk
                                // uses the installed package's name.
                                val result = FileScanResult(
                                    rule.category,
                                    finalFile.canonicalPath,
                                    DirectorySizeCalculator.getDirectorySize(finalFile),
                                    rule.name + "'s Junk",
                                    2,
                                    rule.advise == 1,
                                    context.getAppInfoByPackage(rule.packageName)
                                )
                                results.add(result)
                                dispatchResult(result)
                            }
                        }
                    }
                }
            }
        }
    }
}
