/*
 * Builds a high-priority notification whose body is a custom RemoteViews layout showing a title,
 * an icon, content text and action-button text, under one fixed group key. The builder method is
 * static, so callers never need the INSTANCE singleton.
 */
package io.renririo.junk.removal.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import io.renririo.junk.removal.view.R;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationHelper {
  public static final NotificationHelper INSTANCE = new NotificationHelper();

  private NotificationHelper() {
  }

  /**
   * smallIconRes is the status bar icon, while iconRes only fills the icon view inside the custom
   * layout. The flag is passed straight to the builder as auto-cancel.
   */
  public static Notification buildNotification(final Context context, final String channelId,
      final int smallIconRes, final int iconRes,
      final CharSequence title, final CharSequence content, final CharSequence action,
      final PendingIntent contentIntent, final boolean autoCancel) {
    // Each object argument is checked and any null throws at once; the two icon ids are ints and
    // are not checked.
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(channelId, "channelId");
    Intrinsics.checkNotNullParameter(title, "title");
    Intrinsics.checkNotNullParameter(content, "content");
    Intrinsics.checkNotNullParameter(action, "action");
    Intrinsics.checkNotNullParameter(contentIntent, "contentIntent");
    // The layout is identified by package name and resource id, so the four view ids set below
    // must exist in that layout.
    RemoteViews remoteViews =
        new RemoteViews(context.getPackageName(),
            R.layout.notify_layout_two_content_action);
    remoteViews.setTextViewText(R.id.notification_title, title);
    remoteViews.setImageViewResource(R.id.notification_icon, iconRes);
    remoteViews.setTextViewText(R.id.notification_content, content);
    // Only the button label is set and no intent is attached to it, so a tap on the notification
    // fires contentIntent.
    remoteViews.setTextViewText(R.id.notification_button, action);
    Notification notification =
        new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(smallIconRes)
            .setTicker(title)
            .setContentTitle(title)
            .setContentIntent(contentIntent)
            .setGroup("io.renririo.junk.removal.cleaner.cooler.SCENE_GROUP")
            .setAutoCancel(autoCancel)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContent(remoteViews)
            .build();
    Intrinsics.checkNotNullExpressionValue(notification,
        "NotificationCompat.Build\u2026tent(remoteViews).build()");
    return notification;
  }
}
