/*
 * Sets up the phone-boost reminder for NotifyScene. It uses a six-hour interval and the tag
 * "phone_boost". It declines during the first day after first launch and on a day a boost already
 * ran, and otherwise shows a random memory percentage with a link to PhoneBoostActivity.
 */
package io.renririo.junk.removal.cleaner.cooler.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import androidx.work.WorkerParameters;

import com.greenify.clean.boost.master.R;

import io.renririo.junk.removal.cleaner.cooler.PhoneBoostActivity;
import io.renririo.junk.removal.cleaner.cooler.PhoneBoostTimes;
import io.renririo.junk.removal.common.SystemUtil;

import java.util.concurrent.TimeUnit;

import kotlin.random.Random;

public final class PhoneBoostNotify extends NotifyScene {
    public PhoneBoostNotify(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public long getIntervalMillis() {
        // The worker is scheduled daily, so in practice this six-hour gap only filters runs closer
        // together than that.
        return TimeUnit.HOURS.toMillis(6);
    }

    @Override
    public String getTag() {
        return "phone_boost";
    }

    @Override
    public NotifyContent buildNotification() {
        // Despite its name, this is the time elapsed since getFirstLaunchTime.
        long installTime = System.currentTimeMillis() - io.renririo.junk.removal.common.ContextExtensionsKt.getFirstLaunchTime(context);
        if (installTime < TimeUnit.DAYS.toMillis(1)) {
            return null;
        }
        // A day-old install still skips the reminder when SystemUtil.isSameDay is true for the
        // last boost time.
        long lastBoostTime = PhoneBoostTimes.getLastPhoneBoostTime();
        if (SystemUtil.isSameDay(lastBoostTime)) {
            return null;
        }
        Intent activityIntent = new Intent(context, PhoneBoostActivity.class);
        activityIntent.putExtra("enter_from", "from_notify");
        PendingIntent intent = PendingIntent.getActivity(context, 11, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // nextInt(20) yields 0..19, so the shown percentage runs from 40 to 59.
        int memUsage = Random.Default.nextInt(20) + 40;
        CharSequence ticker = context.getString(R.string.memory_notify_ticker2);

        CharSequence title = context.getString(R.string.memory_notify_ticker2);
        // The HTML is parsed so markup in the string resource renders as styling.
        CharSequence content = Html.fromHtml(context.getString(R.string.memory_used_reminder, String.valueOf(memUsage)));
        CharSequence action = context.getString(R.string.boost);

        // The same drawable serves as both small and large icon.
        return new NotifyContent(ticker, R.drawable.ic_notify_scene_ram_low, title,
                content, action, intent, R.drawable.ic_notify_scene_ram_low);
    }
}
