/*
 * Produces, persists and rechecks the SDK's device ID. getTADeviceId returns the ID stored in
 * default shared preferences under "com.tasdk.UUID", building and storing one on first use. Once
 * an ID is stored, each call may start a background check that rebuilds the ID and, if it differs
 * and the ANDROID_ID is usable, sends it through TAController.updateSMDeviceId, saving it to
 * preferences and SdkState only in the success callback. The isCheckingID flag keeps a new check
 * from starting while one runs. A test-mode flag in preferences adds randomness to built IDs and
 * turns on toasts shown from a private looper thread.
 */
package com.calbedor.ta.proguard.utils;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.calbedor.ta.TAController;
import com.calbedor.ta.proguard.SdkState;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class IDUtils {

    /**
     * Compares the stored ID with a freshly built one on a background thread; the deviceId passed
     * in is kept, but run() rereads preferences instead.
     */
    static class checkIsNeedUpdateWMDeviceIdRunnable implements Runnable{

        public checkIsNeedUpdateWMDeviceIdRunnable(Context context, String cachedDeviceId) {
            this.context = context;
            this.deviceId = cachedDeviceId;
        }

        Context context;
        String deviceId;

        @Override
        public void run() {
            showToast(context, "检查设备ID是否一致");

            String cachedDeviceId = SharedPrefsUtils.getStringPreference(context, "com.tasdk.UUID");
            String correctDeviceId = buildDeviceId(context);
            // An update is sent only when an ID is stored, the ANDROID_ID is valid, and the
            // rebuilt value differs; with an invalid ANDROID_ID buildDeviceId uses a random UUID,
            // so the comparison would almost surely report a mismatch.
            if(cachedDeviceId != null && hasStableAndroidID(context) && !cachedDeviceId.equals(correctDeviceId)) {
                showToast(context, "ID不一致，准备上传服务器");
                final String newId = correctDeviceId;
                // The new ID is stored only in the callback; if the update does not succeed, the
                // old ID stays in preferences and SdkState.
                TAController.updateSMDeviceId(correctDeviceId, new TAController.Action() {
                    @Override
                    public void call() {
                        showToast(context, "后台更新设备ID成功");
                        SharedPrefsUtils.setStringPreference(context, "com.tasdk.UUID", newId);
                        SdkState.getInstance().setDeviceId(newId);
                    }
                });
            } else {
                showToast(context, "ID一致");
            }
            // Reset at the end so a later getTADeviceId call can start another check.
            isCheckingID = false;
        }
    }


    static volatile boolean isCheckingID = false;

    /**
     * 通过计算硬件序列号, 得到DeviceId
     *
     * @param context
     * @return
     */
    public static final String getTADeviceId(Context context){
        String cachedDeviceID;
        try{
            cachedDeviceID = SharedPrefsUtils.getStringPreference(context, "com.tasdk.UUID");

            // On first use nothing is stored, so the ID is built and saved synchronously and no
            // background check starts.
            if(TextUtils.isEmpty(cachedDeviceID)){
                cachedDeviceID = buildDeviceId(context);
                SharedPrefsUtils.setStringPreference(context, "com.tasdk.UUID", cachedDeviceID);
            }else{
                //开始验证DeviceID是否正确，并不会阻塞UI线程
                if(!isCheckingID)
                {
                    isCheckingID = true;
                    // The check runs on a new thread so the caller, possibly the UI thread, gets
                    // the cached ID back at once.
                    new Thread(new checkIsNeedUpdateWMDeviceIdRunnable(context, cachedDeviceID)).start();
                }
            }

            return cachedDeviceID;
        }catch(Exception e) {
            // Fixed fallback returned if reading or writing preferences threw.
            return "abcdefghijklmnopqrst";
        }
    }



    /**
     * The flag is persisted, so it survives restarts; it controls the extra randomness in
     * buildDeviceId and whether showToast shows anything.
     */
    public static void enterTestMode(Context context, boolean isTestMode){
        SharedPrefsUtils.setBooleanPreference(context, KEY_TEST_MODE, isTestMode);
    }
    private static final String KEY_TEST_MODE = "test_create_device_id";
    public static boolean isTestMode(Context context){
        return SharedPrefsUtils.getBooleanPreference(context, KEY_TEST_MODE, false);
    }

    private static String buildDeviceId(Context context) {
        String deviceId;
        try{
            deviceId = "";
            String m_szAndroidID = "";
            // Each Build field adds the last digit of its length, so the prefix is "35" followed
            // by 13 digits; a BOARD of length 12 adds 2. A null field throws into the outer catch.
            String m_szDevIDShort = "35" +
                    Build.BOARD.length()%10 + Build.BRAND.length()%10 +
                    Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
                    Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
                    Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
                    Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
                    Build.TAGS.length()%10 + Build.TYPE.length()%10 +
                    Build.USER.length()%10;

            m_szAndroidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // A null, empty or listed ANDROID_ID is replaced by a random 32-hex-digit UUID string,
            // so the built ID then differs on every build.
            if(!isValidAndroidID(m_szAndroidID)) {
                m_szAndroidID = UUID.randomUUID().toString().replaceAll("-", "");
            }

            // In test mode another random UUID is appended, so each build yields a new ID.
            String rawDeviceIdString = m_szDevIDShort + m_szAndroidID + (isTestMode(context) ? UUID.randomUUID().toString().replaceAll("-", "") : "");

            try
            {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] bytes = rawDeviceIdString.getBytes();
                // The input is digits and hex characters, so its char count equals its byte count.
                md.update(bytes, 0, rawDeviceIdString.length());
                byte[] m = md.digest();

                // Each byte becomes two uppercase hex digits, zero-padded: 0x0A gives "0A" and
                // 0xFF gives "FF", so the result has 32 characters.
                for(int i = 0; i < m.length; ++i) {
                    int b = m[i] & 0xFF ;
                    if(b <= 0xF) {
                        deviceId += "0";
                    }
                    deviceId += Integer.toHexString(b);
                    deviceId = deviceId.toUpperCase();
                }
            } catch(NoSuchAlgorithmException ex) {
                ThrowableExtension.printStackTrace(ex);
            }
        }catch(Exception e) {
            // Any other exception yields the same fixed fallback as getTADeviceId.
            deviceId = "abcdefghijklmnopqrst";
        }
        return deviceId;
    }

    /**
     * Set by the thread the first showToast call starts; later toasts are posted to that thread
     * through handler.
     */
    static volatile Looper myLooper;
    static Handler handler;

    private static void showToast(final Context context, final String text)
    {
        // Toasts are shown only in test mode.
        if(!isTestMode(context))
            return;
        if(myLooper == null)
        {
            // The first call starts a thread, prepares a Looper on it, shows this toast there and
            // then loops, keeping the thread alive to receive later posts.
            new Thread(null, new Runnable(){

                @Override
                public void run()
                {
                    myLooper = Looper.myLooper();
                    if(myLooper == null)
                    {
                        Looper.prepare();
                        myLooper = Looper.myLooper();
                    }
                    handler = new Handler(myLooper);
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }).start();
        }
        else
        {
            // Posted to the looper thread so the Toast is created on a thread that has a Looper.
            handler.post(new Runnable(){

                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * ANDROID_ID values matching these entries, after lowercasing, are treated as unusable.
     */
    private static final List<String> mInvalidAndroidId = new ArrayList<String>(){{
        add("9774d56d682e549c");
        add("0123456789abcdef");
    }};
    /**
     * Case-insensitive: null, empty or a listed value is invalid.
     */
    private static boolean isValidAndroidID(String androidId){
        return !TextUtils.isEmpty(androidId) && !mInvalidAndroidId.contains(androidId.toLowerCase());
    }
    /**
     * Reads ANDROID_ID fresh from Settings on each call.
     */
    private static boolean hasStableAndroidID(Context context){
        return isValidAndroidID(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

}
