/*
 * Holds the values NotifyScene.doWork hands to NotificationHelper.buildNotification: icons, texts,
 * the tap intent and the auto-cancel flag. Scenes build one per notification and return it from
 * buildNotification.
 */
package io.renririo.junk.removal.cleaner.cooler.notify;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public final class NotifyContent {
    private final CharSequence ticker;
    final int smallIcon;
    final CharSequence title;
    final CharSequence content;
    final CharSequence action;
    final PendingIntent contentIntent;
    /**
     * Always true from the only constructor, so tapping dismisses the notification.
     */
    final boolean autoCancel;
    final int largeIcon;
    private final Bitmap largeBitmap;

    /**
     * largeIcon is a drawable resource id, while largeBitmap is always left null here.
     */
    public NotifyContent(CharSequence ticker, int smallIcon, CharSequence title,
                          CharSequence content, CharSequence action, PendingIntent contentIntent,
                          int largeIcon) {
        this.ticker = ticker;
        this.smallIcon = smallIcon;
        this.title = title;
        this.content = content;
        this.action = action;
        this.contentIntent = contentIntent;
        this.autoCancel = true;
        this.largeIcon = largeIcon;
        largeBitmap = null;
    }

}
