/*
 * Sends one correlation request that links the SDK's device id to the given deviceId, imei and id
 * map. The request also carries the mpId, the OS version name for the running API level and a
 * fixed SDK version. The request and the response are logged for developers, and any failure is
 * only logged, with no retry.
 */
package com.calbedor.ta.proguard.runnables;

import android.os.Build;

import com.calbedor.ta.proguard.ApiService;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.utils.AndroidSDKVersionMap;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

import java.util.Map;

/**
 * 发设备号
 *
 */
public class CorrelationWithOtherRunnable implements Runnable {
    private String mDeviceId;
    private String mImei;
    private Map<String,String> mIdMap;

    public CorrelationWithOtherRunnable(String deviceId,String imei,Map<String,String> map){
        this.mDeviceId =  deviceId;
        this.mImei = imei;
        this.mIdMap = map;
    }

    @Override
    public void run() {
        try {
            ApiService sender = Singletons.getSender();
            SdkState globalData = SdkState.getInstance();
            long mpId = globalData.getMpId();
            // ov is looked up by the running API level through AndroidSDKVersionMap.
            String ov = AndroidSDKVersionMap.getInstance().get(Build.VERSION.SDK_INT);
            String uuid = globalData.getDeviceId();
            String sv = "2.0.6";
            printfLog(mpId,uuid,mDeviceId,mImei,ov,sv);
            com.calbedor.ta.proguard.http.Response response = sender.correlate(mpId,uuid,mDeviceId,mImei,ov,sv,mIdMap);
            // Calling toString reads the response body and caches it.
            printfLog(response.toString());
        } catch (Exception e) {
            Logger.w("catch exception when send device id.", e);
        }
    }

    private void printfLog(long mpId,String uuid,String deviceId,String imei,String ov,String sv){
        Logger.iForDeveloper(Utils.formatString("CorrelationsWithOthers:{mpId:%d, uuid:%s, deviceId:%s, mc:%s, ov:%s, sv:%s}",mpId,uuid,deviceId,imei,ov,sv));
    }
    private void printfLog(String message){
        Logger.iForDeveloper(Utils.formatString("CorrelationsWithOthers Response:%s",message));
    }
}
