/*
 * Sets up the daily junk-clean reminder for NotifyScene's scheduling. It gives a one-day interval
 * and the tag "junk_clean". It declines on a day the user already cleaned, and otherwise shows a
 * random junk size with a link to JunkCleanActivity.
 */
package io.renririo.junk.removal.cleaner.cooler.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import androidx.work.WorkerParameters;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.JunkCleanActivity;
import io.renririo.junk.removal.cleaner.cooler.MyApp;
import io.renririo.junk.removal.common.SystemUtil;

import java.util.concurrent.TimeUnit;

import kotlin.random.Random;

public final class JunkCleanNotify extends NotifyScene {
    public JunkCleanNotify(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public long getIntervalMillis() {
        return TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public String getTag() {
        return "junk_clean";
    }

    @Override
    public NotifyContent buildNotification() {
        // A missing key reads as 0, so a user who has never cleaned gets the reminder.
        long lastCleanTime = MyApp.Companion.getPreferences()
                .getLong("last_junk_clean_time", 0);
        if (SystemUtil.isSameDay(lastCleanTime)) {
            return null;
        }
        // nextInt(200) yields 0..199, so the shown size runs from 101 to 300.
        int junkSize = Random.Default.nextInt(200) + 101;
        CharSequence title = Html
                .fromHtml(context.getString(R.string.notify_junk_clean_title, String.valueOf(junkSize)));
        CharSequence content = context.getString(R.string.notify_junk_clean_content);
        CharSequence action = context.getString(R.string.clean);
        Intent activityIntent = new Intent(context, JunkCleanActivity.class);
        activityIntent.putExtra("enter_from", "from_notify");
        // Request code 11 is also used by PhoneBoostNotify, but the target activities differ, so
        // the two PendingIntents stay distinct.
        PendingIntent intent = PendingIntent.getActivity(context, 11, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The HTML title doubles as the ticker text.
        return new NotifyContent(title, R.drawable.ic_logo_ticker, title,
                content, action, intent, R.drawable.ic_notity_junk_clean);
    }
}
