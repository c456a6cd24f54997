package com.tormenix.notification;

import android.content.Context;

/**
 * 监听自定义通知的展示和关闭情况
 */
public abstract class NotificationListener {
    /**
     * 展示了一个通知
     * @param context
     * @param notificationType 通知的具体类别
     */
    public abstract void onNotificationShown(Context context, String notificationType);


    /**
     * 关闭了一个通知
     * @param context
     * @param notificationType 通知的具体类别
     */
    public abstract void onNotificationCancelled(Context context, String notificationType);

}
