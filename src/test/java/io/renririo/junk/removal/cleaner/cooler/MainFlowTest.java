/*
 * Drives the app's launch screens under Robolectric with the main looper advanced by hand, so
 * delayed work runs only when a test calls idle(). Each test builds an activity, advances the
 * clock, and then checks its views, the intent it started, its navigation destination or whether
 * it is finishing. startMain, startedClass and sheet hold the lookups the tests share. The
 * junk-size test needs a mounted primary volume, a media provider and a real file on external
 * storage before MainActivity starts. It then waits on the ProcessMonitor's running flag before
 * reading the total.
 */
package io.renririo.junk.removal.cleaner.cooler;

import io.renririo.junk.removal.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.android.providers.media.MediaProvider;
import com.google.android.material.navigation.NavigationView;
import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.CpuCoolerActivity;
import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cleaner.cooler.util.AppPrefs;
import io.renririo.junk.removal.common.format.FormattedValue;
import io.renririo.junk.removal.domain.service.ProcessMonitor;
import io.renririo.junk.removal.service.ServiceRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import kotlin.jvm.internal.Reflection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The app's start: splash, main screen with its drawer, and the home screen. */
@RunWith(AppTestRunner.class)
public class MainFlowTest {
  /**
   * The application Robolectric creates for each test; it supplies system services, permission
   * grants and string resources.
   */
  private final Application app = RuntimeEnvironment.getApplication();

  private static void idle(long ms) {
    // Moves the main looper's clock forward by ms and runs every task due by then; idle(0) runs
    // only what is already due.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  private static MainActivity startMain() {
    // setup() takes the activity through create, start and resume; the extra 100 ms lets the work
    // posted after that run before any assertion.
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    idle(100);
    return activity;
  }

  private static String startedClass(Activity activity) {
    // getNextStartedActivity consumes the queued intent, so each call reports the next start, or
    // null when none is left; the button loop relies on this to check one start per click.
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return intent == null ? null : intent.getComponent().getClassName();
  }

  private static Fragment sheet(MainActivity activity) {
    NavHostFragment host =
        (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.navHost);
    // The sheet is a child of the nav host, so it is looked up in the host's child fragment
    // manager by the tag "pbg", not in the activity's manager.
    return host.getChildFragmentManager().findFragmentByTag("pbg");
  }

  @Test
  public void splashShowsIconAndLabelThenOpensMain() {
    // start is read before the splash is built and shown after it, so the first wait ends short of
    // 500 ms from any point and the second ends at or past 500 ms from the splash being up.
    long start = SystemClock.uptimeMillis();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    long shown = SystemClock.uptimeMillis();
    idle(0);
    // The label text must match the literal checked here.
    assertEquals("Junk Cleaner", ((TextView) splash.findViewById(R.id.label)).getText().toString());
    assertNotNull(((ImageView) splash.findViewById(R.id.icon)).getDrawable());
    // A back press during the splash must not finish it or start anything early; the checks after
    // the 499 ms wait prove this.
    splash.onBackPressed();
    // Idles only for what remains of the 499 ms: if 10 ms already passed since start, this idles
    // 489 ms.
    idle(start + 499 - SystemClock.uptimeMillis());
    assertFalse(splash.isFinishing());
    assertNull(startedClass(splash));
    // By 500 ms after the splash appeared, MainActivity must have been started and the splash must
    // be finishing.
    idle(shown + 500 - SystemClock.uptimeMillis());
    assertEquals(MainActivity.class.getName(), startedClass(splash));
    assertTrue(splash.isFinishing());
  }

  @Test
  public void headerShowsStoredStatsAndFollowsThem() {
    // The stats are stored before MainActivity starts, so the header shows them on its first bind.
    AppPrefs.putInt("total_used_times", 3);
    AppPrefs.putLong("total_cleaned_size", 2048);
    MainActivity activity = startMain();
    TextView used = activity.findViewById(R.id.usedTimes);
    TextView cleaned = activity.findViewById(R.id.cleanedSize);
    assertEquals("3", used.getText().toString());
    // 2048 bytes is exactly 2 KB, shown with one decimal as "2.0KB".
    assertEquals("2.0KB", cleaned.getText().toString());
    // The values are changed after start, and one idle must be enough for the header to pick them
    // up; 5,000,000 / 1024 / 1024 ≈ 4.77, shown as "4.8MB".
    AppPrefs.putInt("total_used_times", 4);
    AppPrefs.putLong("total_cleaned_size", 5_000_000);
    idle(0);
    assertEquals("4", used.getText().toString());
    assertEquals("4.8MB", cleaned.getText().toString());
  }

  @Test
  public void drawerItemsOpenDeviceInfoAndAbout() {
    MainActivity activity = startMain();
    NavigationView drawer = activity.findViewById(R.id.navigation);
    NavController nav = Navigation.findNavController(activity, R.id.navHost);
    // performIdentifierAction fires the item as a tap would; the menu item ids equal the
    // destination ids, so the check compares the same id.
    drawer.getMenu().performIdentifierAction(R.id.deviceInfoFragment, 0);
    idle(100);
    assertEquals(R.id.deviceInfoFragment, nav.getCurrentDestination().getId());
    drawer.getMenu().performIdentifierAction(R.id.aboutUsFragment, 0);
    idle(100);
    assertEquals(R.id.aboutUsFragment, nav.getCurrentDestination().getId());
  }

  /** Taps "continue" on the permission sheet; returns the permission request it made. */
  private static ShadowActivity.PermissionsRequest continueOnSheet(MainActivity activity) {
    ((DialogFragment) sheet(activity)).getDialog().findViewById(R.id.continue_button).performClick();
    // Lets the click's permission request reach the shadow before it is read back.
    idle(0);
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
    return request;
  }

  @Test
  public void homeShowsScannedJunkSize() throws Exception {
    File root = Environment.getExternalStorageDirectory();
    // Registers the external storage root as a primary, removable-false, mounted volume so
    // StorageManager reports the storage the scan walks.
    shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolume("primary",
        root, root, "Phone", true, false, true, false, false, 0, Process.myUserHandle(), null, null,
        Environment.MEDIA_MOUNTED));
    // Registers MediaProvider under the "media" authority so media queries made during the scan
    // resolve.
    Robolectric.setupContentProvider(MediaProvider.class, "media");
    new File(root, "logs").mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(root, "logs/crash.log"))) {
      // 2000 bytes of zeros; the total is asserted only to be at least this, since other files may
      // add to it.
      out.write(new byte[2000]);
    }
    MainActivity activity = startMain();
    ShadowActivity.PermissionsRequest request = continueOnSheet(activity);
    // The grant is made in the shadow application before the result is delivered, so later
    // permission checks by the app also pass.
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_GRANTED});
    ProcessMonitor monitor = (ProcessMonitor)
        ServiceRegistry.get(app, Reflection.getOrCreateKotlinClass(ProcessMonitor.class));
    // Polls up to 500 times, each pass sleeping 20 ms of real time for the background scan and
    // running 20 ms of looper time; a null value, before the scan reports, keeps the loop going
    // just as TRUE does.
    for (int i = 0; i < 500 && !Boolean.FALSE.equals(monitor.isRunning().getValue()); i++) {
      Thread.sleep(20);
      idle(20);
    }
    // Runs whatever is posted within 1.1 s after the scan before the views are read.
    idle(1100);
    long size = monitor.getTotalSize().getValue();
    assertTrue(size >= 2000);
    // formatSize splits the size into a number and a unit; the subtitle must show the number and
    // the title the unit.
    FormattedValue shown = ViewBindingsKt.formatSize(size);
    assertEquals(shown.value.toString(),
        ((TextView) activity.findViewById(R.id.subtitleText)).getText().toString());
    assertEquals(shown.unit.toString(),
        ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
  }

  @Test
  public void permissionSheetShowsWithoutPermissionAndDenyFinishes() {
    MainActivity activity = startMain();
    DialogFragment sheet = (DialogFragment) sheet(activity);
    assertTrue(sheet.getDialog().isShowing());
    // the terms text links to the two policy screens through the manifest
    TextView terms = sheet.getDialog().findViewById(R.id.agreeTermsText);
    // The links are expected in this order: the privacy policy first, then the user policy.
    URLSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.length(), URLSpan.class);
    Class<?>[] policies = {PrivacyPolicyActivity.class, UserPolicyActivity.class};
    for (int i = 0; i < policies.length; i++) {
      // Clicking a span starts an intent; resolving it through the package manager shows which
      // activity the manifest routes it to.
      links[i].onClick(terms);
      Intent link = shadowOf(activity).getNextStartedActivity();
      assertEquals(policies[i].getName(),
          app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
    }
    ShadowActivity.PermissionsRequest request = continueOnSheet(activity);
    // A denied storage permission must finish MainActivity.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        new int[] {PackageManager.PERMISSION_DENIED});
    assertTrue(activity.isFinishing());
  }

  @Test
  public void toolButtonsStartTheirActivities() {
    MainActivity activity = startMain();
    // The two arrays are parallel: both clean buttons open JunkCleanActivity.
    int[] buttons = {R.id.cleanButton, R.id.cleanButton1, R.id.boostButton, R.id.coolerButton};
    Class<?>[] opened = {JunkCleanActivity.class, JunkCleanActivity.class,
        PhoneBoostActivity.class, CpuCoolerActivity.class};
    for (int i = 0; i < buttons.length; i++) {
      activity.findViewById(buttons[i]).performClick();
      idle(0);
      assertEquals(opened[i].getName(), startedClass(activity));
    }
  }

  @Test
  public void backShowsHintThenLeaves() {
    MainActivity activity = startMain();
    // The first press only shows the hint toast; the second comes with no clock advance in between
    // and must finish the activity.
    activity.onBackPressed();
    assertEquals(app.getString(R.string.press_back_to_exit), ShadowToast.getTextOfLatestToast());
    assertFalse(activity.isFinishing());
    activity.onBackPressed();
    assertTrue(activity.isFinishing());
  }
}
