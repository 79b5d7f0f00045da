package io.renririo.junk.removal.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.app.h;

import b.f.b.i;

import io.renririo.junk.removal.view.ViewResources;

/**
 * Holds no state; all the work happens in the static builder.
 */
public final class NotificationHelper {
  public static final NotificationHelper INSTANCE = new NotificationHelper();

  private NotificationHelper() {
  }

  /**
   * smallIconRes is the status bar icon, while iconRes only fills the icon view inside the custom
   * layout. The ongoing flag is passed straight to the builder.
   */
  public static Notification buildNotification(final Context context, final String channelId,
      final int smallIconRes, final int iconRes,
      final CharSequence title, final CharSequence content, final CharSequence action,
      final PendingIntent contentIntent, final boolean ongoing) {
    i.b(context, "context");
    i.b(channelId, "channelId");
    i.b(title, "title");
    i.b(content, "content");
    i.b(action, "action");
    i.b(contentIntent, "contentIntent");
    // RemoteViews are inflated outside this process, so they carry the package name and resource
    // ids rather than view objects.
    RemoteViews remoteViews =
        new RemoteViews(context.getPackageName(),
            ViewResources.LayoutIds.notify_layout_two_content_action);
    remoteViews.setTextViewText(ViewResources.ViewIds.notification_title, title);
    remoteViews.setImageViewResource(ViewResources.ViewIds.notification_icon, iconRes);
    remoteViews.setTextViewText(ViewResources.ViewIds.notification_content, content);
    // Only the button's label is set here; tapping anywhere on the notification fires
    // contentIntent.
    remoteViews.setTextViewText(ViewResources.ViewIds.notification_button, action);
    Notification notification =
        new h.c(context, channelId)
            .a(smallIconRes)
            .c(title)
            .a(title)
            .a(contentIntent)
            .a("io.renririo.junk.removal.cleaner.cooler.SCENE_GROUP")
            .a(ongoing)
            .a()
            .a(remoteViews)
            .c();
    i.a(notification,
        "NotificationCompat.Build\u2026tent(remoteViews).build()");
    return notification;
  }
}
