/*
 * Keeps a static registry mapping channel id to name and description. On Android 8.0 (API 26) and
 * later it rebuilds the app's notification channels from that registry. createChannels adds the
 * caller's channels plus the default one, deletes every existing channel, and then recreates them
 * all. createBuilder uses a registered channel id or falls back to the default. Below API 26 both
 * methods ignore channels.
 */
package com.tormenix.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.tormenix.push.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 8.0及以上创建通知渠道，并按渠道生成通知builder
 */
public class NotificationChannels {
    /**
     * 未特殊指定channelId的消息，统一为此channelId
     */
    public static final String DEFAULT_CHANNEL_ID = "allNotifications";

    /**
     * Name and description shown for a channel in the system notification settings.
     */
    public static class ChannelInfo {

        private final String name;

        private final String description;

        public ChannelInfo(String name, String description) {
            this.name = name;
            this.description = description;
        }

    }

    /**
     * Filled only inside createChannels and never cleared, so entries from earlier calls stay.
     * Before createChannels runs, createBuilder sends every id to the default channel.
     */
    private static Map<String, ChannelInfo> channels = new HashMap<>();

    /**
     * A repeated id overwrites the earlier ChannelInfo.
     */
    private static void registerChannel(String groupId, ChannelInfo info) {
        channels.put(groupId, info);
    }

    public static void createChannels(Context context, Map<String, ChannelInfo> chanelInfos) {
        // Notification channels exist only from API 26, so older devices skip all of this.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }

        Log.e("NotifyLog", "setupNotificationChannel");

        if (chanelInfos != null) {
            for (String channelId : chanelInfos.keySet()) {
                registerChannel(channelId, chanelInfos.get(channelId));
            }
        }

        // Registered after the caller's map, so any caller entry under the default id is replaced
        // by the string resources.
        registerChannel(DEFAULT_CHANNEL_ID, new ChannelInfo(
                context.getString(R.string.notifications),
                context.getString(R.string.notifications_des)));

        List<NotificationChannel> allChannels = new ArrayList<>(channels.size());

        for (String channelId : channels.keySet()) {
            ChannelInfo info = channels.get(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, info.name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(info.description);
            allChannels.add(channel);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // Every existing channel is deleted before recreation, including ones no longer in the
        // registry.
        List<NotificationChannel> oldChannels = notificationManager.getNotificationChannels();
        for (NotificationChannel channel : oldChannels) {
            notificationManager.deleteNotificationChannel(channel.getId());
        }

        // Recreates every registered channel at IMPORTANCE_DEFAULT.
        notificationManager.createNotificationChannels(allChannels);

    }

    /**
     * Package-private; used by BasicNotifier and RemoteNotifier. An unregistered or null id on API
     * 26 and later falls back to DEFAULT_CHANNEL_ID, so posting never targets a missing channel.
     */
    static NotificationCompat.Builder createBuilder(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < 26) {
            return new NotificationCompat.Builder(context);
        } else {
            ChannelInfo info = channels.get(channelId);
            if (info == null){
                return new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID);
            } else {
                return new NotificationCompat.Builder(context, channelId);
            }

        }
    }


}
