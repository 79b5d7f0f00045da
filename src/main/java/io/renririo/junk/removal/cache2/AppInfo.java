/*
 * Describes an app by package name, label, icon, system flag and an optional set of process ids,
 * with value equality over all five. The shorter constructors chain into the full one and fill in
 * a shared default icon, false for the system flag and a null pid set. A single shared instance
 * stands for an unknown app.
 */
package io.renririo.junk.removal.cache2;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class AppInfo {
	/**
	 * One drawable instance is shared as the icon of every AppInfo built without one, so those
	 * instances compare equal on icon.
	 */
	private static final ColorDrawable defaultIcon = new ColorDrawable(-16777216);
	/**
	 * Built once when the class loads and handed out by unknown(). It uses the default icon and
	 * starts as not a system app.
	 */
	private static final AppInfo unknownApp = new AppInfo("unknown");
	public static final Companion companion = new Companion((byte) 0);
	/**
	 * May be null. equals treats null as equal only to null, and hashCode counts it as 0.
	 */
	private final Set<Integer> pidSet;
	public String packageName;
	public String label;
	public final Drawable icon;
	public boolean isSystem;

	private AppInfo(String packageName) {
		this(packageName, "unkown");
	}

	public AppInfo(String packageName, String label) {
		this(packageName, label, (Drawable) defaultIcon, false);
	}

	public AppInfo(String packageName, String label, Drawable icon, boolean isSystem) {
		this(packageName, label, icon, isSystem, (Set<Integer>) null);
	}

	/**
	 * Only packageName, label and icon are null-checked. pidSet is stored as the same reference
	 * the caller passed.
	 */
	public AppInfo(String packageName, String label, Drawable icon, boolean isSystem, Set<Integer> pidSet) {
		Intrinsics.checkParameterIsNotNull(packageName, "packageName");
		Intrinsics.checkParameterIsNotNull(label, "label");
		Intrinsics.checkParameterIsNotNull(icon, "icon");
		this.packageName = packageName;
		this.label = label;
		this.icon = icon;
		this.isSystem = isSystem;
		this.pidSet = pidSet;
	}

	/**
	 * Returns the same shared instance on each call, so a change to its public mutable fields is
	 * seen by every holder.
	 */
	public static final AppInfo unknown() {
		return unknownApp;
	}

	@Override
	public final boolean equals(Object other) {
		if (this != other) {
			if (other instanceof AppInfo) {
				AppInfo info = (AppInfo) other;
				if (Intrinsics.areEqual(this.packageName, info.packageName)) {
					if (Intrinsics.areEqual(this.label, info.label)) {
						// Equal only when package name, label, icon, system flag and pid set all
						// match.
						if (Intrinsics.areEqual(this.icon, info.icon)) {
							boolean same;
							if (this.isSystem == info.isSystem) {
								same = true;
							} else {
								same = false;
							}

							if (same) {
								if (Intrinsics.areEqual(this.pidSet, info.pidSet)) {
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

	@Override
	public final int hashCode() {
		String value = this.packageName;
		int result = ((value != null ? value.hashCode() : 0) * 31);
		value = this.label;
		result = (result + (value != null ? value.hashCode() : 0)) * 31;
		Drawable drawable = this.icon;
		result = (result + (drawable != null ? drawable.hashCode() : 0)) * 31;
		// The system flag adds 1 or 0 before the final multiply by 31, after which the pid set
		// hash (or 0) is added.
		int systemHash = this.isSystem ? 1 : 0;
		if (systemHash != 0) {
			systemHash = 1;
		}

		result = (result + systemHash) * 31;
		Set<Integer> pids = this.pidSet;
		return result + (pids != null ? pids.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "AppInfo(packageName=" + this.packageName + ", label=" + this.label + ", icon=" + this.icon + ", isSystem=" + this.isSystem + ", _pidSet=" + this.pidSet + ")";
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(byte marker) {
			this();
		}
	}
}
