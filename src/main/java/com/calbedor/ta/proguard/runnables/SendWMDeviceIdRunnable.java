/*
 * Sends a request to replace the device ID registered with the server by a new one, then runs a
 * caller-supplied action if the response is successful. run() reads the current mpId and device ID
 * from SdkState, maps the running API level to an OS label through AndroidSDKVersionMap, and
 * passes them with the new ID to the sender from Singletons. Any exception, including a
 * non-successful response, stores this instance in the static sCachedFailedSendDeviceIdRunnable,
 * where it stays until the next run of any instance clears it.
 */
package com.calbedor.ta.proguard.runnables;

import android.os.Build;

import com.calbedor.ta.TAController;
import com.calbedor.ta.proguard.ApiService;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.AndroidSDKVersionMap;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

/**
 * 发送 WM DeviceId Runnable
 */
public class SendWMDeviceIdRunnable implements Runnable {

    private String mNewWMDeviceId;
    private TAController.Action action;

    public SendWMDeviceIdRunnable(String newWMDeviceId, TAController.Action action){
        this.mNewWMDeviceId = newWMDeviceId;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            // Cleared first, so the field is non-null afterwards only if this run fails; a
            // successful run ends with it null.
            sCachedFailedSendDeviceIdRunnable = null;
            ApiService sender = Singletons.getSender();

            SdkState sdkState = SdkState.getInstance();
            long mpId = sdkState.getMpId();

            AndroidSDKVersionMap sdkVersionMap = AndroidSDKVersionMap.getInstance();

            String wmDeviceId = sdkState.getDeviceId();
            String newWMDeviceId = mNewWMDeviceId;
            String mos = sdkVersionMap.get(Build.VERSION.SDK_INT);
            String sv = "2.0.6";


            printfLog(mpId, newWMDeviceId, wmDeviceId, mos, sv);
            // The ID currently held in SdkState goes as the old value and mNewWMDeviceId as the
            // replacement; SdkState itself is not changed here, so the action is the place to
            // record the new ID, as IDUtils does.
            Response response = sender.updateWMDeviceId(mpId, wmDeviceId, mos, sv, SendDeviceIdRunnable.mDeviceId, newWMDeviceId, "imei---imei");
            printfLog(response.toString());
            // A non-successful response is turned into an exception so it takes the same caching
            // path as a network failure, and the action is skipped.
            if(!response.isSuccessful()){
                throw new Exception("response code:" + response.code());
            }
            if(action != null){
                action.call();
            }
        } catch (Exception e) {
            sCachedFailedSendDeviceIdRunnable = this;
            Logger.w("catch exception when send device id.", e);
        }
    }

    private void printfLog(long mpId, String newWMDeviceId, String wmDeviceId, String mos, String sv){
        Logger.iForDeveloper(Utils.formatString("updateWMDeviceId:{mpId: %d, newWMDeviceID:%s, wmDeviceId:%s, uuid:%s, os:%s, sv:%s}",
                mpId, newWMDeviceId, wmDeviceId, wmDeviceId, mos, sv));
    }
    private void printfLog(String responseString){
        Logger.iForDeveloper(Utils.formatString("SendDeviceId:%s", responseString));
    }

    /**
     * Holds the last instance whose run threw; volatile so a write from the thread that ran it is
     * seen by other threads.
     */
    public static volatile SendWMDeviceIdRunnable sCachedFailedSendDeviceIdRunnable;

}
