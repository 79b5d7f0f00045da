/*
 * Sets device readings through Robolectric shadows, opens the screen under test in a bare
 * FragmentActivity and reads the shown text back. Values are found by label: under finds the
 * TextView whose text equals a string resource and returns the second child of its two-child row.
 * Asynchronous work runs through idle, which advances the main looper, and the device-info test
 * also sleeps so a background job can finish. The last two tests call the binding helpers directly
 * to pin down rounding and unit steps.
 */
package io.renririo.junk.removal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.binding.ViewBindingsKt;
import io.renririo.junk.removal.cleaner.cooler.AboutUsFragment;
import io.renririo.junk.removal.cleaner.cooler.BindingAdaptersKt;
import io.renririo.junk.removal.cleaner.cooler.DeviceInfoFragment;
import io.renririo.junk.removal.cleaner.cooler.PrivacyPolicyActivity;
import io.renririo.junk.removal.cleaner.cooler.UserPolicyActivity;
import io.renririo.junk.removal.domain.service.SystemStatusSource;
import io.renririo.junk.removal.service.ServiceRegistry;
import io.renririo.junk.removal.view.CircularProgressBar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import kotlin.Pair;
import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Device info, about and the policy pages. The extra instrumented package only gives this class a
 * sandbox of its own, so the device service is built here from the values these tests set.
 */
@RunWith(AppTestRunner.class)
@Config(instrumentedPackages = "io.renririo.junk.removal.domain")
public class DeviceInfoTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * commitNow attaches the fragment at once, and idle(0) runs whatever it posted, so the returned
   * view can be read.
   */
  private View open(Fragment fragment) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    idle(0);
    return fragment.requireView();
  }

  private static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** The text of the value next to the label with this text. */
  private static String under(View root, int label) {
    String text = root.getContext().getString(label);
    ArrayList<View> found = new ArrayList<>();
    // FIND_VIEWS_WITH_TEXT also matches text that only contains the label, ignoring case. The loop
    // therefore insists on an exact match and a two-child row with the label first.
    root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
    for (View view : found) {
      ViewGroup row = (ViewGroup) view.getParent();
      if (text.equals(((TextView) view).getText().toString()) && row.getChildAt(0) == view && row.getChildCount() == 2) {
        return ((TextView) row.getChildAt(1)).getText().toString();
      }
    }
    throw new AssertionError("no label " + text);
  }

  private static void setMemory(long avail) {
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    info.availMem = avail;
    shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(info);
  }

  private static void camera(int id, int facing, String sizes) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = facing;
    ShadowCamera.addCameraInfo(id, info);
    // The sizes go through a real open, setParameters and release, so that a later open of the
    // same id reads them back.
    Camera camera = Camera.open(id);
    Camera.Parameters parameters = camera.getParameters();
    parameters.set("picture-size-values", sizes);
    camera.setParameters(parameters);
    camera.release();
  }

  private static void assertRing(View root, int ring, int percent, String expected) {
    CircularProgressBar bar = root.findViewById(ring);
    // The ring's label is the second child of the ring's parent; progress is compared within half
    // a point.
    assertEquals(expected, ((TextView) ((ViewGroup) bar.getParent()).getChildAt(1)).getText().toString());
    assertEquals(percent, bar.getProgress(), 0.5f);
  }

  @Test
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public void deviceInfoShowsEachValueUnderItsLabelAndTheRingsFollowThePolls() throws Exception {
    ShadowBuild.setManufacturer("Acme");
    ShadowBuild.setModel("Acme-X1");
    // Total RAM in bytes: the first line of /proc/meminfo is MemTotal in kB, so its digits are
    // multiplied by 1024. availMem is then a quarter of it, which leaves three quarters used.
    long totalRam = 1024 * Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("\\D", ""));
    setMemory(totalRam / 4);
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    // 1000 blocks with 250 free and available leaves 750 used, or 75%. The expected 2.9MB/3.9MB
    // fits a block size of 4096: 750 × 4096 = 3,072,000 B ≈ 2.9 MB and 1000 × 4096 = 4,096,000 B ≈
    // 3.9 MB.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    camera(0, Camera.CameraInfo.CAMERA_FACING_BACK, "4000x3000,640x480");
    camera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, "1600x1200");
    SensorManager sensors = app.getSystemService(SensorManager.class);
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
    shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.touchscreen.multitouch", true);

    View root = open(new DeviceInfoFragment());
    // the one-time values come from a background job, the cameras last
    for (int i = 0; i < 100 && under(root, R.string.device_label_front_camera).isEmpty(); i++) {
      // Up to 100 rounds, each sleeping real time so the background thread can finish and
      // advancing the looper so its result is delivered.
      Thread.sleep(20);
      idle(10);
    }
    // Taken from ServiceRegistry so that the CPU figures, which these tests don't set, are
    // compared with what the service itself reports.
    SystemStatusSource source = ServiceRegistry.get(app, JvmClassMappingKt.getKotlinClass(SystemStatusSource.class));
    // From manufacturer Acme and model Acme-X1 the screen shows ACME X1.
    assertEquals("ACME X1", under(root, R.string.device_label_model));
    assertEquals("Android 15", under(root, R.string.device_label_android_version));
    // Back 4000x3000 is 12,000,000 pixels, shown as 12 MP, not 640x480. Front 1600x1200 is
    // 1,920,000 pixels, shown as 1 MP, so the fraction is dropped.
    assertEquals("12 MP", under(root, R.string.device_label_back_camera));
    assertEquals("1 MP", under(root, R.string.device_label_front_camera));
    // w360dp-h640dp at xhdpi, a factor of 2, gives a screen of 720x1280 pixels and 320 dpi.
    assertEquals("720x1280", under(root, R.string.device_label_resolution));
    assertEquals("320 dpi", under(root, R.string.device_label_density));
    assertEquals("Supported", under(root, R.string.device_label_multitouch));
    assertEquals("Not rooted", under(root, R.string.device_label_root));
    assertEquals("Supported", under(root, R.string.device_label_accelerometer));
    assertEquals("Supported", under(root, R.string.device_label_gyroscope));
    assertEquals("Not supported", under(root, R.string.device_label_light));
    assertEquals("Not supported", under(root, R.string.device_label_temperature));
    assertEquals(source.getCpuCoreCount().getValue() + " Cores", under(root, R.string.device_label_cpu_cores));
    assertEquals(source.getCpuModel().getValue(), under(root, R.string.device_label_cpu_model));
    // Used over total: a quarter is available, so three quarters show as used.
    assertEquals(ViewBindingsKt.formatSize(3 * totalRam / 4) + "/" + ViewBindingsKt.formatSize(totalRam),
        under(root, R.string.device_label_ram));
    assertEquals("2.9MB/3.9MB", under(root, R.string.device_label_storage));
    assertRing(root, R.id.ram_ring, 75, "75%");
    assertRing(root, R.id.storage_ring, 75, "75%");
    ((MutableLiveData<Pair<Long, Long>>) source.getCpuFreqRange()).setValue(new Pair<>(300000L, 1800000L));
    idle(0);
    assertEquals("300MHz-1800MHz", under(root, R.string.device_label_cpu_frequency));
    ((MutableLiveData<Pair<Long, Long>>) source.getCpuFreqRange()).setValue(new Pair<>(800L, 900L));
    idle(0);
    // 300000 shows as 300MHz, so the pair is in kHz; 800 and 900 stay in KHz.
    assertEquals("800KHz-900KHz", under(root, R.string.device_label_cpu_frequency));

    // the next poll, one second later, reads the new memory and storage figures
    setMemory(totalRam / 2);
    // 600 free of 1000 blocks leaves 400 used, or 40%; availMem at half gives a 50% RAM ring.
    ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 600, 600);
    idle(1000);
    assertRing(root, R.id.ram_ring, 50, "50%");
    assertRing(root, R.id.storage_ring, 40, "40%");
    ((MutableLiveData<Pair<Long, Long>>) source.getCpuUsage()).setValue(new Pair<>(30L, 120L));
    idle(0);
    // The usage pair (30, 120) gives 30 / 120 = 25%.
    assertRing(root, R.id.cpu_ring, 25, "25%");
  }

  @Test
  public void aboutShowsTheVersionAndThePrivacyStatement() throws Exception {
    View root = open(new AboutUsFragment());
    String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    // versionName comes from the package manager, so the assertion holds for any version.
    assertEquals("Version " + version, ((TextView) root.findViewById(R.id.about_version)).getText().toString());
    Spanned privacy = (Spanned) ((TextView) root.findViewById(R.id.about_privacy)).getText();
    URLSpan[] links = privacy.getSpans(0, privacy.length(), URLSpan.class);
    assertTrue(privacy.toString().contains("Privacy Policy"));
    // The two links appear in this order in the text: privacy first, then the user policy.
    assertEquals("cleanerpolicy://privacy", links[0].getURL());
    assertEquals("cleanerpolicy://user", links[1].getURL());
  }

  private void assertLoads(Class<? extends FragmentActivity> type, String page, String title) throws Exception {
    WebView web = Robolectric.buildActivity(type).setup().get().findViewById(R.id.web_view);
    // Pages load from the app's assets through the android_asset file URL, and the asset must
    // contain the title as an h1.
    assertEquals("file:///android_asset/" + page, shadowOf(web).getLastLoadedUrl());
    assertTrue(new String(app.getAssets().open(page).readAllBytes()).contains("<h1>" + title + "</h1>"));
  }

  @Test
  public void privacyPolicyLoadsItsPage() throws Exception {
    assertLoads(PrivacyPolicyActivity.class, "privacy_policy.html", "Privacy Policy");
  }

  @Test
  public void userPolicyLoadsItsPage() throws Exception {
    assertLoads(UserPolicyActivity.class, "userpolicy.html", "User Agreement");
  }

  @Test
  public void percentagesRoundAndShowNothingOfNothingAsZero() {
    TextView text = new TextView(app);
    CircularProgressBar bar = new CircularProgressBar(app);
    // 1 of 3 shows as 33% in text while the bar keeps 33.33. 0 of 0 shows 0% rather than dividing
    // by zero.
    BindingAdaptersKt.setPercentText(text, new Pair<>(1L, 3L));
    BindingAdaptersKt.bindProgress(bar, new Pair<>(1L, 3L));
    assertEquals("33%", text.getText().toString());
    assertEquals(33.33f, bar.getProgress(), 0.01f);
    BindingAdaptersKt.setPercentText(text, new Pair<>(0L, 0L));
    assertEquals("0%", text.getText().toString());
  }

  @Test
  public void sizesStepUpAUnitPast900() {
    // Sizes step up a unit once the value passes 900, dividing by 1024. 1000 B is 0.98KB, and
    // 5,000,000 B is about 4.77 MB, shown as 4.8MB. 2,000,000,000,000 B is about 1862.6 GB, shown
    // as 1863GB, so GB is the top unit. Zero shows as 0KB.
    assertEquals("0KB", ViewBindingsKt.formatSize(0).toString());
    assertEquals("500B", ViewBindingsKt.formatSize(500).toString());
    assertEquals("0.98KB", ViewBindingsKt.formatSize(1000).toString());
    assertEquals("4.8MB", ViewBindingsKt.formatSize(5_000_000).toString());
    assertEquals("1863GB", ViewBindingsKt.formatSize(2_000_000_000_000L).toString());
  }
}
