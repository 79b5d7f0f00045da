/*
 * Runs one-time setup when the app's content provider is created. It stores the first launch time
 * and the installed version code in the default shared preferences, writing each one only when no
 * value is stored yet. The query, insert, update, delete and getType methods do nothing and return
 * null or 0, so the provider serves no data.
 */
package io.renririo.junk.removal.common;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.content.pm.PackageInfoCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CommonInitProvider extends ContentProvider {
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        // A stored value of 0 means no launch time has been recorded yet, so the current time is
        // written once and kept on later launches.
        if (ContextExtensionsKt.getFirstLaunchTime(context) == 0) {
            // apply writes the change asynchronously and does not report failure.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_first_launch_timestamp", System.currentTimeMillis()).apply();
        }
        // A value of 0 means no version has been stored; once written, this code never overwrites
        // it.
        if (PreferenceManager.getDefaultSharedPreferences(context).getLong("pref_latest_app_version_code", 0) == 0) {
            long versionCode;
            try {
                versionCode = PackageInfoCompat.getLongVersionCode(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            } catch (PackageManager.NameNotFoundException e) {
                // A missing package info for the app itself is rethrown unchecked, so onCreate
                // fails instead of returning.
                throw sneakyThrow(e);
            }
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("pref_latest_app_version_code", versionCode).apply();
        }
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
