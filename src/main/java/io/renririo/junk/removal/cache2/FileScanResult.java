/*
 * Scan result for one file or directory on disk, which clear deletes recursively. Title, path,
 * size, category and junk type are fixed at construction, and clean advice defaults to true. An
 * optional AppInfo is reported through getDetails, which falls back to the shared unknown app.
 * Equality and hashing cover all seven fields.
 */
package io.renririo.junk.removal.cache2;

import kotlin.jvm.internal.Intrinsics;

import io.renririo.junk.removal.service.JunkConfigBase;

import java.io.File;
import java.util.Iterator;

import kotlin.io.FilesKt;

public final class FileScanResult extends JunkConfigBase {
	public final String title;
	public final String path;
	public final long size;
	public final String category;
	public final int junkType;
	private final boolean adviseClean;
	private final AppInfo appInfo;

	/**
	 * Full constructor: title, path and category must be non-null. appInfo may be null; it is
	 * replaced by the unknown app only when read through getDetails.
	 */
	public FileScanResult(String title, String path, long size, String category, int junkType, boolean adviseClean, AppInfo appInfo) {
		Intrinsics.checkParameterIsNotNull(title, "title");
		Intrinsics.checkParameterIsNotNull(path, "path");
		Intrinsics.checkParameterIsNotNull(category, "category");
		this.title = title;
		this.path = path;
		this.size = size;
		this.category = category;
		this.junkType = junkType;
		this.adviseClean = adviseClean;
		this.appInfo = appInfo;
	}

	/**
	 * The second argument is stored as path, adviseClean is true and no AppInfo is attached.
	 */
	public FileScanResult(String title, String packageName, long size, String category, int junkType) {
		this(title, packageName, size, category, junkType, true, (AppInfo) null);
	}

	/**
	 * Takes the title from appInfo.label, reading appInfo before any null check. A null appInfo
	 * here therefore throws NullPointerException.
	 */
	public FileScanResult(AppInfo appInfo, String path, long size, String category, int junkType) {
		this(appInfo.label, path, size, category, junkType, true, appInfo);
	}

	// The byte parameter only selects this overload.
	public FileScanResult(AppInfo appInfo, String path, long size, String category, int junkType, byte marker) {
		this(appInfo, path, size, category, junkType);
	}

	@Override
	public final String getTitle() {
		return title;
	}

	@Override
	public final long getSizeBytes() {
		return size;
	}

	@Override
	public final String getPackageName() {
		// Returns category here. JunkFileScanner fills category with the file's name.
		return category;
	}

	@Override
	public final boolean isSelected() {
		return this.adviseClean;
	}

	@Override
	public final AppInfo getDetails() {
		// Never returns null: a result without an AppInfo yields the shared AppInfo.unknown()
		// instance.
		AppInfo info = this.appInfo;
		if (info == null) {
			info = AppInfo.unknown();
		}

		return info;
	}

	@Override
	public final void clear() {
		// Deletes path recursively. A path that does not exist makes this a no-op.
		File file = new File(path);
		if (file.exists()) {
			// Walk bottom-up so that children are deleted before their directories.
			Iterator iterator = FilesKt.walkBottomUp(file).iterator();
			// walkBottomUp yields the starting file last, so a directory comes after its contents;
			// a plain file yields only itself. Each entry is tried once, and the walk goes on
			// whatever delete returns.
			while (iterator.hasNext()) {
				File child = (File) iterator.next();
				if (!child.delete()) {
					child.exists();
				}
			}
		}
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof FileScanResult) {
				FileScanResult result = (FileScanResult) other;
				// Equal only when all seven fields match. appInfo compares by its own value
				// equality, with null equal only to null.
				if (Intrinsics.areEqual(this.title, result.title)) {
					if (Intrinsics.areEqual(this.path, result.path)) {
						boolean same;
						if (this.size == result.size) {
							same = true;
						} else {
							same = false;
						}

						if (same) {
							if (Intrinsics.areEqual(this.category, result.category)) {
								if (this.junkType == result.junkType) {
									same = true;
								} else {
									same = false;
								}

								if (same) {
									if (this.adviseClean == result.adviseClean) {
										same = true;
									} else {
										same = false;
									}

									if (same) {
										if (Intrinsics.areEqual(this.appInfo, result.appInfo)) {
											return true;
										}
									}
								}
							}
						}
					}
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		String value = this.title;
		int result = ((value != null ? value.hashCode() : 0) * 31);
		value = this.path;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		long size = this.size;
		// Folds size by XORing its high and low 32-bit halves. E.g. 8589934595 (2*2^32 + 3) gives
		// 2 ^ 3 = 1.
		int sizeResult = (result + (int) (size ^ size >>> 32)) * 31;
		String category = this.category;
		result = (sizeResult + (category != null ? category.hashCode() : 0)) * 31;
		result = (result + this.junkType) * 31;
		int adviseCleanHash = this.adviseClean ? 1 : 0;
		if (adviseCleanHash != 0) {
			adviseCleanHash = 1;
		}

		result = (result + adviseCleanHash) * 31;
		AppInfo info = this.appInfo;
		return result + (info != null ? info.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "FileScanResult(title=" + this.title + ", path=" + this.path + ", size=" + this.size + ", category=" + this.category + ", junkType=" + this.junkType + ", adviseClean=" + this.adviseClean + ", _appInfo=" + this.appInfo + ")";
	}
}
