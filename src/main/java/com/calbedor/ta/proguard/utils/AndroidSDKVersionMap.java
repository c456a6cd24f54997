/*
 * Maps an Android API level to a readable OS label such as "Android 8.1" for level 27. Levels 1 to
 * 27 come from a fixed table filled in the constructor. For level 28 and above, both get overloads
 * skip the table and build the label from Build.VERSION.RELEASE of the running device, whatever
 * key was asked for. One shared instance is created lazily by getInstance().
 */
package com.calbedor.ta.proguard.utils;

import android.os.Build;
import android.util.SparseArray;

public class AndroidSDKVersionMap extends SparseArray<String> {
    public AndroidSDKVersionMap() {
        put(1, "Android 1.0");
        put(2, "Android 1.1");
        put(3, "Android 1.5");
        put(4, "Android 1.6");
        put(5, "Android 2.0");
        put(6, "Android 2.0.1");
        put(7, "Android 2.1");
        put(8, "Android 2.2");
        put(9, "Android 2.3");
        put(10, "Android 2.3.3");
        put(11, "Android 3.0");
        put(12, "Android 3.1");
        put(13, "Android 3.2");
        put(14, "Android 4.0");
        put(15, "Android 4.0.3");
        put(16, "Android 4.1");
        put(17, "Android 4.2");
        put(18, "Android 4.3");
        put(19, "Android 4.4");
        put(20, "Android 4.4W");
        put(21, "Android 5.0");
        put(22, "Android 5.1.1");
        put(23, "Android 6.0");
        put(24, "Android 7.0");
        put(25, "Android 7.1.2");
        put(26, "Android 8.0");
        put(27, "Android 8.1");
    }

    @Override
    public String get(int key) {
        // For key 30 on a device whose release string is "11" this yields "Android 11"; key 0 or a
        // negative key falls through to the table and gets null.
        return key >= 28 ? "Android " + Build.VERSION.RELEASE : super.get(key);
    }

    @Override
    public String get(int key, String valueIfKeyNotFound) {
        // Same rule as get(int), but a key below 28 that is missing from the table returns
        // valueIfKeyNotFound.
        return key >= 28 ? "Android " + Build.VERSION.RELEASE : super.get(key, valueIfKeyNotFound);
    }


    private static AndroidSDKVersionMap sSDKVersionMap;
    /**
     * The unlocked check returns an existing instance without locking; the second check inside the
     * lock lets only the first thread through build the map.
     */
    public static AndroidSDKVersionMap getInstance() {
        if(sSDKVersionMap != null){
            return sSDKVersionMap;
        }

        synchronized (AndroidSDKVersionMap.class){
            if(sSDKVersionMap==null){
                sSDKVersionMap =new AndroidSDKVersionMap();
            }
        }
        return sSDKVersionMap;
    }
}
