package com.calbedor.ta.proguard;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.TAController;
import com.calbedor.ta.entity.TRSAccountEventType;
import com.calbedor.ta.entity.TRSAppEvent;
import com.calbedor.ta.entity.TRSUserAccount;

import java.util.Map;

/**
 * Hands events, ids and state changes to the storage and the sender.
 */
public interface EventDispatcher {

    void sendSelfDeviceId(TAConfigure configure);

    void sendDeviceId(String appName, String deviceId);

    void sendWmDeviceId(String wmDeviceId, TAController.Action action);

    void correlateWithOthers(String appName, String deviceId, Map<String, String> extraParams);

    void dispatchAppEvent(TRSAppEvent event);

    void dispatchPageEvent(EventRecord event);

    void dispatchPageEvent(EventRecord event, long timeDuration);

    void onConfigureChanged(TAConfigure configure);

    void onAccountChanged(TRSAccountEventType type, TRSUserAccount userAccount);

    void onLocationChanged(double lat, double lng);
}
