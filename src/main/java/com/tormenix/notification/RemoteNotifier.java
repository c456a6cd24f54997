/*
 * Posts notifications whose body is a custom RemoteViews layout. Callers supply a layout id, a
 * view-id-to-text map, a view-id-to-intent map, optional text colors and a channel name. They do
 * this either through showViews or through a RemoteViewBuilder. show rejects a builder with no
 * layout or texts, and buildAndNotify fills the views and posts them. Clicks go as broadcasts to
 * CustomNotificationReceiver, carrying the notification id and the target intent, instead of
 * launching the target directly. applyOptions must run first so the small icon is set.
 */
package com.tormenix.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.RemoteViews;

import com.tormenix.push.PushConfig;
import com.tormenix.receiver.CustomNotificationReceiver;

import java.util.Date;

/**
 * 简化RemoteView定制的过程
 */
public class RemoteNotifier {

    /**
     * Small icon resource id from PushConfig; it stays 0 until applyOptions is called.
     */
    private static int smallIcon;


    public static void applyOptions(PushConfig options) {
        RemoteNotifier.smallIcon = options.smallIcon;
    }

    /**
     * 构建RemoteViews并显示
     *
     * @param context
     * @param layoutId     要定制的RemoteViews layout
     * @param viewTexts    要设置的RemoteViews TextView id -> String
     * @param clickIntents 要设定onClick的 viewId -> Intent
     */
    public static void showViews(Context context,
                                 int layoutId, SparseArray<String> viewTexts, SparseArray<Intent> clickIntents) {
        // Text colors and the channel are left at their builder defaults here.
        RemoteViewBuilder builder = new RemoteViewBuilder();
        builder.setLayoutId(layoutId)
                .setTexts(viewTexts)
                .setClickIntents(clickIntents);
        show(context, builder);
    }

    /**
     * 显示一条带远程自定义view的通知
     *
     * @param context
     * @param builder 通知builer
     */
    public static void show(Context context, RemoteViewBuilder builder) {
        // Requires a non-zero layout and at least one text. Click intents and colors are optional.
        if (!builder.isValid()) {
            return;
        }

        buildAndNotify(context, builder.groupName, builder.layoutId, builder.texts,
                builder.clickIntents, builder.textColors);
    }

    /**
     * Public, so callers can bypass isValid. Null maps are treated as empty, with a length of 0.
     */
    public static void buildAndNotify(Context context, String groupName, int layoutId, SparseArray<String> texts,
                                      SparseArray<Intent> clickIntents, SparseIntArray textColors) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        //设置通道
        NotificationCompat.Builder builder = NotificationChannels.createBuilder(context, groupName);

        // The layout is inflated from this app's own package, so layoutId must be one of its
        // resources.
        RemoteViews customRemoteViews = new RemoteViews(context.getPackageName(), layoutId);


        int clickLength = clickIntents == null ? 0 : clickIntents.size();
        // Current time in milliseconds, cast to int. It serves both as the notification id and as
        // the base request code for the click intents.
        int requestCode = (int) new Date().getTime();// 同时作为notification的id
        for (int i = 0; i < clickLength; i++) {
            // keyAt walks the sparse array's view ids in ascending order.
            int viewId = clickIntents.keyAt(i);
            Intent intent = clickIntents.get(viewId);
            // The broadcast carries action notification_cancelled, the notification id under
            // requestCode, and the original intent under intent.
            Intent cancelIntent = new Intent(context, CustomNotificationReceiver.class);
            cancelIntent.setAction("notification_cancelled");
            cancelIntent.putExtra("requestCode", requestCode);
            cancelIntent.putExtra("intent", intent);
            // Each view gets request code requestCode + i, so its PendingIntent stays distinct.
            // With one shared code, FLAG_UPDATE_CURRENT would match them and overwrite each
            // other's extras. For example, base 1000 with two clickable views gives codes 1000 and
            // 1001.
            customRemoteViews.setOnClickPendingIntent(viewId,
                    PendingIntent.getBroadcast(context, requestCode + i, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        }

        int textLength = texts == null ? 0 : texts.size();
        for (int i = 0; i < textLength; i++) {
            int textId = texts.keyAt(i);
            // Each entry sets plain text on the TextView with that id.
            customRemoteViews.setTextViewText(textId, texts.get(textId));
        }

        int colorLength = textColors == null ? 0 : textColors.size();
        for (int i = 0; i < colorLength; i++) {
            int textId = textColors.keyAt(i);
            // Each entry overrides that view's text color from the layout.
            customRemoteViews.setTextColor(textId, textColors.get(textId));
        }

        // Only the collapsed content view is customized; no expanded view is set.
        builder.setCustomContentView(customRemoteViews);
        builder.setTicker("你有一条新的通知");
        builder.setSmallIcon(smallIcon);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);

        notificationManager.notify(requestCode, builder.build());//传入不同的id以免被覆盖
    }

    /**
     * Fluent settings for one custom notification. groupName is passed to createBuilder as the
     * channel id and defaults to DEFAULT_CHANNEL_ID.
     */
    public static class RemoteViewBuilder {
        private int layoutId;
        private SparseArray<String> texts;//id-text
        private SparseArray<Intent> clickIntents;//id-onclickIntent
        private String groupName = NotificationChannels.DEFAULT_CHANNEL_ID;
        private SparseIntArray textColors;//textview id-color

        public RemoteViewBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public RemoteViewBuilder setTexts(SparseArray<String> texts) {
            this.texts = texts;
            return this;
        }

        public RemoteViewBuilder setClickIntents(SparseArray<Intent> clickIntents) {
            this.clickIntents = clickIntents;
            return this;
        }

        /**
         * 设定文本颜色
         *
         * @param textColors TextView id - color
         */
        public RemoteViewBuilder setTextColors(SparseIntArray textColors) {
            this.textColors = textColors;
            return this;
        }


        public RemoteViewBuilder setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        /**
         * A layoutId of 0 counts as unset.
         */
        private boolean isValid() {
            return layoutId != 0
                    && texts != null && texts.size() != 0;
        }

    }

}
