/*
 * Tests the three reminder workers and the app-start setup that schedules them. run() cancels all
 * queued work, then builds the worker through the default WorkerFactory with the channel id as
 * input. Its background executor runs inline, so startWork completes within the call. Each case
 * sets timestamps in SharedPreferences and runs a worker. It then looks the notification up by tag
 * and id through the shadow NotificationManager, checking its title, its text inflated from the
 * custom layout, and the activity its intent opens. The preferences are cleared before each test
 * so earlier timestamps can't decide a case.
 */
package io.renririo.junk.removal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.app.CpuCoolerActivity;
import io.renririo.junk.removal.cleaner.cooler.JunkCleanActivity;
import io.renririo.junk.removal.cleaner.cooler.MyApp;
import io.renririo.junk.removal.cleaner.cooler.PhoneBoostActivity;
import io.renririo.junk.removal.cleaner.cooler.notify.JunkCleanNotify;
import io.renririo.junk.removal.cleaner.cooler.notify.PhoneBoostNotify;
import io.renririo.junk.removal.common.SystemUtil;
import io.renririo.junk.removal.cooler.CpuCoolerManager;
import io.renririo.junk.removal.cooler.NotifyWorker;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The junk-clean, phone-boost and overheat reminders, each run as WorkManager runs its worker. */
@RunWith(AppTestRunner.class)
public class NotifyTest {
  /**
   * Passed to every worker as input; posted notifications must carry it and the app start must
   * have created a channel with this id.
   */
  private static final String CHANNEL = "greenify cleaner channel";
  private final Application app = RuntimeEnvironment.getApplication();
  private final NotificationManager manager = app.getSystemService(NotificationManager.class);
  /**
   * Read once per test instance; every time window below is measured back from this value.
   */
  private final long now = System.currentTimeMillis();

  @Before
  public void setUp() {
    // commit rather than apply, so the clearing is finished before the test writes its own values.
    MyApp.Companion.getPreferences().edit().clear().commit();
    CpuCoolerManager.getPreferences().edit().clear().commit();
  }

  /** Builds the worker through WorkManager's factory and runs it, its background work inline. */
  private void run(Class<? extends ListenableWorker> type) throws Exception {
    // the overheat check that the app's start enqueued must not run beside these runs
    WorkManager.getInstance(app).cancelAllWork().getResult().get();
    // The channel id reaches the worker only through this input key.
    Data input = new Data.Builder().putString("NotifyWorker:KEY:CHANNEL_ID", CHANNEL).build();
    WorkerFactory factory = WorkerFactory.getDefaultWorkerFactory();
    // Runnable::run as the task executor makes the worker's background work run on the calling
    // thread; there are no tags and the run attempt is 0.
    WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
        new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, factory, null, null);
    ListenableWorker worker = factory.createWorkerWithDefaultFallback(app, type.getName(), parameters);
    // get() blocks until the worker's future finishes; any result but success fails the test.
    assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
  }

  private static void put(android.content.SharedPreferences preferences, String key, long value) {
    // A synchronous commit, so the worker run right after sees the value.
    preferences.edit().putLong(key, value).commit();
  }

  private String title(Notification notification) {
    return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
  }

  /** The text of the notification's own layout. */
  private String content(Notification notification) {
    // The RemoteViews are inflated into a throwaway FrameLayout so their text can be read like an
    // ordinary view's.
    TextView text = notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.notification_content);
    return text.getText().toString();
  }

  private static void assertOpens(Notification notification, Class<?> activity, String enterFrom) {
    // Reads the intent saved in the PendingIntent through its shadow.
    Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(activity.getName(), intent.getComponent().getClassName());
    assertEquals(enterFrom, intent.getStringExtra("enter_from"));
  }

  @Test
  public void appStartMakesTheChannelAndSchedulesTheReminders() throws Exception {
    // No worker has run in this test, so the channel and the queued work were made during
    // application start.
    NotificationChannel channel = manager.getNotificationChannel(CHANNEL);
    assertEquals(app.getString(R.string.channel_name), channel.getName().toString());
    assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
    for (Class<?> type : new Class<?>[] {JunkCleanNotify.class, PhoneBoostNotify.class, NotifyWorker.class}) {
      // The work is looked up by tag, and each tag is the worker's class name.
      assertFalse(type.getName(), WorkManager.getInstance(app).getWorkInfosByTag(type.getName()).get().isEmpty());
    }
  }

  @Test
  public void junkCleanReminderPostsUnlessCleanedToday() throws Exception {
    // Cleaned just now, so no notification appears.
    put(MyApp.Companion.getPreferences(), "last_junk_clean_time", now);
    run(JunkCleanNotify.class);
    assertNull(shadowOf(manager).getNotification("clean_notify", 335));

    // 25 hours back always falls on an earlier calendar day, whatever the time zone.
    put(MyApp.Companion.getPreferences(), "last_junk_clean_time", now - TimeUnit.HOURS.toMillis(25));
    run(JunkCleanNotify.class);
    Notification notification = shadowOf(manager).getNotification("clean_notify", 335);
    assertEquals(CHANNEL, notification.getChannelId());
    // The title must carry a three-digit megabyte count.
    assertTrue(title(notification), title(notification).matches("\\d{3} MB of junk files found"));
    assertEquals("Clean them now to free up space", content(notification));
    assertOpens(notification, JunkCleanActivity.class, "from_notify");
  }

  @Test
  public void reminderWaitsItsIntervalSinceItWasLastShown() throws Exception {
    // The last time shown is kept in the "notify_pref" file, apart from the last clean time.
    android.content.SharedPreferences shown = app.getSharedPreferences("notify_pref", 0);
    // 23 hours is inside the wait, so nothing is posted; 25 hours is past it.
    put(shown, "notify_last_show_junk_clean", now - TimeUnit.HOURS.toMillis(23));
    run(JunkCleanNotify.class);
    assertNull(shadowOf(manager).getNotification("clean_notify", 335));

    put(shown, "notify_last_show_junk_clean", now - TimeUnit.HOURS.toMillis(25));
    run(JunkCleanNotify.class);
    assertNotNull(shadowOf(manager).getNotification("clean_notify", 335));
    // After posting, the worker records a new last-shown time no earlier than the test's start.
    assertTrue(shown.getLong("notify_last_show_junk_clean", 0) >= now);
  }

  @Test
  public void phoneBoostReminderPostsAfterTheFirstDayUnlessBoostedToday() throws Exception {
    android.content.SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
    // Twenty hours after first launch, so the reminder stays quiet even though no boost was ever
    // recorded.
    put(defaults, "pref_first_launch_timestamp", now - TimeUnit.HOURS.toMillis(20));
    run(PhoneBoostNotify.class);
    assertNull(shadowOf(manager).getNotification("clean_notify", 335));

    put(defaults, "pref_first_launch_timestamp", now - TimeUnit.DAYS.toMillis(3));
    // Three days after first launch, but boosted today, so still quiet.
    put(MyApp.Companion.getPreferences(), "last_phone_boost_time", now);
    run(PhoneBoostNotify.class);
    assertNull(shadowOf(manager).getNotification("clean_notify", 335));

    // Boosted two days ago, so this reminder posts under the same tag and id as the junk-clean
    // one.
    put(MyApp.Companion.getPreferences(), "last_phone_boost_time", now - TimeUnit.DAYS.toMillis(2));
    run(PhoneBoostNotify.class);
    Notification notification = shadowOf(manager).getNotification("clean_notify", 335);
    assertEquals("Your phone is slowing down", title(notification));
    assertTrue(content(notification), content(notification).matches("\\d{2}% of memory is in use"));
    assertOpens(notification, PhoneBoostActivity.class, "from_notify");
  }

  private void battery(int tenthsOfADegree) {
    // Sticky, so the battery state stays available for the worker to read later. The value is
    // tenths of a degree: 300 is 30.0 and 420 is 42.0.
    app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", tenthsOfADegree));
  }

  @Test
  public void overheatReminderPostsWhenHotAndSixHoursPassed() throws Exception {
    // At 30.0 degrees nothing posts even seven hours after the last notice, so the temperature
    // alone holds it back.
    battery(300);
    put(CpuCoolerManager.getPreferences(), "cc_latest_notify_time", now - TimeUnit.HOURS.toMillis(7));
    run(NotifyWorker.class);
    assertNull(shadowOf(manager).getNotification("cc_notify", 111));

    battery(420);
    // Hot enough, but only five hours since the last notice, so still nothing.
    put(CpuCoolerManager.getPreferences(), "cc_latest_notify_time", now - TimeUnit.HOURS.toMillis(5));
    run(NotifyWorker.class);
    assertNull(shadowOf(manager).getNotification("cc_notify", 111));

    put(CpuCoolerManager.getPreferences(), "cc_latest_notify_time", now - TimeUnit.HOURS.toMillis(7));
    run(NotifyWorker.class);
    Notification notification = shadowOf(manager).getNotification("cc_notify", 111);
    assertEquals("Your phone is overheating", title(notification));
    assertEquals("Close the apps that heat it up", content(notification));
    assertEquals(CpuCoolerActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void sameDayMeansTheLocalCalendarDay() {
    // Saved and restored in finally so the forced time zone can't leak into other tests.
    TimeZone saved = TimeZone.getDefault();
    try {
      TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
      Calendar midnight = Calendar.getInstance();
      midnight.setTimeInMillis(now);
      midnight.set(Calendar.HOUR_OF_DAY, 0);
      midnight.set(Calendar.MINUTE, 0);
      midnight.set(Calendar.SECOND, 0);
      midnight.set(Calendar.MILLISECOND, 0);
      long minute = TimeUnit.MINUTES.toMillis(1);
      // One minute after local midnight today counts as the same day, one minute before it counts
      // as the day before, and so does a full day back.
      assertTrue(SystemUtil.isSameDay(midnight.getTimeInMillis() + minute));
      assertFalse(SystemUtil.isSameDay(midnight.getTimeInMillis() - minute));
      assertFalse(SystemUtil.isSameDay(now - TimeUnit.DAYS.toMillis(1)));
    } finally {
      TimeZone.setDefault(saved);
    }
  }
}
