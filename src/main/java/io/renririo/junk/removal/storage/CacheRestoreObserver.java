/*
 * Package-manager callback that restores the cache folders hidden by CacheCleaner once a removal
 * finishes. It walks the whole package list, not just the package it is called for.
 */
package io.renririo.junk.removal.storage;

import android.content.pm.IPackageDataObserver;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * Renames the folders hidden by {@link CacheCleaner#hideCaches()} back to "cache".
 */
public final class CacheRestoreObserver extends IPackageDataObserver.Stub {
    /**
     * The restore runs whatever succeeded is, so the folders are put back even after a failed
     * removal.
     */
    @Override
    public final void onRemoveCompleted(String packageName, boolean succeeded) {
        // packageName must be non-null but is otherwise unused.
        Intrinsics.checkParameterIsNotNull(packageName, "str");
        if (Intrinsics.areEqual(Environment.getExternalStorageState(), "mounted")) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "externalStorageDirectory");
            StringBuilder sb = new StringBuilder();
            sb.append(externalStorageDirectory.getAbsolutePath());
            sb.append(File.separator);
            sb.append("Android/data");
            sb.append(File.separator);
            String dataDir = sb.toString();
            CacheCleaner cacheCleaner = CacheCleaner.INSTANCE;
            for (String appPackage : CacheCleaner.getCacheAppPackages()) {
                // Only folders that exist as directories under the name cache1 are renamed back.
                File file = new File(dataDir + appPackage + "/cache1");
                if (file.exists() && file.isDirectory()) {
                    file.renameTo(new File(dataDir + appPackage + "/cache"));
                }
            }
        }
    }
}
