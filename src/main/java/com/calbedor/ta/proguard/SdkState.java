/*
 * Holds process-wide SDK values in a single instance created by the first init call. These are the
 * app key, mpId, url, channel, device id, a weak application context and lazily built device
 * parameters. Later init calls are ignored, so values from a later configuration never reach this
 * state. putCommonParams copies the values into an event parameter map.
 */
package com.calbedor.ta.proguard;

import android.content.Context;

import com.calbedor.ta.TAConfigure;
import com.calbedor.ta.proguard.utils.IDUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The single instance of the TA SDK.
 * This class has to keep in mind that if not call {@linkplain #init(Context, TAConfigure)} before the rest method.
 *
 */
public class SdkState {

    private WeakReference<Context> contextRef;
    private String appKey;
    private String channel;
    private String deviceId;
    private long mpId;
    private String url;
    private DeviceParams deviceParams;

    /**
     * Stays null until init, so getInstance returns null before then.
     */
    private static SdkState instance;

    String getUrl() {
        return url;
    }

    public long getMpId() {
        return mpId;
    }

    String getAppKey() {
        return appKey;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceParams getDeviceParams() {
        return deviceParams;
    }

    public String getChannel() {
        return channel;
    }

    public Context getContext() {
        // The context is held weakly, so this may return null once it has been collected.
        return contextRef.get();
    }

    public static SdkState getInstance() {
        return instance;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Initialize SDK state.
     */
    static void init(Context context, TAConfigure configure) {
        synchronized (SdkState.class) {
            if (instance == null) {
                instance = new SdkState();
                // The device id is read once at init; setDeviceId can replace it later.
                instance.deviceId = IDUtils.getTADeviceId(context);
                instance.contextRef = new WeakReference<Context>(context.getApplicationContext());
                instance.appKey = configure.appKey();
                instance.mpId = configure.mpId();
                instance.url = configure.url();
                instance.channel = configure.channel();
            }
        }
    }

    /**
     * 添加通用参数到map中
     * @param params map
     */
    public static void putCommonParams(Map<String, Object> params) {
        // A null map is ignored, but init must have run, because the instance is dereferenced.
        if (params == null) {
            return;
        }
        params.put("mpId", instance.mpId);
        params.put("uuid", instance.deviceId);
        params.put("ak", instance.appKey);
        params.put("channel", instance.channel);

        // Built on first use under a lock on the DeviceParams class, so concurrent callers create
        // only one; its entries are then copied into the map.
        synchronized (DeviceParams.class) {
            if (instance.deviceParams == null) {
                instance.deviceParams = new DeviceParams(instance.getContext());
            }
        }
        params.putAll(instance.deviceParams);
    }
}
