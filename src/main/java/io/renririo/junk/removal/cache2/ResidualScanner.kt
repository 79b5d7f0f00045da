/*
 * Finds leftover folders of apps that are not installed, driven by a map from path rules to
 * residual rule entities. scan() walks every rule key and reports progress through the inherited
 * dispatcher. It skips rules that belong to an installed package or app label, and resolves the
 * rest against each volume root, expanding ">>>" regex segments and "<<<" wildcard folders into
 * concrete paths. Each path that exists becomes a FileScanResult sized by DirectorySizeCalculator;
 * it is added to the returned list and dispatched as soon as it is found. Volume roots and
 * installed-app labels are read once, at construction.
 */
package io.renririo.junk.removal.cache2

import android.content.Context
import android.text.TextUtils
import io.renririo.junk.removal.cache.ResidualRuleEntity
import com.greenify.clean.boost.master.R
import io.renririo.junk.removal.storage.DirectorySizeCalculator
import java.io.File
import java.util.regex.Pattern

/**
 * Construction queries the package manager and the volume list straight away, and scan() does all
 * its file work on the calling thread before returning.
 */
class ResidualScanner(
    private val context: Context,
    private val residualMap: Map<String, List<ResidualRuleEntity>>
) : ScanEventDispatcher<FileScanResult>() {
    /**
     * When true at the end of scan(), listeners get notifyCancel instead of notifyFinish; scan()
     * resets it to false before it starts.
     */
    private var scanning = false
    private var running = false
    /**
     * A rule whose root-plus-rule path is in this set counts as matched, so it is not resolved
     * against the disk again.
     */
    private val seenPaths = HashSet<String>()

    /**
     * Each root is joined directly in front of a rule key to form the path to check, so the root
     * and the rule together must supply the separator between them.
     */
    private val rootPaths: Array<String> = context.getVolumePaths()
    /**
     * Keys are installed package names, used by matchesInstalledPackage; values are their labels,
     * compared with entity names in scan(). groupBy followed by taking the first element keeps one
     * label per package name even if a name repeats.
     */
    private val labels: Map<String, CharSequence> = context.packageManager
        .getInstalledApplications(0)
        .groupBy { it.packageName }
        .mapValues { (_, applicationInfos) ->
            applicationInfos[0].loadLabel(context.packageManager)
        }

    /**
     * Removes prefix.length characters from the front of path for the first prefix found anywhere
     * in it, e.g. prefixes ["/sdcard"] and "/sdcard/Foo/a" give "/Foo/a". The path comes back
     * unchanged if no prefix occurs or an exception is thrown.
     */
    private fun stripPrefix(prefixes: Array<String>, path: String): String {
        return try {
            for (prefix in prefixes) {
                val index: Int = path.indexOf(prefix)
                if (index != -1) {
                    return path.substring(prefix.length)
                }
            }
            path
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            path
        }
    }

    /**
     * True when some rule key has more segments than name, begins with all of name's segments, and
     * has an entity whose packages are installed. For example, name "Android/data" against key
     * "Android/data/com.x/cache" (4 segments versus 2) goes on to the package check. A key of
     * equal depth never matches.
     */
    private fun matchesResidual(name: String): Boolean {
        try {
            for (pathRule in residualMap.keys) {
                var matchedRule: Boolean = false
                val pathRegex = pathRule.split("/")
                val pathRegexName = name.split("/")

                if (pathRegex.isNotEmpty() && pathRegexName.isNotEmpty()) {
                    // Empty segments from leading, trailing or doubled slashes are dropped, so
                    // "/Android//data/" compares as ["Android", "data"].
                    val cleanedPathRegex = pathRegex.mapNotNull { if (TextUtils.isEmpty(it)) null else it.trim() }
                    val cleanedPathRegexName = pathRegexName.mapNotNull { if (TextUtils.isEmpty(it)) null else it.trim() }

                    // The rule is deeper than the name and starts with all of its segments
                    if (cleanedPathRegex.size > cleanedPathRegexName.size) {
                        matchedRule = true
                        for (i in cleanedPathRegexName.indices) {
                            if (cleanedPathRegexName[i] != cleanedPathRegex[i]) {
                                matchedRule = false
                                break
                            }
                        }
                    }

                    if (matchedRule) {
                        val residualEntities = residualMap[pathRule].orEmpty()
                        for (residualEntity in residualEntities) {
                            if (matchesInstalledPackage(residualEntity.packages)) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }

        return false
    }

    // A "+"-joined list matches only if every listed package is installed
    private fun matchesInstalledPackage(packageName: String): Boolean {
        // "a.b+c.d" splits into ["a.b", "c.d"] and fails at the first part missing from labels. An
        // empty part between two "+" signs also fails.
        if (!TextUtils.isEmpty(packageName) && packageName.contains("+")) {
            for (it in packageName.split("\\+".toRegex()).dropLastWhile { it.isEmpty() }) {
                if (!(!TextUtils.isEmpty(it) && labels.containsKey(it.trim()))) return false
            }
            return true
        }

        // A single name must equal an installed package exactly; unlike the "+" parts, it is not
        // trimmed.
        return !TextUtils.isEmpty(packageName) && labels.containsKey(packageName)
    }

    fun scan(): List<FileScanResult> {
        running = true
        scanning = false

        // Listeners hear about the start before any rule is examined.
        notifyStart()

        val res = mutableListOf<FileScanResult>()
        // step rises by one for each key, and by rootPaths.size more for keys skipped as blank or
        // without entities.
        val total: Int = residualMap.keys.size
        var step = 0

        for (p in residualMap.keys) {

            notifyProgress(step++, total, p)

            if (p.isBlank()) {
                step += rootPaths.size
                continue
            }

            // A null or empty entity list sends the rule to the else branch further down, so
            // nothing is reported for it.
            val installedKeys = residualMap[p]
            if (installedKeys != null && !installedKeys.isEmpty()) {
                var matchesPath = false
                for (rootPath in rootPaths) {
                    if (seenPaths.contains(rootPath + p)) {
                        matchesPath = true
                        break
                    }
                }

                // A rule is treated as belonging to a present app if any entity's packages are
                // installed or its name equals an installed app's label. Nothing on disk is then
                // reported for that rule.
                if (!matchesPath) {
                    for (installedKey in installedKeys) {
                        // Rules with more than one ">>>" marker are always scanned
                        if (p.contains(">>>") && p.lastIndexOf(">>>") != p.indexOf(">>>")) {
                            break
                        }

                        if (matchesInstalledPackage(installedKey.packages)) {
                            matchesPath = true
                            break
                        }

                        if (!installedKey.name.isBlank() && labels.containsValue(installedKey.name)) {
                            matchesPath = true
                            break
                        }
                    }
                }

                if (!matchesPath) {

                    // Every volume root is resolved separately, so one rule can yield results on
                    // several volumes.
                    for (rootPath in rootPaths) {
                        val mixPath = "$rootPath$p"
                        var pathsToCheck = arrayListOf<String>()
                        // The part between the ">>>" markers is a regex matched against the entries of the folder before it
                        if (mixPath.contains(">>>") && p.lastIndexOf(">>>") != p.indexOf(">>>")) {
                            val splitIndex = mixPath.indexOf(">>>")
                            mixPath.substring(splitIndex).replace(">>>", "")
                            val firstFolderPath = mixPath.substring(0, splitIndex)
                            val prefix = mixPath.replace(">>>", "")

                            try {
                                // Cuts back to the last separator, so text written before ">>>" in
                                // the same segment still leads to listing the parent folder.
                                val firstFolderPathNoSplitter = firstFolderPath.substring(0, firstFolderPath.lastIndexOf(File.separator) + 1)
                                val list = File(firstFolderPathNoSplitter).listFiles()
                                if (list != null && list.isNotEmpty()) {
                                    for (file in list) {
                                        if (file != null && file.exists()) {
                                            val pattern = Pattern.compile(prefix)
                                            stripPrefix(rootPaths, file.absolutePath)

                                            // find() is unanchored, so the pattern may match
                                            // anywhere in the absolute path.
                                            val matched = pattern.matcher(file.absolutePath).find()
                                            if (matched) {
                                                val pathRegexName = file.absolutePath.substring(firstFolderPath.length)

                                                // An entry whose trailing name is an installed
                                                // package, or a "+"-list of installed packages, is
                                                // left alone.
                                                if (!matchesInstalledPackage(pathRegexName)) {
                                                    pathsToCheck.add(file.absolutePath)
                                                }
                                            }
                                        }
                                    }

                                    if (pathsToCheck.size > 0) {
                                        for (pathToCheck in pathsToCheck) {
                                            val fileToCheck = File(pathToCheck)
                                            if (fileToCheck.exists()) {
                                                // Results from the regex branch carry a fixed string
                                                // resource as their label instead of the rule's
                                                // AppInfo.
                                                val app = context.getString(R.string.mobisystems_residual_files)
                                                val residualResult = FileScanResult(
                                                    app,
                                                    fileToCheck.path,
                                                    DirectorySizeCalculator.getDirectorySize(fileToCheck),
                                                    "App Residual",
                                                    5
                                                )

                                                res.add(residualResult)
                                                dispatchResult(residualResult)
                                            }
                                        }
                                    }
                                }
                            } catch (error: OutOfMemoryError) {

                            }
                        } else {
                            // A "<<<" segment stands for any folder whose path matches the rule up to that segment
                            if (mixPath.contains("/<<<")) {
                                // The folder before "/<<<" is listed, and each of its entries is a
                                // candidate for the wildcard segment.
                                val startIndex: Int = mixPath.indexOf("/<<<")

                                val prefix = "${File.separator}$p"
                                val tokens = prefix.split("/")

                                try {
                                    val list =
                                        File(mixPath.substring(0, startIndex)).listFiles()
                                    if (list != null && list.isNotEmpty()) {
                                        for (file in list) {
                                            if (file != null && file.exists()) {
                                                val stripPath: String = stripPrefix(rootPaths, file.absolutePath)

                                                // The regex is built from the segments up to and
                                                // including the first "<<<" segment. For the example
                                                // above it is "/Foo/com\..*", which matches the
                                                // stripped entry "/Foo/com.abc".
                                                val path = StringBuilder()
                                                for (token in tokens) {
                                                    if (!TextUtils.isEmpty(token)) {
                                                        path.append("/$token")
                                                    }
                                                    if (token.indexOf("<<<") != -1) {
                                                        break
                                                    }
                                                }
                                                val regex = path.toString()
                                                val pattern = Pattern.compile(regex.replace("<<<", ""))

                                                if (pattern.matcher(stripPath).find()) {
                                                    // The "<<<" segment is replaced by the entry's name,
                                                    // giving "/sdcard/Foo/com.abc/cache" as the path to
                                                    // check.
                                                    val path = StringBuilder()
                                                    for (token in tokens.map {
                                                        if (!TextUtils.isEmpty(it) && it.indexOf("<<<") != -1) {
                                                            file.name
                                                        } else {
                                                            it
                                                        }
                                                    }) {
                                                        if (!TextUtils.isEmpty(token)) {
                                                            path.append("/$token")
                                                        }
                                                    }
                                                    pathsToCheck.add(rootPath + path.toString())
                                                }
                                            }
                                        }
                                    }
                                } catch (error: OutOfMemoryError) {

                                }
                            }

                            // An expanded path is reported under the first entity of the rule only
                            // if matchesResidual(p) finds no deeper rule key owned by an installed
                            // app. A parent folder is therefore not offered when an installed app
                            // has its own rule inside it.
                            if (pathsToCheck.size > 0) {
                                for (pathToCheck in pathsToCheck) {
                                    val fileToCheck = File(pathToCheck)
                                    if (fileToCheck.exists()) {
                                        val appInfo = installedKeys.first()
                                        if (!matchesResidual(p)) {
                                            val residualResult = FileScanResult(
                                                AppInfo(appInfo.packages, appInfo.name),
                                                fileToCheck.path,
                                                DirectorySizeCalculator.getDirectorySize(fileToCheck),
                                                "App Residual",
                                                5
                                            )
                                            res.add(residualResult)
                                            dispatchResult(residualResult)
                                        }
                                    }
                                }
                            } else {
                                val fileToCheck = File(mixPath)
                                if (fileToCheck.exists()) {
                                    val appInfo = installedKeys.first()
                                    if (!matchesResidual(p)) {
                                        val residualResult = FileScanResult(
                                            AppInfo(appInfo.packages, appInfo.name),
                                            fileToCheck.path,
                                            DirectorySizeCalculator.getDirectorySize(fileToCheck),
                                            "App Residual",
                                            5
                                        )
                                        res.add(residualResult)
                                        dispatchResult(residualResult)
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                // Keys without entities still advance step by one per root, just as blank keys do.
                step += rootPaths.size
            }
        }

        running = false

        // Exactly one of cancel or finish is sent after the loop, chosen by the scanning flag.
        if (scanning) {
            notifyCancel()
        } else {
            notifyFinish()
        }

        // The returned list holds the same results that were dispatched one by one during the
        // scan.
        return res
    }
}
