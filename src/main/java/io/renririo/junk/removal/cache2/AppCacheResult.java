/*
 * Scan result describing one app's cache. Its title comes from the app's label, it always reports
 * itself as selected, and its junk type is fixed at 2. It plugs into JunkConfigBase through the
 * overridden getters and is compared by value.
 */
package io.renririo.junk.removal.cache2;

import kotlin.jvm.internal.Intrinsics;

import io.renririo.junk.removal.service.JunkConfigBase;

public final class AppCacheResult extends JunkConfigBase {
	private final String title;
	private final AppInfo appInfo;
	public final long size;
	private final String category;
	private final boolean adviseClean;
	private final int junkType;

	/**
	 * Private. The public constructor passes appInfo.label as the title, so a label of null would
	 * fail the title check here.
	 */
	private AppCacheResult(String title, AppInfo appInfo, long size, String category) {
		Intrinsics.checkParameterIsNotNull(title, "title");
		Intrinsics.checkParameterIsNotNull(appInfo, "appInfo");
		Intrinsics.checkParameterIsNotNull(category, "category");
		this.title = title;
		this.appInfo = appInfo;
		this.size = size;
		this.category = category;
		this.adviseClean = true;
		this.junkType = 2;
	}

	/**
	 * appInfo is dereferenced for its label before any null check runs. A null appInfo therefore
	 * throws NullPointerException rather than the named-parameter error.
	 */
	public AppCacheResult(AppInfo appInfo, long size, String category) {
		this(appInfo.label, appInfo, size, category);
	}

	@Override
	public final String getTitle() {
		return this.title;
	}

	@Override
	public final long getSizeBytes() {
		return this.size;
	}

	/**
	 * Answers getPackageName with the category string given at construction, not with
	 * appInfo.packageName.
	 */
	@Override
	public final String getPackageName() {
		return this.category;
	}

	@Override
	public final boolean isSelected() {
		return this.adviseClean;
	}

	@Override
	public final AppInfo getDetails() {
		return this.appInfo;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof AppCacheResult) {
				AppCacheResult result = (AppCacheResult) other;
				// Equal only when title, appInfo, size, category and adviseClean all match.
				// junkType is left out here, just as it is in hashCode.
				if (Intrinsics.areEqual(this.title, result.title)) {
					if (Intrinsics.areEqual(this.appInfo, result.appInfo)) {
						boolean same;
						if (this.size == result.size) {
							same = true;
						} else {
							same = false;
						}

						if (same) {
							if (Intrinsics.areEqual(this.category, result.category)) {
								if (this.adviseClean == result.adviseClean) {
									same = true;
								} else {
									same = false;
								}

								if (same) {
									return true;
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

	/**
	 * Empty override: calling clear on this result deletes nothing.
	 */
	@Override
	public final void clear() {
	}

	@Override
	public final int hashCode() {
		String value = this.title;
		int result = ((value != null ? value.hashCode() : 0) * 31);
		AppInfo info = this.appInfo;
		result = (result + (info != null ? info.hashCode() : 0)) * 31;
		long size = this.size;
		// The long size is folded to an int as size ^ (size >>> 32). E.g. size 4294967301 (2^32 +
		// 5) gives 1 ^ 5 = 4.
		int sizeResult = (result + (int) (size ^ size >>> 32)) * 31;
		value = this.category;
		result = (sizeResult + (value != null ? value.hashCode() : 0)) * 31;
		int adviseCleanHash = this.adviseClean ? 1 : 0;
		if (adviseCleanHash != 0) {
			adviseCleanHash = 1;
		}

		return result + adviseCleanHash;
	}

	@Override
	public final String toString() {
		return "AppCacheResult(title=" + this.title + ", appInfo=" + this.appInfo + ", size=" + this.size + ", category=" + this.category + ", adviseClean=" + this.adviseClean + ")";
	}
}
