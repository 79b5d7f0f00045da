/*
 * Self-rescheduling background job that posts a cool-down notification when the battery runs hot.
 * Each run reads the latest scan time and the last notify time from CpuCoolerManager's
 * preferences. It then enqueues its own next one-time run with the same channel id and returns
 * success. The chain therefore continues only while each run reaches an enqueue call. If a scan
 * happened today, the next run waits until tomorrow. If the battery is cool, it rechecks in 90
 * seconds. If the battery is hot, it notifies at most once every six hours.
 */
package io.renririo.junk.removal.cooler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.text.Html;

import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.renririo.junk.removal.app.CpuCoolerActivity;
import io.renririo.junk.removal.app.NotificationHelper;
import io.renririo.junk.removal.common.SystemUtil;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import kotlin.random.Random;

public final class NotifyWorker extends Worker {
  private final String channelId;

  public NotifyWorker(Context context, WorkerParameters workerParameters) {
    super(context, workerParameters);
    // Companion.enqueue supplies this key, and a request without it fails here, at construction.
    String channelId = getInputData().getString(KEY_CHANNEL_ID);
    if (channelId == null) {
      throw new NullPointerException();
    }
    this.channelId = channelId;
  }

  @Override public Result doWork() {
    if (SystemUtil.isSameDay(CpuCoolerManager.getLatestScanTime())) {
      // Check again tomorrow at a random hour between 8 and 19.
      int hourOfDay = Random.Default.nextInt(12) + 8;
      Calendar calendar = Calendar.getInstance();
      long currentTimeMillis = System.currentTimeMillis();
      calendar.setTimeInMillis(currentTimeMillis);

      calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
      // Lenient Calendar arithmetic rolls the last day of a year into the first of the next.
      // Minutes and seconds keep their current values, so at 14:25 with hour 9 the run lands at
      // 9:25 tomorrow.
      calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
      long delayTimeMillis = calendar.getTimeInMillis() - currentTimeMillis;
      Companion.enqueue(getApplicationContext(), channelId, delayTimeMillis, TimeUnit.MILLISECONDS);
    } else {
      IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
      // Passing a null receiver for the sticky battery broadcast returns its latest intent without
      // subscribing.
      Intent batteryStatus = getApplicationContext().registerReceiver(null, ifilter);
      // In tenths of a degree (350 is 35.0). A missing intent or extra reads as 0, which takes the
      // 90-second recheck path.
      int batteryTemperature = batteryStatus != null?
          batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0):
          0;
      // Strictly above, so a reading of exactly 350 takes the 90-second path.
      if (batteryTemperature > 350) {
        long latestNotifyTime = CpuCoolerManager.getPreferences().getLong("cc_latest_notify_time", 0);
        long currentTimeMillis = System.currentTimeMillis();
        // The first hot reading only records a baseline: the difference becomes 0, and the wait
        // path schedules a run six hours later, so nothing is posted on that run.
        if (latestNotifyTime == 0) {
          CpuCoolerManager.getPreferences().edit().putLong("cc_latest_notify_time", currentTimeMillis).apply();
          latestNotifyTime = currentTimeMillis;
        }
        long timeDiffInMillis = currentTimeMillis - latestNotifyTime;
        long sixHoursInMillis = TimeUnit.HOURS.toMillis(6L);
        if (timeDiffInMillis > sixHoursInMillis) {
          Intent intent = new Intent(getApplicationContext(), CpuCoolerActivity.class);
          PendingIntent contentIntent =
              PendingIntent.getActivity(getApplicationContext(), 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
          Context context = getApplicationContext();
          Notification notification =
              NotificationHelper.buildNotification(context, channelId, R.drawable.cc_ic_notify_cpu_cool_ticker, R.drawable.cc_ic_notify_cpu_cool,
                  Html.fromHtml(context.getString(R.string.cpu_cool_notification_ticker_text)),
                  context.getString(R.string.cpu_cool_notification_message),
                  context.getString(R.string.cpu_cool_cool_down), contentIntent, true);
          NotificationManager notificationManager =
              ContextCompat.getSystemService(getApplicationContext(), NotificationManager.class);
          if (notificationManager == null) {
            throw new NullPointerException();
          }
          // A fixed tag and id make each new notification replace the previous one rather than
          // stack.
          notificationManager.notify("cc_notify", 111, notification);

          SharedPreferences.Editor editor = CpuCoolerManager.getPreferences().edit();
          // Written after posting, so the six-hour window counts from this notification.
          editor.putLong("cc_latest_notify_time", currentTimeMillis);
          editor.apply();

          Companion.enqueue(getApplicationContext(), channelId, 6, TimeUnit.HOURS);
        } else {
          // Wait until six hours have passed since the last notification.
          Companion.enqueue(getApplicationContext(), channelId, sixHoursInMillis - timeDiffInMillis, TimeUnit.MILLISECONDS);
        }
      } else {
        // The battery is not above the threshold, or its temperature is unknown, so poll again in
        // 90 seconds.
        Companion.enqueue(getApplicationContext(), channelId, 90, TimeUnit.SECONDS);
      }
    }
    return Result.success();
  }

  public static final class Companion {
    private Companion() { }

    /**
     * The delay is counted in timeUnit.
     */
    public static void enqueue(Context context, String channelId, long delay, TimeUnit timeUnit) {
      // The request carries the channel id as input data, which the constructor reads back on the
      // next run.
      OneTimeWorkRequest request =
          new OneTimeWorkRequest.Builder(NotifyWorker.class).setInitialDelay(delay, timeUnit)
              .setInputData(new Data.Builder().putString(NotifyWorker.KEY_CHANNEL_ID, channelId).build())
              .build();
      WorkManager.getInstance(context).enqueue(request);
    }
  }

  public static final Companion companion = new Companion();

  /**
   * Input-data key shared by enqueue and the constructor.
   */
  private static final String KEY_CHANNEL_ID = "NotifyWorker:KEY:CHANNEL_ID";
}
