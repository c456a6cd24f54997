/*
 * Reports a device id change from an old value to a new one, together with the mpId, the SDK
 * device id, the OS version name and a fixed SDK version. If the request throws or returns a
 * status other than 200, the instance caches itself in sCachedFailedSendDeviceIdRunnable.
 * DataUploadRunnable then runs it again at the end of its next upload run.
 */
package com.calbedor.ta.proguard.runnables;

import android.os.Build;

import com.calbedor.ta.proguard.ApiService;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.AndroidSDKVersionMap;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

/**
 * 发设备号
 *
 */
public class SendDeviceIdRunnable implements Runnable {
    private String mOldDeviceId;
    /**
     * The new device id is kept in a static field, so creating another instance changes the id
     * that every existing instance, including the cached one, will send.
     */
    public static String mDeviceId;
    /**
     * Holds at most one instance waiting to be retried. It is volatile so the upload thread sees
     * the latest value.
     */
    public static volatile SendDeviceIdRunnable sCachedFailedSendDeviceIdRunnable = null;

    public SendDeviceIdRunnable(String oldDeviceId,String newDeviceId) {
        this.mOldDeviceId = oldDeviceId;
        SendDeviceIdRunnable.mDeviceId = newDeviceId;
    }

    @Override
    public void run() {
        try {
            // Clearing the cache first means a successful rerun leaves nothing cached, while the
            // catch block sets it back on failure.
            sCachedFailedSendDeviceIdRunnable = null;
            ApiService sender = Singletons.getSender();
            SdkState globalData = SdkState.getInstance();
            long mpId = globalData.getMpId();
            String ov = AndroidSDKVersionMap.getInstance().get(Build.VERSION.SDK_INT);
            String uuid = globalData.getDeviceId();
            String sv = "2.0.6";
            printfLog(mpId,mOldDeviceId,mDeviceId,uuid,ov,sv);
            Response response = sender.sendDeviceId(mpId,uuid,ov,sv,mOldDeviceId,mDeviceId);
            printfLog(response.toString());
            // Only status 200 counts as delivered; any other code is handled like an exception and
            // caches this instance for a retry.
            if(!response.isSuccessful()){
                throw new Exception("response code:"+response.code());
            }
        } catch (Exception e) {
            //请求失败处理操作
            sCachedFailedSendDeviceIdRunnable = this;

            Logger.w("catch exception when send device id.", e);
        }
    }

    private void printfLog(long mpId,String oldDeviceId,String deviceId,String uuid,String ov,String sv){
        Logger.iForDeveloper(Utils.formatString("SendDeviceId:{mpId: %d, oldDeviceId:%s, deviceId:%s, uuid:%s, os:%s, sv:%s}",mpId,oldDeviceId,deviceId,uuid,ov,sv));
    }
    private void printfLog(String message){
        Logger.iForDeveloper(Utils.formatString("SendDeviceId:%s",message));
    }
}
