/*
 * Posts standard text notifications. applyOptions copies the small and large icon ids from
 * PushConfig into statics that show later reads, so it must run before any notification is posted.
 * show first validates the content and gets a channel-aware builder from NotificationChannels. It
 * then fills in icons, text, sound and an optional color, and posts under an id taken from the
 * current time. showNotification packs its arguments into a NotificationContent and calls show.
 */
package com.tormenix.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.tormenix.push.PushConfig;

import java.util.Date;

/**
 * 简化Notification的定制过程
 */
public class BasicNotifier {

    /**
     * Drawable resource ids set by applyOptions; both are 0 until then.
     */
    private static int smallIcon;
    private static int largeIcon;

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private BasicNotifier(){

    }

    public static void applyOptions(PushConfig options) {
        BasicNotifier.smallIcon = options.smallIcon;
        BasicNotifier.largeIcon = options.largeIcon;
    }


    public static void show(Context context, NotificationContent content){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // Returns quietly when the notification service is unavailable.
        if (notificationManager == null) {
            return;
        }

        // Content missing a title or text is dropped: nothing is posted and no error is reported.
        if(!content.isValid()){
            return;
        }

        //设置通道
        NotificationCompat.Builder builder = NotificationChannels.createBuilder(context, content.channelId);

        builder.setTicker("你有一条新的通知");
        builder.setSmallIcon(smallIcon);
        // The large icon resource must be a BitmapDrawable. Any other drawable type fails the cast
        // with ClassCastException.
        BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, largeIcon);
        if( drawable != null ) {
            Bitmap largeIconBitmap = drawable.getBitmap();
            builder.setLargeIcon(largeIconBitmap);
        }
        builder.setContentTitle(content.title);
        builder.setContentText(content.text);
        builder.setAutoCancel(true);
        builder.setWhen(new Date().getTime());
        builder.setDefaults(Notification.DEFAULT_SOUND);

        // color stays NO_COLOR (-1) unless setColor was called, in which case the builder's
        // default color is kept. A requested color of -1 (opaque white, 0xFFFFFFFF) cannot be told
        // apart from NO_COLOR and is ignored.
        if (content.color != NotificationContent.NO_COLOR) {
            builder.setColor(content.color);
        }

        // Casting milliseconds to int keeps only the low 32 bits, so the value may be negative. It
        // changes every millisecond, so notifications posted at different times do not replace one
        // another.
        int requestCode = (int) new Date().getTime();// 同时作为notification的id

        if( content.contentIntent != null ) {
            // The per-notification request code keeps FLAG_UPDATE_CURRENT from overwriting the
            // extras of another notification's pending intent.
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, content.contentIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        // The time-based value is also the notification id. Two notifications posted in the same
        // millisecond share an id, and the second replaces the first.
        notificationManager.notify(requestCode, builder.build());
    }

    /**
     * 显示一条通知
     *
     * @param context
     * @param channelId 通道id
     * @param title     标题
     * @param text      内容
     * @param intent    可为空。为空时表示点击通知后什么都不做，否则启动该Activity
     */
    public static void showNotification(Context context, String channelId, String title, String text, @Nullable Intent intent) {
        // Color stays NO_COLOR. A null intent leaves the notification with no click action.
        NotificationContent content = new NotificationContent();
        content.setTitle(title)
                .setText(text)
                .setContentIntent(intent)
                .setChannelId(channelId);
        show(context, content);

    }

    /**
     * Fluent holder for one notification's fields. channelId defaults to the shared default
     * channel, and color defaults to NO_COLOR.
     */
    public static class NotificationContent {

        private static final int NO_COLOR = -1;
        private String title;
        private String text;
        private Intent contentIntent;
        private int color = NO_COLOR;
        private String channelId = NotificationChannels.DEFAULT_CHANNEL_ID;

        public NotificationContent setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotificationContent setText(String text) {
            this.text = text;
            return this;
        }

        public NotificationContent setContentIntent(Intent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public NotificationContent setColor(@ColorInt int color) {
            this.color = color;
            return this;
        }

        public NotificationContent setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        /**
         * Title and text must both be non-empty; TextUtils.isEmpty treats null as empty.
         */
        private boolean isValid() {
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(text);
        }

    }

}
