/*
 * Static helpers that identify the device and app, read mainly when HeaderInterceptor builds the
 * User-Agent. The pseudo id is computed once and kept in a static field for the life of the
 * process. Every helper that needs a Context reaches it through XSBCoreApplication.getInstance().
 */
package com.pribevan.xsb_core_net.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.xsb_core_net.UniqueID;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.UUID;

public class MyDeviceInfo {


    private static String unique_id;

    public static String getUniquePsuedoID() {
        // Computed on first use only; later calls return the same string even if device state
        // changes.
        if (unique_id == null) {
            unique_id = UniqueID.getPseudoID(XSBCoreApplication.getInstance(), "24");
        }
        return unique_id;
    }
    public static String getDeviceId() {
        return getUniquePsuedoID();
    }



    //获取设备唯一id
    public static String getOldDeviceId() {
        // Each Build field adds one digit, its length mod 10; for example a 7-character BOARD
        // contributes "7".
        String partial_key = XSBCoreApplication.getInstance().getPackageName()
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10;
        String serial = "serial";
        try {
            // If reading SERIAL fails, including a null value, serial keeps the literal "serial",
            // so the id depends only on package name and field lengths.
            serial = Build.class.getField("SERIAL").get(null).toString();
            // The two int hash codes are widened into the UUID's high and low 64-bit halves.
            UUID uuid = new UUID(partial_key.hashCode(), serial.hashCode());
            return uuid.toString();
        } catch (Exception exception) {
            return new UUID(partial_key.hashCode(), serial.hashCode()).toString();
        }
    }

    public static String getDeviceName() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) manufacturer = "";
            String model = Build.MODEL;
            if (model == null) model = "";
            String deviceName;
            // When the model already begins with the manufacturer it is not repeated: "acme" with
            // "acme X1" gives "Acme X1", and "acme" with "X1" also gives "Acme X1". The comparison
            // is case-sensitive.
            if (model.startsWith(manufacturer)) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(manufacturer) + " " + model;
            }
            return deviceName.trim();
        } catch (Exception e) {

        }
        return "";
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        return osVersion == null ? "" : osVersion;
    }

    /**
     * Only the first character is upper-cased; the rest is kept as is.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) return "";
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) return s;
        return Character.toUpperCase(first) + s.substring(1);
    }

    public static String getAppVersion() {
        String appVersion = "";
        try {
            PackageInfo pInfo = XSBCoreApplication.getInstance().getPackageManager().getPackageInfo(XSBCoreApplication.getInstance().getPackageName(), 0);
            // A missing package yields an empty string. A null versionName is returned as null.
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return appVersion;
    }
}
