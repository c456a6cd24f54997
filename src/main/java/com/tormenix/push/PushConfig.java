/*
 * Holds the push settings that PushBootstrap spreads across channel setup, the intent service and
 * the notifiers. These are the notification icon resource ids, the listener for incoming data, the
 * activity names that trigger SDK start-up, and the channel map. Instances come only from
 * PushConfigBuilder, whose build checks the required fields first.
 */
package com.tormenix.push;

import android.util.Log;

import com.tormenix.notification.NotificationChannels;
import com.tormenix.notification.NotificationListener;

import java.util.Map;
import java.util.Set;

/**
 * 推送消息的配置
 *
 */
public class PushConfig {

    public final int smallIcon;
    public final int largeIcon;
    public final NotificationListener notificationProcessor;
    public final Set<String> names;
    /**
     * Unlike the other fields, this one is not final. PushBootstrap passes it to
     * NotificationChannels.createChannels when the app version changes.
     */
    public Map<String, NotificationChannels.ChannelInfo> handlers;


    private PushConfig(int smallIcon, int largeIcon, NotificationListener notificationProcessor, Set<String> names, Map<String, NotificationChannels.ChannelInfo> handlers) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.notificationProcessor = notificationProcessor;
        this.names = names;
        this.handlers = handlers;
    }

    public static class PushConfigBuilder {

        private int smallIcon;
        private int largeIcon;
        private NotificationListener notificationProcessor;
        private Set<String> names;
        private Map<String, NotificationChannels.ChannelInfo> handlers;

        public PushConfigBuilder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }
        public PushConfigBuilder setLargeIcon(int largIcon) {
            this.largeIcon = largIcon;
            return this;
        }

        public PushConfigBuilder setNotificationProcessor(NotificationListener notificationProcessor) {
            this.notificationProcessor = notificationProcessor;
            return this;
        }

        public PushConfigBuilder setNames(Set<String> names) {
            this.names = names;
            // names must not be null here, because it is iterated right away to log each entry.
            for (String name : this.names) {
                Log.e("mandy","name=="+name);
            }
            return this;
        }

        public PushConfigBuilder setHandlers(Map<String, NotificationChannels.ChannelInfo> handlers) {
            this.handlers = handlers;
            return this;
        }

        private void validate() {
            // The icons are resource ids, so 0 means unset. names and handlers may stay null; a
            // null names set makes the lifecycle callback skip SDK start-up.
            if (smallIcon == 0||largeIcon==0 || notificationProcessor == null) {
                throw new IllegalArgumentException("init field smallIcon,largeIcon,notificationProcessor first");
            }
        }

        public PushConfig build() {
            validate();
            return new PushConfig(smallIcon,largeIcon, notificationProcessor, names, handlers);
        }
    }
}
