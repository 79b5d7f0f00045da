/*
 * Gathers the package names that count as default apps into one set. It merges two package lists
 * from ByteFormatter with the current home launcher and every installed input method. The HashSet
 * removes duplicates, so a package reached through more than one source appears once.
 */
package io.renririo.junk.removal.storage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import io.renririo.junk.removal.service.ByteFormatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DefaultAppsFinder {
    public static final DefaultAppsFinder INSTANCE = new DefaultAppsFinder();

    private DefaultAppsFinder() {
    }

    /** Collects the packages from ByteFormatter, the default launcher and the installed input methods. */
    public static Set<String> getDefaultAppPackages(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(ByteFormatter.getDefaultPackages());
        hashSet.addAll(ByteFormatter.getSystemPackages());
        String launcherPackage = null;
        if (context != null) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            // With flags 0, this resolves to the preferred home activity. If no default home is
            // chosen, it resolves to the system chooser.
            ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
            if ((resolveActivity != null ? resolveActivity.activityInfo : null) != null
                    && !Intrinsics.areEqual(resolveActivity.activityInfo.packageName, "android")) {
                launcherPackage = resolveActivity.activityInfo.packageName;
            }
        }
        if (launcherPackage != null) {
            hashSet.add(launcherPackage);
        }
        try {
            Object inputMethodManager = ContextCompat.getSystemService(context, InputMethodManager.class);
            // A missing service makes checkNotNull throw. The catch below then skips the input
            // methods but keeps everything already added.
            if (inputMethodManager == null) {
                Intrinsics.checkNotNull(inputMethodManager);
            }
            List<InputMethodInfo> inputMethodList = ((InputMethodManager) inputMethodManager).getInputMethodList();
            if (inputMethodList != null) {
                // The list is presized to the input-method count.
                Collection<String> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(inputMethodList, 10));
                for (InputMethodInfo inputMethodInfo : inputMethodList) {
                    Intrinsics.checkNotNullExpressionValue(inputMethodInfo, "it");
                    arrayList.add(inputMethodInfo.getPackageName());
                }
                hashSet.addAll(arrayList);
            }
        } catch (Exception e) {
        }
        return hashSet;
    }
}
