/*
 * Lists running app processes and then running services, measures each one's memory, and reports
 * those that may be cleaned as MemoryJunkItem values. Both passes share one set of already
 * measured pids, so a service whose process was measured in the first pass is not reported again.
 * They also share one progress counter whose total is the sum of both list sizes. An entry is
 * skipped when its package cannot be resolved, is protected, or reports no memory. Each item goes
 * to dispatchResult as soon as it is built and also into the returned list.
 */
package io.renririo.junk.removal.cache2;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import io.renririo.junk.removal.common.ContextExtensionsKt;
import io.renririo.junk.removal.service.ByteFormatter;
import io.renririo.junk.removal.storage.DefaultAppsFinder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MemoryJunkScanner extends ScanEventDispatcher<MemoryJunkItem> {
    private final Context context;
    private boolean scanning;
    private boolean cancelled;

    public MemoryJunkScanner(Context context) {
        super();
        this.context = context;
    }

    /**
     * Picks the package a process is charged to. It uses the process name if that appears among
     * the packages loaded in the process, otherwise the last package in pkgList, or the process
     * name unchanged when pkgList is null or empty. Example: process com.a:remote with pkgList
     * [com.a, com.b] resolves to com.b.
     */
    private static String getProcessName(ActivityManager.RunningAppProcessInfo info) {
        String processName = info.processName;
        String[] pkgList = info.pkgList;
        String packageName = null;
        if (pkgList != null) {
            String[] packages = info.pkgList;
            int count = packages.length;

            for (int index = 0; index < count; ++index) {
                packageName = packages[index];
                if (Intrinsics.areEqual(packageName, processName)) {
                    return processName;
                }
            }
        }

        // falls back to the last package of the process
        if (packageName != null) {
            processName = packageName;
        }

        return processName;
    }

    /**
     * A package is exempt if it is in the given set, is this app itself, or runs with a pid below
     * 1024.
     */
    private boolean isProtected(String packageName, int pid, Set<String> protectedPackages) {
        if (protectedPackages.contains(packageName)) {
            return true;
        } else if (Intrinsics.areEqual(packageName, this.context.getPackageName())) {
            return true;
        } else if (pid < 1024) {
            return true;
        }

        return false;
    }

    public final List<MemoryJunkItem> scan() {
        try {
            this.scanning = true;
            notifyStart();
            ActivityManager activityManager = ContextExtensionsKt.getActivityManager(this.context);
            PackageManager packageManager = this.context.getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            // A null process list is treated as empty so the first pass and the total count still
            // work.
            if (processes == null) {
                processes = (List) EmptyList.INSTANCE;
            }

            // Integer.MAX_VALUE asks for every running service, with no cap on the count.
            List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(Integer.MAX_VALUE);
            DefaultAppsFinder defaultAppsFinder = DefaultAppsFinder.INSTANCE;
            // The protected set starts from the default apps and is extended with the two
            // ByteFormatter package lists.
            Set<String> protectedPackages = DefaultAppsFinder.getDefaultAppPackages(this.context);
            protectedPackages.addAll((Collection) ByteFormatter.getSystemPackages());
            protectedPackages.addAll((Collection) ByteFormatter.getProtectedPackages());
            HashSet<String> installedPackages = new HashSet<>();
            installedPackages.addAll((Collection) ByteFormatter.getInstalledPackages(this.context));
            int total = processes.size() + services.size();
            ArrayList<MemoryJunkItem> results = new ArrayList<>();
            // Shared by both passes. A pid is added before its memory is read, so a pid whose
            // lookup yields nothing is still not tried again.
            Set<Integer> scannedPid = new HashSet<>(total);
            int progress = 0;
            Iterator iterator = ((Iterable) processes).iterator();

            String pname;
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                // Progress counts every entry, including skipped ones, so it can reach total.
                ++progress;
                if (this.cancelled) {
                    break;
                }

                pname = getProcessName(processInfo);
                if (!Intrinsics.areEqual(pname, this.context.getPackageName())) {
                    // A process whose name is no installed package, such as one removed meanwhile,
                    // is passed over.
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = packageManager.getApplicationInfo(pname, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        continue;
                    }
                    notifyProgress(progress, total, pname + "-" + applicationInfo.loadLabel(packageManager).toString());
                    // Both the protection check and the duplicate-pid check must pass before any
                    // memory is read.
                    if (!this.isProtected(pname, processInfo.pid, protectedPackages) && !scannedPid.contains(processInfo.pid)) {
                        scannedPid.add(processInfo.pid);
                        Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{processInfo.pid});
                        Debug.MemoryInfo[] memoryInfoList;
                        if (processMemoryInfo != null) {
                            memoryInfoList = processMemoryInfo;
                        } else {
                            memoryInfoList = new Debug.MemoryInfo[0];
                        }

                        // True when the array is non-empty; only the first entry is read because a
                        // single pid was requested.
                        if (((memoryInfoList.length == 0 ? 1 : 0) ^ 1) != 0) {
                            if (memoryInfoList[0].getTotalPss() > 0) {
                                boolean isSystemApp = installedPackages.contains(pname);
                                String label = applicationInfo.loadLabel(packageManager).toString();
                                Drawable icon = applicationInfo.loadIcon(packageManager);
                                Set<Integer> pidSet = SetsKt.setOf(Integer.valueOf(processInfo.pid));
                                // getTotalPss is in kilobytes and is multiplied by a long 1024 to
                                // avoid int overflow, so 2048 kB becomes 2,097,152 bytes. A
                                // package found in installedPackages gets isSystemApp true and
                                // adviseClean false.
                                MemoryJunkItem item = new MemoryJunkItem(pname, label, icon, isSystemApp, pidSet, memoryInfoList[0].getTotalPss() * 1024L, !isSystemApp);
                                results.add(item);
                                this.dispatchResult(item);
                            }
                        }
                    }
                }
            }

            // Cancel checkpoint between the two passes; the service list is never walked once
            // cancelled is set.
            if (this.cancelled) {
                this.scanning = false;
                this.notifyCancel();
                return results;
            } else {
                iterator = services.iterator();

                // The outer loop body runs once, because after the inner loop ends both branches
                // return.
                while (true) {
                    while (iterator.hasNext()) {
                        ActivityManager.RunningServiceInfo serviceInfo = (ActivityManager.RunningServiceInfo) iterator.next();
                        ++progress;
                        // Breaking here ends the inner loop and falls through to the cancel branch
                        // below.
                        if (this.cancelled) {
                            break;
                        }

                        ComponentName service = serviceInfo.service;
                        // A service is charged to the package of its component, with no
                        // getProcessName lookup.
                        String packageName = service.getPackageName();
                        ApplicationInfo applicationInfo;
                        try {
                            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                        this.notifyProgress(progress, total, packageName + "-" + applicationInfo.loadLabel(packageManager).toString());
                        if (!this.isProtected(packageName, serviceInfo.pid, protectedPackages) && !scannedPid.contains(serviceInfo.pid)) {
                            scannedPid.add(serviceInfo.pid);
                            Debug.MemoryInfo[] processMemoryInfo = activityManager.getProcessMemoryInfo(new int[]{serviceInfo.pid});
                            Debug.MemoryInfo[] memoryInfoList;
                            if (processMemoryInfo != null) {
                                memoryInfoList = processMemoryInfo;
                            } else {
                                memoryInfoList = new Debug.MemoryInfo[0];
                            }

                            if (((memoryInfoList.length == 0 ? 1 : 0) ^ 1) != 0) {
                                if (memoryInfoList[0].getTotalPss() > 0) {
                                    boolean isSystemApp = installedPackages.contains(packageName);
                                    String label = applicationInfo.loadLabel(packageManager).toString();
                                    Drawable icon = applicationInfo.loadIcon(packageManager);
                                    Set<Integer> pidSet = SetsKt.setOf(Integer.valueOf(serviceInfo.pid));
                                    int totalPss = memoryInfoList[0].getTotalPss();
                                    MemoryJunkItem item = new MemoryJunkItem(packageName, label, icon, isSystemApp, pidSet, totalPss * 1024L, !isSystemApp);
                                    results.add(item);
                                    dispatchResult(item);
                                }
                            }
                        }
                    }

                    this.scanning = false;
                    if (this.cancelled) {
                        this.notifyCancel();
                        return results;
                    } else {
                        this.notifyFinish();
                        return results;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any failure, checked or not, reaches the caller unchanged, and no finish or cancel
            // event is sent for it.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions such as NameNotFoundException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
