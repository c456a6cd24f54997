/*
 * Runs storage and network tasks for the analytics service on a fixed pool of four threads and
 * keeps the shared ExtraInfo context that each storage task receives. Account, location and
 * configuration changes replace that context with one built by ExtraInfo, so tasks queued
 * afterwards get the new one while earlier tasks keep the one they were given. Because the pool
 * has several threads, queued tasks may run at the same time and not in submission order.
 * Configuration also goes to the session store that decides when uploads run.
 */
package com.calbedor.ta.proguard;

import android.content.Context;
import android.text.TextUtils;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.TAController;
import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.entity.TRSUserAccount;
import com.calbedor.ta.proguard.runnables.AppEventStorageRunnable;
import com.calbedor.ta.proguard.runnables.CorrelationWithOtherRunnable;
import com.calbedor.ta.proguard.runnables.PageEventStorageRunnable;
import com.calbedor.ta.proguard.runnables.SendDeviceIdRunnable;
import com.calbedor.ta.proguard.runnables.SendWMDeviceIdRunnable;
import com.calbedor.ta.proguard.runnables.UserAccountChangedRunnable;
import com.calbedor.ta.proguard.utils.Logger;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadedDispatcher implements EventDispatcher {

    private ExecutorService executor;
    private ExtraInfo eventContext;

    /**
     * Throws on a null context or configure before any thread pool is created.
     */
    ThreadedDispatcher(Context context, TAConfigure configure) throws Exception {
        if (context == null) {
            throw new Exception("context == null.");
        }

        if (configure == null) {
            throw new Exception("configure is empty.");
        }

        eventContext = new ExtraInfo(context, configure);
        executor = Executors.newFixedThreadPool(4);
        // Gives the session store its batch size and debug flag before any event is recorded.
        Singletons.getSessionStore().onConfigure(configure);
    }

    @Override
    public void sendSelfDeviceId(TAConfigure configure) {
        if (configure == null) {
            return;
        }

        if (!TextUtils.isEmpty(configure.selfDeviceId())) {
            // The app name is null for the self device id, unlike in sendDeviceId.
            executor.execute(new SendDeviceIdRunnable(null, configure.selfDeviceId()));
        }
    }

    @Override
    public void sendDeviceId(String appName, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        executor.execute(new SendDeviceIdRunnable(appName, deviceId));
    }

    @Override
    public void sendWmDeviceId(String wmDeviceId, TAController.Action action) {
        if (TextUtils.isEmpty(wmDeviceId)) {
            return;
        }

        executor.execute(new SendWMDeviceIdRunnable(wmDeviceId, action));
    }

    @Override
    public void correlateWithOthers(String appName, String deviceId, Map<String, String> extraParams) {
        // Needs a non-empty app name and at least one extra param; the device id may be empty.
        if(TextUtils.isEmpty(appName) || extraParams == null) {
            return;
        }

        if(extraParams.isEmpty()) {
            return;
        }

        executor.execute(new CorrelationWithOtherRunnable(appName, deviceId, extraParams));
    }

    @Override
    public void dispatchAppEvent(TRSAppEvent event) {
        if (event == null) {
            return;
        }

        Logger.i("dispatch app event data. [" + event.toString() + "]");
        executor.execute(new AppEventStorageRunnable(eventContext, event));
    }

    @Override
    public void dispatchPageEvent(EventRecord event) {
        Logger.i("dispatch page event data.[" + event.toString() + "]");
        // A duration of 0 is passed for events with no measured time.
        executor.execute(new PageEventStorageRunnable(eventContext, event, 0));
    }

    @Override
    public void dispatchPageEvent(EventRecord event, long timeDuration) {
        Logger.i("dispatch page event data.[" + event.toString() + "] dur:" + timeDuration);
        executor.execute(new PageEventStorageRunnable(eventContext, event, timeDuration));
    }

    @Override
    public void onConfigureChanged(TAConfigure configure) {
        // The context is rebuilt from the current one through withImei using the new configure.
        eventContext = ExtraInfo.withImei(eventContext, configure);
        Singletons.getSessionStore().onConfigure(configure);
    }

    @Override
    public void onAccountChanged(TRSAccountEventType type, TRSUserAccount userAccount) {
        if (type == null) {
            return;
        }

        // Login and modify store the account and send it in the background; logout only clears the
        // account from the context and sends nothing; any other type changes nothing.
        switch (type) {
            case MODIFY:
            case LOGIN:
                eventContext = ExtraInfo.withAccount(eventContext, userAccount);
                executor.execute(new UserAccountChangedRunnable(userAccount));
                break;
            case LOGOUT:
                eventContext = ExtraInfo.withAccount(eventContext, (TRSUserAccount) null);
                break;
        }
    }

    @Override
    public void onLocationChanged(double lat, double lng) {
        // The location is stored as a two-element array, latitude first and then longitude.
        eventContext = ExtraInfo.withLocation(eventContext, new double[]{lat, lng});
    }
}
