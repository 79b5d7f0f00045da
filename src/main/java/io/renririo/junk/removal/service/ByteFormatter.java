/*
 * Holds only static helpers: two size formatters that both delegate to ViewBindingsKt.formatSize,
 * three fixed lists of package names, and a package-manager query that keeps only apps with the
 * FLAG_SYSTEM bit set. Each list is built anew on every call with Arrays.asList, so callers get
 * fixed-size lists that reject add and remove.
 */
package io.renririo.junk.removal.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.common.format.FormattedValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Byte sizes as text, and the package lists that the memory scan and DefaultAppsFinder keep out of
 * cleaning.
 */
public final class ByteFormatter {
  private ByteFormatter() {
  }

  /**
   * Gives the same result as formatSize; both pass the byte count straight through.
   */
  public static FormattedValue format(long sizeBytes) {
    return ViewBindingsKt.formatSize(sizeBytes);
  }

  public static FormattedValue formatSize(long sizeBytes) {
    return ViewBindingsKt.formatSize(sizeBytes);
  }

  /** Core packages that run the phone. */
  public static List<String> getDefaultPackages() {
    return Arrays.asList("android", "com.android.systemui", "com.android.phone",
        "com.android.settings", "com.android.providers.media", "com.google.android.gms");
  }

  /** Packages whose processes the phone restarts at once, so stopping them frees nothing. */
  public static List<String> getSystemPackages() {
    return Arrays.asList("com.android.providers.settings", "com.android.bluetooth", "com.android.nfc",
        "com.android.inputmethod.latin", "com.android.launcher3");
  }

  /** Packages the user depends on to be reached. */
  public static List<String> getProtectedPackages() {
    return Arrays.asList("com.android.dialer", "com.android.contacts", "com.android.mms",
        "com.android.deskclock");
  }

  /** The installed packages that are system apps. */
  public static List<String> getInstalledPackages(Context context) {
    ArrayList<String> packages = new ArrayList<>();
    // Flags 0 asks the package manager for no extra metadata. The FLAG_SYSTEM bit test drops every
    // user-installed app, and the list comes back empty when nothing matches.
    for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
      if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
        packages.add(info.packageName);
      }
    }
    return packages;
  }
}
