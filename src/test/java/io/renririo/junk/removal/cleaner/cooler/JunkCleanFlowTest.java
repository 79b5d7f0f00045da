/*
 * Tests the junk-clean screens under Robolectric on a tall virtual screen, so every list row is
 * laid out as a child view. Each test first builds the same junk as the engine tests, with a
 * different cached package. It either runs the home screen's scan and then opens
 * JunkCleanActivity, or opens the screen from the reminder so that it starts its own scan. Results
 * are checked through the activity's CleanViewModel groups, the expandable list's rows, the
 * details sheet and the navigation result page. Two tests swap in a main-thread executor that
 * holds posts, or a gate inside the stats query, to force slow scan threads. The last tests drive
 * FlatExpandableAdapter's position mapping directly.
 */
package io.renririo.junk.removal.cleaner.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.AppTestRunner;
import io.renririo.junk.removal.JunkFiles;
import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cache2.FileScanResult;
import io.renririo.junk.removal.cleaner.cooler.model.JunkGroup;
import io.renririo.junk.removal.cleaner.cooler.model.JunkItem;
import io.renririo.junk.removal.cleaner.cooler.util.AppPrefs;
import io.renririo.junk.removal.domain.service.ProcessMonitor;
import io.renririo.junk.removal.expandable.FlatExpandableAdapter;
import io.renririo.junk.removal.expandable.FlatExpandableAdapter.ExpandablePosition;
import io.renririo.junk.removal.service.ServiceRegistry;
import io.renririo.junk.removal.view.PinHeaderExpListView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Reflection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

/** The junk-clean screens: the scan list, item details, cleaning and the result page. */
@RunWith(AppTestRunner.class)
@Config(shadows = JunkFiles.UidStorageStats.class, qualifiers = "w400dp-h1600dp")
public class JunkCleanFlowTest {
  /**
   * Expected describe() output. Group sizes use the app's formatting: 5000 B shows as 4.9KB and
   * 1000 B as 0.98KB. The ad group's 500B is 0 + 200 + 300, and the four groups add up to 6900.
   */
  private static final String LIST = "Cache junk 4.9KB: System cache=5000\n"
      + "Obsolete APKs 0.98KB: com.old.game=1000\n"
      + "Residual junk 400B: WeChat residual=400\n"
      + "Ad cache 500B: Empty folders=0 Log files=200 cache.tmp=300\n";
  private final Application app = RuntimeEnvironment.getApplication();
  private JunkFiles junk;
  private File root;

  @Before
  public void makeJunk() throws Exception {
    junk = new JunkFiles();
    root = junk.root;
    File apk = file("old/game.apk", 1000);
    shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), JunkFiles.pkg("com.old.game", 0));
    new File(root, "EmptyDir").mkdirs();
    file("logs/crash.log", 200);
    file("cache.tmp", 300);
    file("tencent/MicroMsg/chat.dat", 400);
    junk.appCache("com.example.cached", 10123, 5000);
  }

  private File file(String path, int size) throws Exception {
    return junk.file(path, size);
  }

  /**
   * Advances the main looper's clock by ms, running delayed posts and animation frames due in that
   * time.
   */
  private static void idle(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  /** Runs start (null: nothing) and waits until the scan it starts has ended. */
  private void scan(Runnable start) throws Exception {
    ProcessMonitor monitor = (ProcessMonitor) ServiceRegistry.get(app, Reflection.getOrCreateKotlinClass(ProcessMonitor.class));
    List<Boolean> running = new ArrayList<>();
    monitor.isRunning().observeForever(running::add);
    // Drops the current value that observeForever replays, so only this scan's values count.
    running.clear();
    // Without a start action it runs a plain refresh, as the home screen does.
    start = start != null ? start : monitor::refresh;
    start.run();
    // Up to 6000 rounds of 10 ms of real and looper time, until the scan reports it has stopped.
    for (int i = 0; i < 6000 && !running.contains(false); i++) {
      Thread.sleep(10);
      idle(10);
    }
    assertTrue(running.contains(false));
  }

  /**
   * A one-slot array so lambdas passed to scan can store the activity they open.
   */
  private JunkCleanActivity[] opened = new JunkCleanActivity[1];

  /** Opens the screen as the home screen's clean button does, after the home screen's scan. */
  private JunkCleanActivity openFromHome() throws Exception {
    // Scans first so the screen opens on finished results.
    scan(null);
    return open(new Intent(app, JunkCleanActivity.class));
  }

  private JunkCleanActivity open(Intent intent) {
    // setup takes the activity through create, start, postCreate, resume and visible; the idle
    // lets the first frames and posts run.
    opened[0] = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
    idle(100);
    return opened[0];
  }

  /** Taps Clean and waits (up to 10 s) for the result page. */
  private static NavController clean(JunkCleanActivity activity) {
    activity.findViewById(R.id.cleanButton).performClick();
    NavController nav = Navigation.findNavController(activity, R.id.navHost);
    // Polls for at most 100 rounds of 100 ms of looper time, 10 s in all, and returns whatever the
    // current page is then.
    for (int i = 0; i < 100 && nav.getCurrentDestination().getId() != R.id.adResultPage; i++) idle(100);
    return nav;
  }

  private static CleanViewModel model(JunkCleanActivity activity) {
    return new ViewModelProvider(activity).get(CleanViewModel.class);
  }

  private static String describe(List<JunkGroup> groups) {
    StringBuilder text = new StringBuilder();
    for (JunkGroup group : groups) {
      text.append(group.title).append(' ').append(group.size.get()).append(':');
      for (JunkItem item : group.items) text.append(' ').append(item.name).append('=').append(item.size);
      text.append('\n');
    }
    return text.toString();
  }

  private static View row(PinHeaderExpListView list, int position) {
    idle(100);
    // Row views are indexed from the first visible position; the idle lets the list lay out after
    // any change.
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  private static CheckBox checkBox(View row) {
    // The checkbox is the first child of the row's last child.
    return (CheckBox) ((ViewGroup) ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1)).getChildAt(0);
  }

  private static String size(long bytes) {
    return ViewBindingsKt.formatSize(bytes).toString();
  }

  @Test
  public void listShowsEachGroupWithItsItemsAndTheTotal() throws Exception {
    JunkCleanActivity activity = openFromHome();
    assertEquals(LIST, describe(model(activity).getCategories().getValue()));
    PinHeaderExpListView list = activity.findViewById(R.id.scanResultList);
    // 4 group headers plus 6 item rows (1 cache, 1 apk, 1 residual, 3 ad items). Row 8 is thus the
    // ad group's second item.
    assertEquals(4 + 6, list.getCount());
    assertEquals("Log files", ((TextView) ((ViewGroup) ((ViewGroup) row(list, 8)).getChildAt(1)).getChildAt(0)).getText().toString());
    ViewGroup total = activity.findViewById(R.id.junkSizeLayout);
    // The total 6900 shows as a number view and a unit view, which are joined to match the
    // formatted size.
    assertEquals(size(6900), ((TextView) total.getChildAt(0)).getText() + "" + ((TextView) total.getChildAt(1)).getText());
  }

  @Test
  public void expandingCheckingAndUncheckingChangeTheSelectedSize() throws Exception {
    JunkCleanActivity activity = openFromHome();
    PinHeaderExpListView list = activity.findViewById(R.id.scanResultList);
    JunkGroup cache = model(activity).getCategories().getValue().get(0);
    // Clicking the cache item opens its one package row at 2, so the count goes from 10 to 11.
    list.performItemClick(row(list, 1), 1, 1);
    assertEquals(11, list.getCount());
    assertEquals("com.example.cached", ((TextView) ((ViewGroup) row(list, 2)).getChildAt(1)).getText().toString());
    // Unchecking the only item drops the group's selected size and its header text to 0. Two
    // clicks on the header's checkbox then leave the item checked with 5000 again.
    checkBox(row(list, 1)).performClick();
    assertEquals(size(0), cache.size.get());
    assertEquals(size(0), ((TextView) ((ViewGroup) row(list, 0)).getChildAt(3)).getText().toString());
    checkBox(row(list, 0)).performClick();
    checkBox(row(list, 0)).performClick();
    assertTrue(cache.items.get(0).checked.get());
    assertEquals(size(5000), ((TextView) ((ViewGroup) row(list, 0)).getChildAt(3)).getText().toString());
  }

  @Test
  public void anItemsDetailsShowItsPaths() throws Exception {
    JunkCleanActivity activity = openFromHome();
    PinHeaderExpListView list = activity.findViewById(R.id.scanResultList);
    // Clicking the log row opens a details sheet; the 500 ms idle lets its fragment show.
    list.performItemClick(row(list, 8), 8, 8);
    idle(500);
    Fragment scan = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHost))
        .getChildFragmentManager().getPrimaryNavigationFragment();
    // The sheet is a child fragment tagged "jdf" of the scan page, the nav host's primary
    // fragment.
    ViewGroup sheet = (ViewGroup) scan.getChildFragmentManager().findFragmentByTag("jdf").requireView();
    assertEquals("Log files", ((TextView) sheet.getChildAt(0)).getText().toString());
    assertEquals(new File(root, "logs/crash.log").getCanonicalPath(), ((TextView) sheet.getChildAt(2)).getText().toString());
  }

  @Test
  public void cleaningDeletesTheSelectedFilesAndEndsOnTheResultPage() throws Exception {
    // Starts the stored running total at 100 so the check below proves the clean adds to it rather
    // than overwriting it.
    AppPrefs.putLong("total_cleaned_size", 100);
    JunkCleanActivity activity = openFromHome();
    JunkGroup ads = model(activity).getCategories().getValue().get(3);
    // Unchecks the third ad item, cache.tmp, so 6900 - 300 = 6600 is cleaned and that file stays.
    ads.items.get(2).checked.set(false);
    NavController nav = clean(activity);
    assertEquals(R.id.adResultPage, nav.getCurrentDestination().getId());
    assertTrue(new File(root, "cache.tmp").exists());
    for (String path : Arrays.asList("old/game.apk", "logs/crash.log", "tencent/MicroMsg/chat.dat", "EmptyDir")) {
      assertFalse(path, new File(root, path).exists());
    }
    // 100 stored before plus the 6600 cleaned now.
    assertEquals(100 + 6600, AppPrefs.getLong("total_cleaned_size"));
    Bundle args = nav.getBackStackEntry(R.id.adResultPage).getArguments();
    assertEquals(R.drawable.ic_broom, args.getInt("result_page:icon_res"));
    assertEquals("Cleaned " + size(6600), args.getString("result_page:head_message"));
  }

  /**
   * The scan's first news (scanning) reaches the screen as it is first shown, as when the scan
   * thread starts late: the scan views must be bound before that frame's pre-draw, or the wave
   * animations get no size (NaN scales).
   */
  @Test
  @Config(qualifiers = "w360dp-h720dp")
  public void enteredFromTheReminderOnAPhoneItScansByItselfAndCleans() throws Exception {
    // The real executor that held runnables are passed to once holding stops.
    DefaultTaskExecutor main = new DefaultTaskExecutor();
    List<Runnable> held = new ArrayList<>();
    boolean[] holding = {true};
    // LiveData posts to the main thread go through this delegate. While holding is true they are
    // queued, so the screen sees no scan news until the test lets it.
    ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
      @Override
      public void postToMainThread(Runnable runnable) {
        synchronized (held) {
          if (holding[0]) held.add(runnable);
          else main.postToMainThread(runnable);
        }
      }
    });
    // The scan thread will block in its first stats query until the test counts down once more.
    JunkFiles.UidStorageStats.gate = new CountDownLatch(2);
    try {
      Intent intent = new Intent(app, JunkCleanActivity.class).putExtra("enter_from", "from_notify");
      ActivityController<JunkCleanActivity> controller =
          Robolectric.buildActivity(JunkCleanActivity.class, intent).create().start().postCreate(null).resume();
      // Waits up to about 6 s for the count to drop to 1, which means the scan thread has reached
      // the query.
      for (int i = 0; i < 6000 && JunkFiles.UidStorageStats.gate.getCount() == 2; i++) Thread.sleep(1);
      synchronized (held) {
        holding[0] = false;
        // The held posts go to the main looper now and run on its next idle, which comes just
        // after the activity is made visible.
        held.forEach(main::postToMainThread);
      }
      scan(() -> {
        // Making the activity visible here runs its first frame together with the released posts.
        opened[0] = controller.visible().get();
        idle(100);
        // The wave AnimatorSet is kept as the tag of the header's parent.
        AnimatorSet waves = (AnimatorSet) ((View) opened[0].findViewById(R.id.headerLayout).getParent()).getTag();
        for (Animator wave : waves.getChildAnimations()) {
          for (PropertyValuesHolder value : ((ValueAnimator) wave).getValues()) {
            assertFalse(Float.isNaN((Float) ((ValueAnimator) wave).getAnimatedValue(value.getPropertyName())));
          }
        }
        // Lets the blocked stats query go on so the scan can end.
        JunkFiles.UidStorageStats.gate.countDown();
      });
    } finally {
      // Counts down again in case the lambda threw before releasing the scan thread. The gate and
      // the executor are then reset so later tests run without them.
      JunkFiles.UidStorageStats.gate.countDown();
      JunkFiles.UidStorageStats.gate = new CountDownLatch(0);
      ArchTaskExecutor.getInstance().setDelegate(null);
    }
    idle(100);
    // Once released, the scan must end with the same groups as the home screen's scan.
    assertEquals(LIST, describe(model(opened[0]).getCategories().getValue()));
    NavController nav = clean(opened[0]);
    assertEquals(R.id.adResultPage, nav.getCurrentDestination().getId());
  }

  @Test
  public void backFromCleaningToTheReminderScanLeavesNoRingTurning() throws Exception {
    // Paused, frames follow the looper's clock, so the ring turns only while idleFor advances it.
    ShadowChoreographer.setPaused(true);
    // Opening from the reminder starts a scan of its own, and scan waits until it ends.
    scan(() -> open(new Intent(app, JunkCleanActivity.class).putExtra("enter_from", "from_notify")));
    JunkCleanActivity activity = opened[0];
    activity.findViewById(R.id.cleanButton).performClick();
    idle(100);
    View[] ring = new View[1];
    // the scan that the list starts again is held until its ring turns
    JunkFiles.UidStorageStats.gate = new CountDownLatch(2);
    try {
      scan(() -> {
        // Going back shows the scan list, which starts a new scan that the gate holds. The loop
        // waits up to 1 s of looper time for the ring to turn before letting the scan go.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle(100);
        ring[0] = activity.findViewById(R.id.scanning_ring);
        for (int i = 0; i < 100 && ring[0].getRotation() == 0; i++) idle(10);
        JunkFiles.UidStorageStats.gate.countDown();
      });
    } finally {
      JunkFiles.UidStorageStats.gate.countDown();
      JunkFiles.UidStorageStats.gate = new CountDownLatch(0);
    }
    idle(100);
    // After the scan ends, 100 ms more must leave the ring's rotation unchanged.
    float turn = ring[0].getRotation();
    idle(100);
    assertEquals(turn, ring[0].getRotation(), 0f);
  }

  @Test
  public void anInstallerIsListedAndCleanedOnceInOrOutOfAnApkFolder() throws Exception {
    File inApkFolder = file("Android/data/com.android.bluetooth/files/received.apk", 2000);
    File inDownload = file("Download/old-installer.apk", 4000);
    // Both files are registered as package archives, so each is listed as an obsolete apk.
    shadowOf(app.getPackageManager()).setPackageArchiveInfo(inApkFolder.getPath(), JunkFiles.pkg("org.received", 0));
    shadowOf(app.getPackageManager()).setPackageArchiveInfo(inDownload.getPath(), JunkFiles.pkg("org.oldie.app", 0));
    AppPrefs.putLong("total_cleaned_size", 0);
    JunkCleanActivity activity = openFromHome();
    List<String> apks = new ArrayList<>();
    for (JunkItem item : model(activity).getCategories().getValue().get(1).items) apks.add(item.name + "=" + item.size);
    // Sorting by natural order makes the check independent of scan order.
    apks.sort(null);
    assertEquals(Arrays.asList("com.old.game=1000", "org.oldie.app=4000", "org.received=2000"), apks);
    clean(activity);
    assertFalse(inApkFolder.exists() || inDownload.exists());
    // 6900 from the fixture plus the two installers, 12900 in all, so neither is counted twice.
    assertEquals(6900 + 2000 + 4000, AppPrefs.getLong("total_cleaned_size"));
  }

  /** Three sections of two items each, the first of them open. */
  private FlatExpandableAdapter firstOfThreeOpen() {
    // Three groups of two items each, so every section has one header and two rows.
    JunkListAdapter source = new JunkListAdapter(LayoutInflater.from(app));
    List<JunkGroup> groups = new ArrayList<>();
    for (int id = 0; id < 3; id++) {
      JunkGroup group = new JunkGroup(id, "group" + id, null);
      group.add(new JunkItem(3, Arrays.asList(new FileScanResult("a", "/a", 1, "c", 10)), null));
      group.add(new JunkItem(3, Arrays.asList(new FileScanResult("b", "/b", 2, "c", 10)), null));
      groups.add(group);
    }
    source.setData(groups);
    FlatExpandableAdapter flat = new FlatExpandableAdapter(source);
    // The last constructor argument, -1, is filled in by toFlatPosition; the section is opened at
    // the flat position of section 0's header.
    flat.insertSection(flat.toFlatPosition(new ExpandablePosition(0, -1, -1, 0, -1)));
    return flat;
  }

  @Test
  public void aSectionAfterAnOpenSectionStartsBelowItsRows() {
    FlatExpandableAdapter flat = firstOfThreeOpen();
    ExpandablePosition next = new ExpandablePosition(1, -1, -1, 0, -1);
    // toFlatPosition writes the flat row into the position it is given.
    flat.toFlatPosition(next);
    // Section 0 takes rows 0 to 2 (its header and two items), so section 1's header lands at 3.
    assertEquals(new ExpandablePosition(1, -1, -1, 0, 3), next);
    assertEquals(next, flat.getPositionMetaData(3).expandablePosition);
  }

  @Test
  public void eachRowOfAnOpenSectionIsFoundAgainFromItsPosition() throws Exception {
    FlatExpandableAdapter flat = firstOfThreeOpen();
    // Adds one more group entry to the open section, then recomputes the offsets so the row count
    // includes it.
    flat.sections.get(0).groupMetaDataList.add(new FlatExpandableAdapter.GroupMetaData(0, 0));
    FlatExpandableAdapter.updateOffsetsOf(flat);
    for (int row = 0; row < flat.getCount(); row++) {
      ExpandablePosition shown = flat.getPositionMetaData(row).expandablePosition;
      // The same position with its flat row unknown, to check that toFlatPosition finds the row
      // again.
      ExpandablePosition asked = new ExpandablePosition(shown.sectionPos, shown.groupPos, shown.childPos, shown.type, -1);
      // off the test's thread, so that a search that never ends fails the case
      CompletableFuture.runAsync(() -> flat.toFlatPosition(asked)).get(5, TimeUnit.SECONDS);
      // The filled-in position must match the one the adapter reports for that row.
      assertEquals(shown, asked);
    }
  }
}
