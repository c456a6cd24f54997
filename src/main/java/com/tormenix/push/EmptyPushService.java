package com.tormenix.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 交给个推SDK的推送服务（PushManager.initialize），个推在其中运行，本身不做事
 */
public class EmptyPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
