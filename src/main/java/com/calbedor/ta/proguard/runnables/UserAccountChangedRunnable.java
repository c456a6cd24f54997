/*
 * Reports a user account (uid, name and optional extras) to the server together with the mpId and
 * device ID held in SdkState. run() does nothing for a null account; otherwise it serialises
 * non-empty extras to a JSON string, sends everything through the sender from Singletons and
 * treats a non-successful response as an error. On any exception the instance is cached in
 * sCachedFailedUserAccountChangedRunnable. Each run that gets past the null check clears that
 * field first, so it is non-null only while the latest such run has failed.
 */
package com.calbedor.ta.proguard.runnables;

import com.calbedor.ta.entity.TRSUserAccount;
import com.calbedor.ta.proguard.SdkState;
import com.calbedor.ta.proguard.Singletons;
import com.calbedor.ta.proguard.http.Response;
import com.calbedor.ta.proguard.utils.Logger;
import com.calbedor.ta.proguard.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

public class UserAccountChangedRunnable implements Runnable {
    TRSUserAccount mUserAccount;

    public UserAccountChangedRunnable(TRSUserAccount userAccount) {
        mUserAccount = userAccount;
    }

    @Override
    public void run() {

        // Returning here happens before the cached failure is cleared, so an earlier failed
        // instance stays cached.
        if (mUserAccount == null) {
            return;
        }

        try {

            sCachedFailedUserAccountChangedRunnable = null;
            SdkState sdkState = SdkState.getInstance();

            String wmDeviceId = sdkState.getDeviceId();
            long mpId = sdkState.getMpId();

            String uid = mUserAccount.uid();
            String name = mUserAccount.name();
            Map<String, Object> extras = mUserAccount.extras();

            // Null or empty extras are sent as a null string rather than "{}"; a map holding age 3
            // becomes {"age":3}.
            String extraJson = null;
            if (extras != null && !extras.isEmpty()) {
                extraJson = new JSONObject(extras).toString();
            }

            printfLog(mpId, uid, name, extraJson);
            Response response = Singletons.getSender().sendUserAccount(mpId, wmDeviceId, uid, name, extraJson);
            printfLog(response.toString());
            if (!response.isSuccessful()) {
                // Throwing routes a server rejection into the same catch as I/O errors, so it is
                // cached as well.
                throw new Exception("response code:" + response.code());
            }
        } catch (Exception e) {
            sCachedFailedUserAccountChangedRunnable = this;
            Logger.w("catch exception when sent user account.", e);
        }
    }

    private void printfLog(long mpId, String uid, String name, String extraJson) {
        Logger.iForDeveloper(Utils.formatString("UserAccountChanged:{mpId:%d, uid:%s, name:%s, extras:%s}",
                mpId, uid, name, extraJson));
    }

    private void printfLog(String responseString) {
        Logger.iForDeveloper(Utils.formatString("UserAccountChanged:%s", responseString));
    }

    /**
     * Package-private and volatile; it is written from whatever thread runs the runnable.
     */
    static volatile UserAccountChangedRunnable sCachedFailedUserAccountChangedRunnable;
}
