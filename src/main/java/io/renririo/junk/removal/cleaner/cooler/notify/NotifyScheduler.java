/*
 * Prepares notifications once at startup. On Android O and later it registers the high-importance
 * channel that NotifyScene posts to. It then enqueues daily periodic work for JunkCleanNotify and
 * PhoneBoostNotify, each first run three hours after scheduling.
 */
package io.renririo.junk.removal.cleaner.cooler.notify;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.greenify.clean.boost.master.R;

import java.util.concurrent.TimeUnit;

public final class NotifyScheduler {
    /**
     * Every member is static, so this instance carries no state.
     */
    public static final NotifyScheduler INSTANCE = new NotifyScheduler();

    private NotifyScheduler() {
    }

    public static void scheduleAll(Application application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = application.getString(R.string.channel_name);
            String description = application.getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // This id must match the one passed to NotificationHelper in NotifyScene.doWork.
            NotificationChannel mChannel = new NotificationChannel("greenify cleaner channel", name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager = ContextCompat.getSystemService(application, NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }

        // A daily period caps how often each worker runs. Its own interval check then decides
        // whether that run posts anything.
        WorkRequest request =
                new PeriodicWorkRequest.Builder(JunkCleanNotify.class, 1, TimeUnit.DAYS)
                        .setInitialDelay(3, TimeUnit.HOURS)
                        .build();

        // Plain enqueue takes no unique work name, so each scheduleAll call adds these requests as
        // new work.
        WorkManager.getInstance(application).enqueue(request);
        request =
                new PeriodicWorkRequest.Builder(PhoneBoostNotify.class, 1, TimeUnit.DAYS)
                        .setInitialDelay(3, TimeUnit.HOURS)
                        .build();
        WorkManager.getInstance(application).enqueue(request);
    }
}
