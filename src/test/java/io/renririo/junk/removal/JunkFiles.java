/*
 * Builds the fixture the junk tests scan: mounted primary storage with MediaStore, zero-filled
 * files, fake packages and per-app cache sizes. UidStorageStats replaces the stats service's uid
 * query so it reads the per-package stats that appCache stores. A test can swap in its own gate to
 * stop the scan thread inside that query. Each test makes a new JunkFiles in its setup before
 * writing any files.
 */
package io.renririo.junk.removal;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.android.providers.media.MediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageStatsManager;

/** Junk that the junk tests make: external storage with MediaStore, files, packages, app caches. */
public final class JunkFiles {
  /**
   * Answers queryStatsForUid from the per-package stats of Robolectric's shadow. A gate of two
   * holds the first caller until the test counts it down once more.
   */
  @Implements(StorageStatsManager.class)
  public static class UidStorageStats extends ShadowStorageStatsManager {
    /**
     * volatile so that a latch a test swaps in is seen by the scan thread. A count of 0 makes
     * await return at once. With new CountDownLatch(2), the first query drops it to 1 and blocks
     * until the test counts down again.
     */
    public static volatile CountDownLatch gate = new CountDownLatch(0);

    @Implementation
    protected StorageStats queryStatsForUid(UUID uuid, int uid) throws Exception {
      gate.countDown();
      gate.await();
      // Takes the first package of the uid, so the uid must belong to an installed package, as
      // appCache ensures.
      String pkg = RuntimeEnvironment.getApplication().getPackageManager().getPackagesForUid(uid)[0];
      // The stats come from the package, user and volume keys that addStorageStats filled.
      return queryStatsForPackage(uuid, pkg, Process.myUserHandle());
    }
  }

  public final Application app = RuntimeEnvironment.getApplication();
  /**
   * Files written by file() land under this directory, the same one mounted as the primary volume
   * below.
   */
  public final File root = Environment.getExternalStorageDirectory();

  /** Mounts external storage, grants the storage permission and registers MediaStore. */
  public JunkFiles() {
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("primary",
        root, root, "Phone", true, false, true, false, false, 0, Process.myUserHandle(), null, null,
        Environment.MEDIA_MOUNTED));
    // Registers MediaProvider under the "media" authority so queries against MediaStore reach a
    // working provider.
    Robolectric.setupContentProvider(MediaProvider.class, "media");
  }

  /**
   * Overwrites an existing file. The bytes are zeros, so the file's length equals size.
   */
  public File file(String path, int size) throws Exception {
    File file = new File(root, path);
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(new byte[size]);
    }
    return file;
  }

  /**
   * Tests use uid 0 for archives that are only described, never installed.
   */
  public static PackageInfo pkg(String name, int uid) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = name;
    info.applicationInfo.uid = uid;
    return info;
  }

  /** Installs an app whose cache holds the given bytes. */
  public void appCache(String name, int uid, long bytes) {
    shadowOf(app.getPackageManager()).installPackage(pkg(name, uid));
    StorageStats stats = new StorageStats();
    stats.cacheBytes = bytes;
    // Keyed by the default volume, the package and the current user, the same keys UidStorageStats
    // passes when it queries.
    shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(
        StorageManager.UUID_DEFAULT, name, Process.myUserHandle(), stats);
  }
}
