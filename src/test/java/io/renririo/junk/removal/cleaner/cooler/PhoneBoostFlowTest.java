/*
 * Checks the phone boost flow against a shadowed ActivityManager. Before each test, three packages
 * are installed and each gets a running process with pid 2000, 3000 or 4000.
 * MeasuringActivityManager reports each pid as that many kB of memory and records every package
 * the boost kills. Tests pick the path by faking SDK_INT and the stored last boost time. They then
 * use waitFor to alternate real sleeps, which let the background scan run, with looper time until
 * CacheStore or the navigation reaches the expected state. The gate latch lets a test hold the
 * memory scan mid-way. SDK_INT is a JVM-wide static field, so it is put back after every test.
 */
package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cache2.MemoryJunkItem;
import io.renririo.junk.removal.cleaner.cooler.binding.BoostingBinding;
import io.renririo.junk.removal.cleaner.cooler.binding.PhoneBoostScanBinding;
import io.renririo.junk.removal.cleaner.cooler.model.AppUsageModel;
import io.renririo.junk.removal.domain.service.CacheStore;
import io.renririo.junk.removal.service.ServiceRegistry;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

/** Phone boost: the running apps and their memory, the boost, the rocket, the result page. */
@RunWith(AppTestRunner.class)
@Config(shadows = PhoneBoostFlowTest.MeasuringActivityManager.class)
public class PhoneBoostFlowTest {
  /**
   * Index i is labelled "App i" and runs with pid 2000 + 1000 × i.
   */
  private static final String[] APPS = {"com.example.alpha", "com.example.beta", "com.example.gamma"};

  /** Robolectric's ActivityManager measures no process memory and keeps only the last killed package. */
  @Implements(ActivityManager.class)
  public static class MeasuringActivityManager extends ShadowActivityManager {
    /**
     * Static, so it outlives a test; runningApps clears it before each one.
     */
    static final List<String> killed = new ArrayList<>();
    /** Holds the memory scan (off the main thread) until it opens. */
    static CountDownLatch gate = new CountDownLatch(0);

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
      // An interrupt becomes an AssertionError so the test fails rather than carrying on with no
      // reading.
      try { gate.await(); } catch (InterruptedException e) { throw new AssertionError(e); }
      Debug.MemoryInfo info = new Debug.MemoryInfo();
      // Only the first pid is measured and a single entry returned; pid 3000 becomes 3000 kB,
      // which the list shows as formatSize(3000 × 1024).
      info.otherPss = pids[0]; // kB: the pid doubles as the size
      return new Debug.MemoryInfo[] {info};
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
      // Appends rather than replaces, so a test can check both which packages were killed and in
      // what order.
      killed.add(packageName);
    }
  }

  private Application app;

  @Before
  public void runningApps() {
    app = RuntimeEnvironment.getApplication();
    List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
    for (int i = 0; i < APPS.length; i++) {
      PackageInfo info = new PackageInfo();
      info.packageName = APPS[i];
      info.applicationInfo = new ApplicationInfo();
      info.applicationInfo.packageName = APPS[i];
      info.applicationInfo.nonLocalizedLabel = "App " + i;
      shadowOf(app.getPackageManager()).installPackage(info);
      // The pids come out as 2000, 3000 and 4000, and so do the memory sizes in kB.
      processes.add(new ActivityManager.RunningAppProcessInfo(APPS[i], 2000 + 1000 * i, new String[] {APPS[i]}));
    }
    // Replaces the process list the shadow returns to the app.
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    MeasuringActivityManager.killed.clear();
    // Frames only as the clock moves, or the endless scan and cloud animations would never let the looper idle.
    ShadowChoreographer.setPaused(true);
  }

  @After
  public void restoreSdk() {
    // Tests that set SDK_INT to N_MR1 change it for the whole JVM; this puts back the level the
    // runner configured.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
  }

  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Checks the condition first, then alternates 10 ms of real sleep with 10 ms of looper time
    // for up to 10 s of wall clock; on timeout the assert below fails.
    for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    assertTrue(condition.getAsBoolean());
  }

  /** Runs the rocket and the transitions, then checks that the flow ended on the result page with this message. */
  private static void assertEndsOnResultPage(PhoneBoostActivity activity, String message) throws InterruptedException {
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
    NavController nav = NavHostFragment.findNavController(host);
    waitFor(() -> {
      // The condition itself advances the looper 100 ms, so each poll moves the clock 110 ms in
      // all.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return nav.getCurrentDestination().getId() == R.id.adResultPage;
    });
    // One more second lets the result page bind its message before it is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(message, ((TextView) activity.findViewById(R.id.result_message)).getText().toString());
  }

  /** Fails if the view still turns: an endless animation must stop with its screen. */
  private static void assertStill(View view) {
    float turn = view.getRotation();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // A delta of 0 requires the rotation to be exactly unchanged after 100 ms of frames.
    assertEquals(turn, view.getRotation(), 0f);
  }

  @Test
  public void onOreoAndLaterTheBoostGoesStraightThroughTheRocketToTheResult() throws Exception {
    PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
    // Here the SDK level is the runner's own and no boost time is stored; the flow must reach the
    // result page with the has_boosted message.
    assertEndsOnResultPage(activity, app.getString(R.string.has_boosted));
  }

  @Test
  public void backFromTheRocketStaysOnTheListAndTheCloudsStop() throws Exception {
    PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
    NavController nav = NavHostFragment.findNavController(host);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    // Right after start, the primary navigation fragment is the rocket screen; its private binding
    // is read by reflection.
    BoostingBinding rocket = ReflectionHelpers.getField(host.getChildFragmentManager().getPrimaryNavigationFragment(), "binding");
    // Waits until the clouds have begun to turn, so stopping them on back is something the check
    // can observe.
    waitFor(() -> rocket.cloud1.getRotation() != 0);
    activity.getOnBackPressedDispatcher().onBackPressed();
    assertStill(rocket.cloud1);
    // Five more seconds give any pending transition time to run; the destination must still be the
    // list.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(R.id.phoneBoostFragment, nav.getCurrentDestination().getId());
  }

  @Test
  public void withinFiveMinutesOfABoostItGoesStraightOn() throws Exception {
    // N_MR1 is below Oreo, the path that scans and lists apps.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
    // The last boost was one minute ago, inside the five-minute window, so the flow skips the
    // boost and kills nothing.
    MyApp.Companion.getPreferences().edit().putLong("last_phone_boost_time", System.currentTimeMillis() - 60_000).commit();
    PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
    assertEndsOnResultPage(activity, app.getString(R.string.has_boosted));
    assertEquals(0, MeasuringActivityManager.killed.size());
  }

  @Test
  public void belowOreoTheListShowsTheAppsAndBoostsOnlyTheCheckedOnes() throws Exception {
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
    // A time of 0 is far in the past, so a fresh scan and the list are required.
    MyApp.Companion.getPreferences().edit().putLong("last_phone_boost_time", 0L).commit();
    CacheStore store = (CacheStore) ServiceRegistry.get(app, Reflection.getOrCreateKotlinClass(CacheStore.class));
    // A scan may already be running from app start; waiting for it and keeping its list lets the
    // next wait spot the new scan by reference.
    waitFor(() -> Boolean.FALSE.equals(store.isCleaning().getValue()));
    List<MemoryJunkItem> earlierScan = store.getCacheEntries().getValue();

    PhoneBoostActivity activity = Robolectric.buildActivity(PhoneBoostActivity.class).setup().get();
    // The new scan must produce a different list object with three entries and be done.
    waitFor(() -> store.getCacheEntries().getValue() != earlierScan && store.getCacheEntries().getValue().size() == 3
        && Boolean.FALSE.equals(store.isCleaning().getValue()));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    // The first child of the nav host is the scan screen; its binding sits in a private field
    // named dataBinding.
    Fragment scan = activity.getSupportFragmentManager().findFragmentById(R.id.navHost).getChildFragmentManager().getFragments().get(0);
    PhoneBoostScanBinding binding = ReflectionHelpers.getField(scan, "dataBinding");

    // Largest first, each with its name and memory; the header shows the total.
    ListAdapter rows = binding.resultList.getAdapter();
    assertEquals(3, rows.getCount());
    for (int i = 0; i < 3; i++) {
      View row = rows.getView(i, null, binding.resultList);
      // Rows are sorted largest first: row 0 is App 2 with 4000 kB and row 2 is App 0 with 2000
      // kB; sizes are shown as kB × 1024 bytes.
      assertEquals("App " + (2 - i), ((TextView) row.findViewById(R.id.nameView)).getText().toString());
      assertEquals(ViewBindingsKt.formatSize((4000 - 1000 * i) * 1024L).toString(),
          ((TextView) row.findViewById(R.id.usageView)).getText().toString());
    }
    // The header total is 2000 + 3000 + 4000 = 9000 kB.
    assertEquals(ViewBindingsKt.formatSize(9000 * 1024L).toString(), binding.titleText.getText().toString());

    // Uncheck beta, then boost.
    binding.resultList.performItemClick(rows.getView(1, null, binding.resultList), 1, 1);
    // Confirms the toggled row really is beta, so the kill check below means what it says.
    assertEquals(APPS[1], ((AppUsageModel) rows.getItem(1)).info.appInfo.packageName);
    long before = System.currentTimeMillis();
    binding.cleanButton.performClick();

    // The checked apps are killed in list order, largest first: gamma, then alpha; beta is left
    // alone.
    assertEquals(Arrays.asList(APPS[2], APPS[0]), MeasuringActivityManager.killed);
    // The store keeps only the entry that was not boosted.
    assertEquals(1, store.getCacheEntries().getValue().size());
    assertEquals(APPS[1], store.getCacheEntries().getValue().get(0).appInfo.packageName);
    // The boost time is stored as the click's time or later.
    assertTrue(MyApp.Companion.getPreferences().getLong("last_phone_boost_time", 0) >= before);
    // The cleaned amount is gamma plus alpha: 4000 + 2000 = 6000 kB.
    assertEndsOnResultPage(activity, app.getString(R.string.cleaned) + " "
        + ViewBindingsKt.formatSize(6000 * 1024L));
  }

  @Test
  public void leavingTheListWhileItScansStopsTheScanAnimation() throws Exception {
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
    MyApp.Companion.getPreferences().edit().putLong("last_phone_boost_time", 0L).commit();
    CacheStore store = (CacheStore) ServiceRegistry.get(app, Reflection.getOrCreateKotlinClass(CacheStore.class));
    waitFor(() -> Boolean.FALSE.equals(store.isCleaning().getValue()));
    // The closed gate blocks the memory scan, so the screen stays in its scanning state with the
    // icon turning.
    MeasuringActivityManager.gate = new CountDownLatch(1);
    try {
      ActivityController<PhoneBoostActivity> controller = Robolectric.buildActivity(PhoneBoostActivity.class).setup();
      Fragment scan = controller.get().getSupportFragmentManager().findFragmentById(R.id.navHost).getChildFragmentManager().getFragments().get(0);
      PhoneBoostScanBinding binding = ReflectionHelpers.getField(scan, "dataBinding");
      waitFor(() -> binding.scanIcon.getRotation() != 0);
      // The activity is torn down while the scan is still blocked; the scan icon's animation must
      // stop with it.
      controller.pause().stop().destroy();
      assertStill(binding.scanIcon);
    } finally {
      // Opening the gate in finally frees the blocked scan thread even when an assertion above
      // failed.
      MeasuringActivityManager.gate.countDown();
    }
  }

  @Test
  public void anAppUsingGigabytesMoreIsListedFirst() throws Exception {
    // 3,000,000 kB is 3,072,000,000 bytes, beyond the int range, so the ordering is checked with a
    // size that does not fit in an int.
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
        new ActivityManager.RunningAppProcessInfo(APPS[0], 2000, new String[] {APPS[0]}),
        new ActivityManager.RunningAppProcessInfo(APPS[1], 3_000_000, new String[] {APPS[1]})));
    CacheStore store = (CacheStore) ServiceRegistry.get(app, Reflection.getOrCreateKotlinClass(CacheStore.class));
    waitFor(() -> Boolean.FALSE.equals(store.isCleaning().getValue()) && store.getCacheEntries().getValue().size() == 2);
    List<List<AppUsageModel>> lists = new ArrayList<>();
    // The first list the view model emits is captured and must put the larger app first.
    new BoostViewModel(app).junkItems.observeForever(lists::add);
    assertEquals(APPS[1], lists.get(0).get(0).info.appInfo.packageName);
  }

  @Test
  public void aProcessOfAnAppNoLongerInstalledIsPassedOver() throws Exception {
    // com.example.removed is not installed, unlike APPS[0].
    shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(
        new ActivityManager.RunningAppProcessInfo("com.example.removed", 1500, new String[] {"com.example.removed"}),
        new ActivityManager.RunningAppProcessInfo(APPS[0], 2000, new String[] {APPS[0]})));
    CacheStore store = (CacheStore) ServiceRegistry.get(app, Reflection.getOrCreateKotlinClass(CacheStore.class));
    // The wait is the check: the scan must finish with one entry, the one for the installed app.
    waitFor(() -> Boolean.FALSE.equals(store.isCleaning().getValue()) && store.getCacheEntries().getValue().size() == 1);
  }
}
