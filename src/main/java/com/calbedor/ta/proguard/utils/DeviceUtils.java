/*
 * Reads device facts for reporting: screen size in pixels, current locale, whether an su binary
 * exists, the IMEI and the user-visible device name. Each method catches its own exceptions and
 * returns a fallback value instead of throwing, so callers get a result even when a system service
 * or permission is missing. The methods share no state and can be called in any order.
 */
package com.calbedor.ta.proguard.utils;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 *
 * description: 获取设备信息的工具类。
 *
 */
public class DeviceUtils {

    public static final int getDisplayWidth(){
        try {
            // Resources.getSystem() needs no Context; any failure reading the metrics returns 0.
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        } catch(Exception e) {
            Logger.w("an exception threw when get display width", e);
            return 0;
        }
    }

    public static final int getDisplayHeight(){
        try {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }catch(Exception e) {
            Logger.w("an exception threw when get display height", e);
            return 0;
        }
    }

    public static Locale getCurrentLocale(Context context){
        try{
            // From API 24 (N) the configuration holds a locale list whose first entry is the
            // primary locale; older levels expose a single locale field.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
                return context.getResources().getConfiguration().getLocales().get(0);
            }else{
                return context.getResources().getConfiguration().locale;
            }
        }catch(Exception e){
            Logger.w("getCurrentLocale(Context context)", e);
        }

        // Reached only when reading the configuration threw.
        return Locale.getDefault();
    }

    /**
     * 通过检查su文件是否存在来判断设备是否获得root权限。
     *
     * @return
     */
    public static boolean isRooted() {
        try{
            // Only these two fixed paths are checked; true if either file exists, false otherwise
            // or if the check throws.
            return new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
        } catch(Exception e) {
            Logger.w("an exception threw when check device if rooted", e);
        }
        return false;
    }

    /**
     * 获取IMEI信息
     *
     * @param context
     * @return
     */
    public static String getImei(Context context){
        try{
            // Without READ_PHONE_STATE the lookup is skipped and an empty string is returned; with
            // it, the TelephonyManager value is returned as is and can itself be null.
            if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager _TelephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                String imei = _TelephonyManager.getDeviceId();
                return imei;
            }
        }catch(Exception e) {
            Logger.w("an exception threw when get IMEI", e);
        }
        return "";
    }

    final public static String getDeviceName(Context context){
        String deviceName = "";

        try{
            // The "device_name" system setting is tried first; a null or empty value falls back to
            // the Bluetooth adapter name.
            deviceName = Settings.System.getString(context.getContentResolver(), "device_name");
            if(TextUtils.isEmpty(deviceName)) {
                BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
                deviceName = ba.getName();
            }

        }catch (Exception e) {}

        // If the Bluetooth lookup throws, for example when no adapter exists, deviceName keeps
        // whatever the setting returned, which may be null.
        return deviceName;
    }

}
