/*
 * Runs one location request in a started service and announces its end with a broadcast. On
 * Android O and later, onCreate puts the service in the foreground. onStartCommand hands a client
 * to LocationUtils.start. The listener stores any fix that has a city, sends a broadcast with
 * LocationService_ACTION whether or not a fix arrived, and then stops the service. The service's
 * onDestroy clears the in-progress flag and releases the client.
 */
package com.pribevan.mvp.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

public class LocationService extends Service {
    public static final String LocationService_ACTION = "LocationService_ACTION ";
    AMapLocationClient client;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void initChannel() {
        NotificationManager manager;
        // Channels exist only from API 26; the channel id is the package name, and the
        // notification built in onCreate uses that same id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null)
                manager.createNotificationChannel(new NotificationChannel(getPackageName(), LocationService_ACTION, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            initChannel();
            Notification notification = new NotificationCompat.Builder(this, getPackageName()).build();
            // A service launched with startForegroundService on O and later must call
            // startForeground promptly, so this runs in onCreate before any location work; 1 is
            // the notification id.
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reuses the client if this service instance already made one; otherwise it builds a
        // one-shot client.
        client = client == null ? LocationUtils.getLocationClient() : client;
        LocationUtils.start(client, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity())) {
                    LocationUtils.newLocation = aMapLocation.clone();
                    // Only the first city-bearing fix is persisted; later fixes update newLocation
                    // but leave the stored copy as it is.
                    if (LocationUtils.getAMapLocationFromCache() == null) {
                        LocationUtils.saveAMapLocationToCache(LocationUtils.newLocation);
                    }
                }
                // The broadcast goes out even when aMapLocation is null, so receivers must check
                // newLocation or the cache rather than assume a fresh fix.
                Intent intent = new Intent();
                intent.setAction(LocationService_ACTION);
                sendBroadcast(intent);
                // Stopping here ends the foreground state and leads to onDestroy.
                LocationService.this.stopSelf();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Clears the shared flag whenever the service ends, including when no result arrived.
        LocationUtils.setLocationIng(false);
        LocationUtils.onDestroy(client);
        super.onDestroy();
    }
}
