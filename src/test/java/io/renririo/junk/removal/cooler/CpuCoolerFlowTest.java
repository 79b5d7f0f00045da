/*
 * Checks the CPU cooler screens under Robolectric, with the main looper driven by hand and frames
 * paused so endless animations advance only as the clock moves. The battery temperature comes from
 * a sticky ACTION_BATTERY_CHANGED broadcast whose "temperature" extra is in tenths of a degree.
 * The tests read the resulting number, label and colours, or the ThermalLevel from
 * CpuCoolerViewModel. Running processes and services are set on the shadow ActivityManager.
 * runWhileOn then spins the looper until navigation moves from the scan to the result page and
 * then to the ad result page.
 */
package io.renririo.junk.removal.cooler;

import io.renririo.junk.removal.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import io.renririo.junk.removal.app.CpuCoolerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The CPU cooler: scan of the busy apps and the battery temperature, cooling, the result page. */
@RunWith(AppTestRunner.class)
public class CpuCoolerFlowTest {
  private Application app;

  @Before
  public void setUp() {
    app = RuntimeEnvironment.getApplication();
    // Frames only as the clock moves: Robolectric would otherwise run the endless scan lines within one idle().
    ShadowChoreographer.setPaused(true);
    // Every test starts at 35 degrees, the normal level.
    setBatteryTemperature(35);
  }

  /** Sets the battery temperature (in degrees) that the sticky battery broadcast reports. */
  private void setBatteryTemperature(int degrees) {
    // The extra is in tenths of a degree: 35 degrees is sent as 350.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", degrees * 10));
    // 1.1 s of looper time lets the receiver and any update posted within that time run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
  }

  /** Runs the main looper (and spends CPU time) until the navigation leaves the given destination. */
  private static void runWhileOn(NavController nav, int destination) {
    // Spins for at most 25 s of wall clock, 20 ms of looper time per pass, and stops as soon as
    // the destination changes; it asserts nothing, so callers check where it ended.
    long end = System.currentTimeMillis() + 25_000;
    while (nav.getCurrentDestination().getId() == destination && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
  }

  private static NavController navController(CpuCoolerActivity activity) {
    Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
    return NavHostFragment.findNavController(host);
  }

  private static int color(CpuCoolerActivity activity, int res) {
    // The colour is resolved with the activity's theme to match the drawable the views were given.
    return activity.getResources().getColor(res, activity.getTheme());
  }

  @Test
  public void scanShowsTheBusyAppAndTheTemperatureThenCoolsDown() {
    // One other app runs, in this test's own process, whose CPU time grows while the looper spins.
    PackageInfo packageInfo = new PackageInfo();
    packageInfo.packageName = "com.example.busy";
    packageInfo.applicationInfo = new ApplicationInfo();
    packageInfo.applicationInfo.packageName = "com.example.busy";
    packageInfo.applicationInfo.nonLocalizedLabel = "Busy app";
    shadowOf(app.getPackageManager()).installPackage(packageInfo);
    ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
        "com.example.busy", (int) ProcessHandle.current().pid(), new String[] {"com.example.busy"});
    List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
    processes.add(process);
    shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(processes);

    CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
    NavController nav = navController(activity);
    assertEquals(R.id.coolerScanFragment, nav.getCurrentDestination().getId());
    ListView list = activity.findViewById(R.id.scanResultList);
    long end = System.currentTimeMillis() + 25_000;
    // Waits up to 25 s of wall clock for the scan to put its first row in the list.
    while (list.getAdapter().getCount() == 0 && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    View row = list.getAdapter().getView(0, null, list);
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("Busy app", ((TextView) row.findViewById(R.id.nameView)).getText().toString());
    // One decimal with either separator, so the check holds whatever the locale's decimal mark.
    assertTrue(((TextView) row.findViewById(R.id.usageView)).getText().toString().matches("\\d+[.,]\\d%"));
    assertTrue(CpuCoolerManager.getLatestScanTime() > 0);

    // Parallel arrays: 35 is normal, 50 medium and 65 high, each with its label and header colour.
    int[] degrees = {35, 50, 65};
    int[] labels = {R.string.cpu_cool_temp_normal, R.string.cpu_cool_temp_middle, R.string.cpu_cool_temp_high};
    int[] colors = {R.color.cc_normal_temp_color, R.color.cc_medium_temp_color, R.color.cc_high_temp_color};
    View header = activity.findViewById(R.id.headerLayout);
    for (int i = 0; i < degrees.length; i++) {
      setBatteryTemperature(degrees[i]);
      assertEquals(String.valueOf(degrees[i]), ((TextView) activity.findViewById(R.id.temperatureText)).getText().toString());
      assertEquals(activity.getString(labels[i]), ((TextView) activity.findViewById(R.id.temperatureLabel)).getText().toString());
      // The header background must be a ColorDrawable in the colour of the current level.
      assertEquals(color(activity, colors[i]), ((ColorDrawable) header.getBackground()).getColor());
    }
    // The toolbar took the colour of the level the scan ended with (cool).
    assertEquals(color(activity, R.color.cc_normal_temp_color),
        ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());

    // After the tap, navigation must leave the scan, then leave the result page, and end on the ad
    // result page.
    activity.findViewById(R.id.boostButton).performClick();
    runWhileOn(nav, R.id.coolerScanFragment);
    runWhileOn(nav, R.id.resultPageFragment);
    assertEquals(R.id.adResultPageFragment, nav.getCurrentDestination().getId());
    assertEquals(activity.getString(R.string.cpu_cool_great),
        nav.getCurrentBackStackEntry().getArguments().getString("result_page:head_message"));
  }

  @Test
  public void withNoOtherProcessTheScanGoesOnByItself() {
    // Only this app's own process runs.
    shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(
        new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()})));
    CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
    NavController nav = navController(activity);
    runWhileOn(nav, R.id.coolerScanFragment);
    // With nothing to list, the scan still moves on to the result page unaided.
    assertEquals(R.id.resultPageFragment, nav.getCurrentDestination().getId());
    runWhileOn(nav, R.id.resultPageFragment);
    assertEquals(R.id.adResultPageFragment, nav.getCurrentDestination().getId());
  }

  @Test
  public void aServiceOfAnAppItCannotSeeIsPassedOver() {
    ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
    service.service = new ComponentName("com.example.hidden", "com.example.hidden.SyncService");
    service.pid = 4321;
    service.process = "com.example.hidden";
    // The service belongs to a package that is not installed; the scan must skip it and still
    // reach the result page.
    shadowOf((ActivityManager) app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(service));
    CpuCoolerActivity activity = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
    NavController nav = navController(activity);
    runWhileOn(nav, R.id.coolerScanFragment);
    assertEquals(R.id.resultPageFragment, nav.getCurrentDestination().getId());
  }

  @Test
  public void levelIsMediumAbove40AndHighAbove60() {
    LiveData<ThermalLevel> level = new CpuCoolerViewModel(app).getTemperatureLevel();
    // An observer that does nothing keeps the LiveData active, so its value follows the
    // broadcasts.
    level.observeForever(value -> { });
    // Checks the boundaries: 40 stays normal, 41 is medium, 60 stays medium, 61 is high, so both
    // thresholds are strictly above.
    int[] degrees = {40, 41, 60, 61};
    ThermalLevel[] expected = {ThermalLevel.NORMAL, ThermalLevel.MEDIUM, ThermalLevel.MEDIUM, ThermalLevel.HIGH};
    for (int i = 0; i < degrees.length; i++) {
      setBatteryTemperature(degrees[i]);
      assertEquals(expected[i], level.getValue());
    }
  }
}
