/*
 * Runs as a WorkManager Worker that rate-limits and posts one kind of notification. A subclass
 * supplies the minimum gap, a tag that keys the stored last-shown time in "notify_pref", and the
 * content. The constructor loads that time, and doWork compares it with the gap. It then asks the
 * subclass for content and posts it on the channel NotifyScheduler creates, recording the new
 * time.
 */
package io.renririo.junk.removal.cleaner.cooler.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import io.renririo.junk.removal.app.NotificationHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public abstract class NotifyScene extends Worker {
    final Context context;
    private long lastShowTime;

    public NotifyScene(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
        prefsLazy = LazyKt.lazy(new Function0<SharedPreferences>() {
            @Override
            public SharedPreferences invoke() {
                // The preferences load on first access, which is the getPrefs call a few lines
                // below in the constructor.
                return context.getSharedPreferences("notify_pref", Context.MODE_PRIVATE);
            }
        });
        // getTag is called from the constructor, so subclasses must return a value that needs no
        // subclass fields.
        lastShowTime = getPrefs().getLong("notify_last_show_" + getTag(), 0);
    }

    @Override
    public ListenableWorker.Result doWork() {
        long currentTime = System.currentTimeMillis();
        // Skip while the scene's interval since it was last shown has not passed.
        if (currentTime - lastShowTime < getIntervalMillis()) {
            // Returning success rather than retry lets the periodic request simply run again next
            // period.
            return ListenableWorker.Result.success();
        }
        NotifyContent content = buildNotification();
        // A null result means the scene declined, and the last-shown time is left unchanged.
        if (content != null) {
            NotificationManager notificationManager = null;
            // The channel id must match the one created in NotifyScheduler.scheduleAll, or the
            // notification may not show on Android O and later.
            Notification notification = NotificationHelper.buildNotification(context,
                    "greenify cleaner channel",
                    content.smallIcon,
                    content.largeIcon,
                    content.title,
                    content.content,
                    content.action,
                    content.contentIntent,
                    content.autoCancel
            );
            notificationManager = ContextCompat.getSystemService(context, NotificationManager.class);
            // Every scene posts under the same tag and id, so a newer notification replaces
            // whichever one is showing.
            notificationManager.notify("clean_notify", 335, notification);
            long now = System.currentTimeMillis();
            if (lastShowTime != now) {
                lastShowTime = now;
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putLong("notify_last_show_" + getTag(), now);
                editor.apply();
            }
        }
        return ListenableWorker.Result.success();
    }

    public abstract long getIntervalMillis();

    public abstract String getTag();

    public abstract NotifyContent buildNotification();

    private final Lazy<SharedPreferences> prefsLazy;

    private SharedPreferences getPrefs() {
        return prefsLazy.getValue();
    }
}
