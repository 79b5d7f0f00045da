/*
 * Tests the scan-and-clean service end to end under Robolectric, on files and packages that
 * JunkFiles writes to the shadow external storage. scan() gets the shared ProcessMonitor from
 * ServiceRegistry and calls refresh. It then pumps the main looper until the running flag reports
 * false, and checks that progress never falls and ends at exactly 1. Results are compared as maps
 * built by sizes(). The clean test passes items back through the three setters. The rule tests
 * build JunkScanner, ResidualScanner and JunkFileScanner directly from hand-made rule maps.
 */
package io.renririo.junk.removal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import io.renririo.junk.removal.cache.CacheRuleEntity;
import io.renririo.junk.removal.cache.ResidualRuleEntity;
import io.renririo.junk.removal.cache2.FileScanResult;
import io.renririo.junk.removal.cache2.JunkFileScanner;
import io.renririo.junk.removal.cache2.JunkScanner;
import io.renririo.junk.removal.cache2.ResidualScanner;
import io.renririo.junk.removal.domain.service.ProcessMonitor;
import io.renririo.junk.removal.service.JunkConfig;
import io.renririo.junk.removal.service.ServiceRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(shadows = JunkFiles.UidStorageStats.class)
public class JunkEngineTest {
  /**
   * All three fields are rebuilt for every test by setUp, so each test starts with storage
   * mounted, permission granted and MediaStore registered afresh.
   */
  private JunkFiles junk;
  private Application app;
  private File root;

  @Before
  public void setUp() {
    junk = new JunkFiles();
    app = junk.app;
    root = junk.root;
  }

  /**
   * Writes size zero bytes at path under root, creating parent folders, and returns the file.
   */
  private File file(String path, int size) throws Exception {
    return junk.file(path, size);
  }

  /**
   * Element 0 is the apk, which the clean test expects to survive; every later element must be
   * gone after cleaning. The apk is registered as an archive of a package with uid 0. The cached
   * app gets 5000 cache bytes through storage stats. The last element is the images folder, the
   * parent of a.jpg, not the file itself.
   */
  private File[] makeJunk() throws Exception {
    File apk = file("old/game.apk", 1000);
    shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), JunkFiles.pkg("com.old.game", 0));
    new File(root, "EmptyDir").mkdirs();
    junk.appCache("com.facebook.katana", 10123, 5000);
    return new File[] {apk, file("logs/crash.log", 200), file("cache.tmp", 300),
        file("tencent/MicroMsg/chat.dat", 400), new File(root, "EmptyDir"),
        file("Android/data/com.facebook.katana/cache/images/a.jpg", 600).getParentFile()};
  }

  private ProcessMonitor scan() throws Exception {
    ProcessMonitor monitor =
        ServiceRegistry.get(app, JvmClassMappingKt.getKotlinClass(ProcessMonitor.class));
    List<Boolean> running = new ArrayList<>();
    List<Float> progress = new ArrayList<>();
    monitor.isRunning().observeForever(running::add);
    monitor.getProgress().observeForever(pair -> progress.add(pair.getFirst()));
    monitor.getAppJunkItems().observeForever(list -> { }); // a mapped LiveData updates only while observed
    // observeForever hands over the current values at once, so these are dropped and only what
    // this refresh posts is checked.
    running.clear();
    progress.clear();
    monitor.refresh();
    // Waits up to 6000 rounds of 10 ms, about 60 s. The sleep gives the background scan time, and
    // idle delivers the values it posted to the main thread.
    for (int i = 0; i < 6000 && !running.contains(false); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(false, running.get(running.size() - 1));
    assertEquals(1f, progress.get(progress.size() - 1), 0f);
    // Each progress value must be at least the one before it, e.g. 0.2, 0.5, 0.5, 1.0 passes.
    for (int i = 1; i < progress.size(); i++) assertTrue(progress.get(i) >= progress.get(i - 1));
    return monitor;
  }

  /**
   * Keys are getTitle then getPackageName joined by "|"; the expectations show that for some kinds
   * the package name comes first and the label second. Two items with the same key would keep only
   * the later size.
   */
  private static Map<String, Long> sizes(List<? extends JunkConfig> items) {
    Map<String, Long> sizes = new HashMap<>();
    for (JunkConfig item : items) sizes.put(item.getTitle() + "|" + item.getPackageName(), item.getSizeBytes());
    return sizes;
  }

  @Test
  public void scanListsEachJunkInItsGroupWithTheTotal() throws Exception {
    makeJunk();
    ProcessMonitor monitor = scan();
    Map<String, Long> caches = sizes(monitor.getCacheItems().getValue());
    // The only cache item comes from the 5000 bytes of storage stats that appCache registered.
    assertEquals(Collections.singletonMap("com.facebook.katana|System Cache", 5000L), caches);
    assertEquals(Collections.singletonMap("Image cache|Facebook's Junk", 600L),
        sizes(monitor.getJunkItems().getValue()));
    Map<String, Long> files = sizes(monitor.getAppJunkItems().getValue());
    Map<String, Long> expected = new HashMap<>();
    expected.put("com.old.game|game.apk", 1000L);
    expected.put("Log|Log", 200L);
    expected.put("cache.tmp|Temp File", 300L);
    expected.put("EmptyDir|Empty Folder", 0L);
    expected.put("WeChat|App Residual", 400L);
    assertEquals(expected, files);
    // 7500 = 5000 cache + 600 images + 1000 apk + 200 log + 300 temp + 0 empty folder + 400
    // residual, so the total counts the apk too.
    assertEquals(7500L, (long) monitor.getTotalSize().getValue());
  }

  @Test
  public void cleanDeletesTheSelectedFilesAndLowersTheTotal() throws Exception {
    File[] junk = makeJunk();
    ProcessMonitor monitor = scan();
    List<FileScanResult> selected = new ArrayList<>();
    // Items of junkType 1 are left out. The checks below expect the apk alone to survive, so it is
    // the item this filter keeps back.
    for (FileScanResult item : monitor.getAppJunkItems().getValue()) {
      if (item.isSelected() && item.junkType != 1) selected.add(item);
    }
    monitor.setPackages(selected);
    monitor.setCandidates(new ArrayList<>(monitor.getJunkItems().getValue()));
    monitor.setTargets(new ArrayList<>(monitor.getCacheItems().getValue()));
    // The checks below run after one idle with no wait loop, so the setters' work must be finished
    // once the main looper's queue is drained.
    shadowOf(Looper.getMainLooper()).idle();
    // Starts at 1 so the apk is skipped; the empty folder and the images folder must be deleted
    // too.
    for (int i = 1; i < junk.length; i++) assertFalse(junk[i].getPath(), junk[i].exists());
    assertTrue(junk[0].exists());
    assertEquals(Collections.singletonMap("com.old.game|game.apk", 1000L), sizes(monitor.getAppJunkItems().getValue()));
    assertTrue(monitor.getCacheItems().getValue().isEmpty());
    assertTrue(monitor.getJunkItems().getValue().isEmpty());
    // Only the apk's 1000 bytes are left in the total.
    assertEquals(1000L, (long) monitor.getTotalSize().getValue());
  }

  @Test
  public void rulesAddOnlyFoldersThatExist() throws Exception {
    shadowOf(app.getPackageManager()).installPackage(JunkFiles.pkg("com.whatsapp", 10200));
    // This backup name matches the pattern after "<<<" in the second rule, while wa.db does not,
    // so only the backup is found.
    File backup = file("WhatsApp/Databases/msgstore-1.db.crypt14", 700);
    file("WhatsApp/Databases/wa.db", 50);
    Map<String, List<CacheRuleEntity>> cache = new HashMap<>();
    cache.put("com.whatsapp", Arrays.asList(
        new CacheRuleEntity(1, "WhatsApp", "com.whatsapp", "Sent", "/WhatsApp/Sent", 0, 1),
        new CacheRuleEntity(2, "WhatsApp", "com.whatsapp", "Backups", "/WhatsApp/Databases/<<<msgstore-.*", 1, 0)));
    // The "Sent" rule names a folder that was never made, so it adds nothing to the result.
    List<FileScanResult> found = new JunkScanner(app, cache).scanJunk();
    assertEquals(1, found.size());
    assertEquals(backup.getCanonicalPath(), found.get(0).path);
    assertEquals("WhatsApp's Junk", found.get(0).category);
    assertEquals(700L, found.get(0).size);
    // The matching rule's last two arguments are 1 and 0, and its result comes out unselected.
    assertFalse(found.get(0).isSelected());

    Map<String, List<ResidualRuleEntity>> residual = new HashMap<>();
    residual.put("/Telegram", Collections.singletonList(
        new ResidualRuleEntity("/Telegram", "org.telegram.messenger", "Telegram", (byte) 0)));
    // Neither the Telegram folder nor Download exists, so both scanners return empty lists.
    assertTrue(new ResidualScanner(app, residual).scan().isEmpty());
    assertTrue(new JunkFileScanner(app, Collections.singletonList("/Download")).scan().isEmpty());
  }

  @Test
  public void residualRuleSkipsInstalledApps() throws Exception {
    // The package is installed and its folder exists, yet no residual is reported.
    shadowOf(app.getPackageManager()).installPackage(JunkFiles.pkg("org.telegram.messenger", 10300));
    file("Telegram/a.jpg", 10);
    Map<String, List<ResidualRuleEntity>> residual = new HashMap<>();
    residual.put("/Telegram", Collections.singletonList(
        new ResidualRuleEntity("/Telegram", "org.telegram.messenger", "Telegram", (byte) 0)));
    assertTrue(new ResidualScanner(app, residual).scan().isEmpty());
  }
}
