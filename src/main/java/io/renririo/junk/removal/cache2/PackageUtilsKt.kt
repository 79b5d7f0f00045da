/*
 * Package and storage helpers for the cache scanner: uid and label lookups through PackageManager,
 * discovery of storage volume roots, and fixed lists of folder names and thumbnail paths.
 * getAppInfoByPackage feeds getAppInfo, which decides the system flag through isSystemApp.
 */
@file:JvmName("PackageUtilsKt")

package io.renririo.junk.removal.cache2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.os.storage.StorageManager
import android.text.TextUtils
import java.io.File

/**
 * Returns the app's Linux uid, or -1 after printing the stack trace when the package is not
 * installed.
 */
fun Context.getUid(packageName: String): Int {
    try {
        val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        return info.uid
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        return -1
    }

}

fun Context.getAppInfo(applicationInfo: ApplicationInfo): AppInfo {
    val label = applicationInfo.loadLabel(packageManager).toString()
    val icon = applicationInfo.loadIcon(packageManager)
    // The system flag comes from a second lookup in isSystemApp rather than from
    // applicationInfo.flags, and unlike the scanner's own check it ignores
    // FLAG_UPDATED_SYSTEM_APP.
    return AppInfo(applicationInfo.packageName, label, icon,
        isSystemApp(packageManager, applicationInfo.packageName))
}

/**
 * Throws NameNotFoundException when no installed package has this name.
 */
@Throws(PackageManager.NameNotFoundException::class)
fun Context.getAppInfoByPackage(packageName: String) : AppInfo {
    val info = packageManager.getApplicationInfo(packageName, 0)
    return getAppInfo(info)
}

/**
 * MATCH_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data. The result
 * counts as a system app only when FLAG_SYSTEM is set; an unknown package (an APK file's) is not one.
 */
private fun isSystemApp(pm: PackageManager, packageName: String): Boolean {
    val applicationInfo: ApplicationInfo? = try { pm.getApplicationInfo(
        packageName,
        PackageManager.MATCH_UNINSTALLED_PACKAGES
    ) } catch (e: PackageManager.NameNotFoundException) { null }
    return applicationInfo != null && applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM
}

/**
 * Maps each package name to its label in lower case for the current locale, and keeps empty labels
 * as they are. As a hash map it has no defined order, so the scan order can vary.
 */
fun Context.getInstalledAppMap(): Map<String, String> {
    val appMap = hashMapOf<String, String>()
    for (packageInfo in packageManager.getInstalledPackages(0)) {
        var appName = packageInfo.applicationInfo!!.loadLabel(packageManager).toString()
        if (!TextUtils.isEmpty(appName)) {
            appName = appName.lowercase(resources.configuration.locale)
        }
        appMap.put(packageInfo.packageName, appName)
    }
    return appMap
}

/**
 * listFiles gives null for a non-directory or a read error, so those cases also count as empty.
 */
fun File.isEmptyFolder() : Boolean {
    val files = listFiles()
    return files.isNullOrEmpty()
}

/**
 * Returns the absolute paths of storage roots that are directories with at least one entry, or an
 * empty array.
 */
fun Context.getVolumePaths(): Array<String>  {
    var paths: Array<String>? = null
    try {
        val storageManager = getSystemService(Context.STORAGE_SERVICE) as StorageManager
        // getVolumePaths is hidden, so it is called through reflection
        val getVolumePathsMethod = StorageManager::class.java.getMethod("getVolumePaths")
        getVolumePathsMethod.isAccessible = true
        val value = getVolumePathsMethod.invoke(storageManager) as Array<String>
        val pathList = mutableListOf<String>()
        for (v in value) {
            pathList.add(v)
        }
        paths = pathList.toTypedArray()
    } catch (e: Exception) {
    }
    // Any reflection failure leaves paths null and falls back to the primary external storage, but
    // only when it is mounted and exists; otherwise nothing is returned.
    if (paths == null) {
        if (android.os.Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            if (externalStorageDirectory.exists()) {
                paths = arrayOf(externalStorageDirectory.absolutePath)
            }
        }
    }

    return if (paths.isNullOrEmpty())
        emptyArray()
    else
        paths
        .map { File(it) }
        .filter { it.isDirectory }
        .filter {
            val files = it.list()
            !files.isNullOrEmpty()
        }.map { it.absolutePath }
        .toTypedArray()
}

private const val VIDEO_TYPE = "video"

private const val IMAGE_TYPE = "image"

private val THUMBNAIL_PATHS = arrayOf("/DCIM/.thumbnails",
    "/Camera/.thumbnails",
    "/DCIM/Camera/.thumbnails",
    "/DCIM/camera/.thumbnails",
    "/.thumbnails")

private val SYSTEM_DIR_NAMES = arrayOf("bluetooth",
    "usbStorage",
    "Music",
    "Ringtones",
    "Alarms",
    "Notifications",
    "Pictures",
    "Movies",
    "Download",
    "Podcasts",
    "DCIM")

private val SECURE_DIR_NAMES = arrayOf(".android_secure",
    "OpenRecovery")

private val MUSIC_APP_DIR_NAMES = arrayOf("KuwoMusic")

private val AUDIO_EXTENSION_TYPES = mapOf(".opus" to "audio", ".ogg" to "audio")

/**
 * Each getter returns the same array instance, not a copy, so a change one caller makes is seen by
 * every later caller.
 */
fun getSecureDirNames(): Array<String> = SECURE_DIR_NAMES

fun getSystemDirNames(): Array<String> = SYSTEM_DIR_NAMES

fun getThumbnailPaths(): Array<String> = THUMBNAIL_PATHS

fun getMusicAppDirNames(): Array<String> = MUSIC_APP_DIR_NAMES
