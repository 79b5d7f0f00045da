/*
 * Extension helpers on Context for reading a theme colour, getting system services, loading compat
 * drawables and colours, checking two permissions and reading a stored first-launch timestamp.
 * Each helper reads straight from the Context it is called on and keeps no state of its own.
 */
package io.renririo.junk.removal.common

import android.Manifest
import android.app.ActivityManager
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.preference.PreferenceManager
import android.provider.Settings
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

/**
 * Resolves one theme attribute through a one-element styled array, where index 0 is that
 * attribute. defaultValue is returned when the theme does not set it. The array is recycled before
 * the colour is returned.
 */
fun Context.getAttrColor(attr: Int, defaultValue: Int): Int {
    val typedArray = obtainStyledAttributes(IntArray(1) { attr })
    val color = typedArray.getColor(0, defaultValue)
    typedArray.recycle()
    return color
}

val Context.activityManager: ActivityManager
    get() = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

fun Context.getDrawableCompat(@DrawableRes drawableResId: Int): Drawable {
    // The !! turns a drawable that cannot be loaded into a NullPointerException instead of a null
    // return.
    return AppCompatResources.getDrawable(this, drawableResId)!!
}

@ColorInt
fun Context.getColorCompat(@ColorRes res: Int): Int {
    return ContextCompat.getColor(this, res)
}

fun Context.hasExternalStoragePermission(): Boolean {
    return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}

fun Context.hasUsageStatePermission(): Boolean {
    // Returns true below Lollipop. It also returns true when no activity handles the usage-access
    // settings intent, so true does not always mean the op is allowed.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        return true
    }
    // Create intent to open usage access settings and check if there is an Activity handler.
    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
    val flags = PackageManager.MATCH_DEFAULT_ONLY
    val list = packageManager.queryIntentActivities(intent, flags)
    // The usage-stats op is checked for this app's own uid only when the settings screen exists.
    if (list.size > 0) {
        try {
            // Get appOps for package and check for permission
            val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOps.checkOpNoThrow("android:get_usage_stats",
                    packageManager.getApplicationInfo(packageName, 0).uid, packageName)
            // Only MODE_ALLOWED counts; any other mode, such as MODE_DEFAULT or MODE_IGNORED,
            // gives false.
            return (mode == AppOpsManager.MODE_ALLOWED)
        } catch (e: PackageManager.NameNotFoundException) {
            // If the app's own package cannot be looked up, access is treated as not granted.
            return false
        }
    }
    return true
}


/**
 * Read first launch timestamp from shared preference.
 *
 * @return millis of time to `first launch` of application, return 0 if not set.
 */
fun Context.getFirstLaunchTime(): Long {
    return PreferenceManager.getDefaultSharedPreferences(this)
        .getLong("pref_first_launch_timestamp", 0L)
}
