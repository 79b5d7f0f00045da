/*
 * Looks for APK files in a list of relative directories under every storage volume and reports
 * each parsable one as a FileScanResult. scan() pairs each scan path with each volume root and
 * lists only the top level of that directory. It sends progress and per-result events through the
 * inherited listeners, and brackets the run with a start notification followed by either finish or
 * cancel.
 */
package io.renririo.junk.removal.cache2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class JunkFileScanner extends ScanEventDispatcher<FileScanResult> {
	private static final String[] junkDirectoryNames;
	public static final Companion companion = new Companion((byte) 0);
	private final Context context;
	private final ArrayList<String> searchDirs;
	private final String[] storageRoots;
	private final List<String> scanPaths;
	private boolean scanning;
	private boolean cancelled;

	/**
	 * Runs synchronously on the caller's thread and returns the collected results. Listeners are
	 * called from inside the loop, so a slow listener slows the scan.
	 */
	public final List<FileScanResult> scan() {
		cancelled = false;
		scanning = true;
		notifyStart();
		ArrayList<FileScanResult> scanResults = new ArrayList<>();
		// The progress total is paths times volumes. E.g. 2 scan paths on 2 volumes gives 4, and
		// progress reports 1/4 through 4/4, counting directories that turn out missing or empty.
		int totalDirCount = scanPaths.size() * this.storageRoots.length;
		int scannedDirCount = 0;

		for (String scanPath : scanPaths) {
			String[] roots = this.storageRoots;
			int rootCount = roots.length;

			for (int rootIndex = 0; rootIndex < rootCount; ++rootIndex) {
				// Plain string concatenation with no separator inserted, so either the volume root
				// or the scan path must supply the slash between them.
				String directoryForScan = roots[rootIndex] + scanPath;
				scannedDirCount++;
				this.notifyProgress(scannedDirCount, totalDirCount, directoryForScan);
				// listFiles returns null for a missing or unreadable directory. Both null and an
				// empty array skip to the next root.
				File[] files = (new File(directoryForScan)).listFiles();
				if(files != null?files.length == 0:false) {
					continue;
				}

				if(files == null)
					continue;

				for(File f : files) {
					if (f != null && f.exists()) {
						if (!f.isDirectory()) {
							String absolutePath = f.getAbsolutePath();
							Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
							// Only names ending in lowercase .apk are checked. Only archives that
							// the package manager can parse, giving a non-null PackageInfo, become
							// results.
							if (absolutePath.endsWith(".apk")) {
								PackageInfo packageInfo = this.context.getPackageManager().getPackageArchiveInfo(absolutePath, 0);
								if (packageInfo != null) {
									ApplicationInfo applicationInfo = packageInfo.applicationInfo;
									// Each hit carries the resolved AppInfo, the absolute path,
									// the file length, the file name as category and junk type 1.
									FileScanResult result = new FileScanResult(PackageUtilsKt.getAppInfo(this.context, applicationInfo), absolutePath, f.length(), f.getName(), 1, (byte) 0);
									scanResults.add(result);
									// Listeners receive each result as soon as it is found, before
									// scan returns.
									dispatchResult(result);
								}
							}
						}
					}
				}
			}
		}

		this.scanning = false;
		// When cancelled is true here, the collected results are dropped and an empty list is returned.
		// Listeners have still received every hit.
		if (this.cancelled) {
			this.notifyCancel();
			return CollectionsKt.emptyList();
		} else {
			this.notifyFinish();
			return scanResults;
		}
	}

	public JunkFileScanner(Context context, List<String> apkScanPaths) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		Intrinsics.checkParameterIsNotNull(apkScanPaths, "apkScanPaths");
		this.context = context;
		this.scanPaths = apkScanPaths;
		this.searchDirs = new ArrayList();
		// Volume roots are read once, at construction. A volume that appears later is not scanned
		// by this instance.
		this.storageRoots = PackageUtilsKt.getVolumePaths(this.context);
		// Absolute paths of the known backup directories on every storage volume.
		String[] volumePaths = PackageUtilsKt.getVolumePaths(this.context);
		String[] dirNames = junkDirectoryNames;
		ArrayList<String> dirs = this.searchDirs;
		int volumeCount = volumePaths.length;

		for (int volumeIndex = 0; volumeIndex < volumeCount; ++volumeIndex) {
			String volumePath = volumePaths[volumeIndex];
			int nameCount = dirNames.length;

			for (int nameIndex = 0; nameIndex < nameCount; ++nameIndex) {
				String dirName = dirNames[nameIndex];
				dirs.add((new File(volumePath, dirName)).getAbsolutePath());
			}
		}

	}

	static {
		// Relative directory names that the constructor joins onto each volume path.
		String[] names = new String[]{".android_secure", "OpenRecovery", "TitaniumBackup", "TitaniumBackup", "AndroidOptimizer/systembackup/"};
		junkDirectoryNames = names;
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte marker) {
			this();
		}
	}
}
