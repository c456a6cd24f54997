/*
 * Static helpers that drive a single AMap location lookup and keep its result. Permission answers
 * to checkPermissions come back through onRequestPermissionsResult, which calls startService.
 * LocationService then pairs getLocationClient with start. The wrapper listener in start destroys
 * the client, writes false to the isLocationIng preference and records a city-bearing fix in the
 * static newLocation. The first such fix is also written as JSON under CITY_CACHE_KEY in SPUtil.
 * getAMapLocationFromCache reads it back, restoring only address fields and coordinates.
 */
package com.pribevan.mvp.location;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {
    public static final int LocationResult_OK = 0;
    public static final int PermissionsResult_result = -1;
    public static final int PERMISSON_REQUESTCODE = 101;
    public static final String isLocationIngKey = "isLocationIngKey";
    /**
     * Last fix that had a non-empty city, shared across the process; it stays null until one
     * arrives and is held only in memory.
     */
    public static AMapLocation newLocation;

    public static void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSON_REQUESTCODE:
                // Accepts one granted result, or two results whose first entry (coarse location)
                // is granted. For example, coarse granted and fine denied gives {GRANTED, DENIED},
                // which still starts the service.
                if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) || (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    startService();
                }
                break;
        }
    }

    public static void checkPermissions(Object object) {
        // 101 equals PERMISSON_REQUESTCODE, which is what lets onRequestPermissionsResult
        // recognise the answer.
        int permissionCode = 101;
        String permissions[] = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        // Objects that are neither an Activity nor a support Fragment get no request at all.
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, permissions, permissionCode);

        }
        if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(permissions, permissionCode);
        }
    }

    /**
     * 经测试，未授权：ContextCompat.checkSelfPermission()==PackageManager.PERMISSION_DENIED
     * 授权拒绝：ActivityCompat.shouldShowRequestPermissionRationale()==true
     * 拒绝且下次不再显示提示：ActivityCompat.shouldShowRequestPermissionRationale()==false
     * 已授权：ContextCompat.checkSelfPermission()==PackageManager.PERMISSION_GRANTED
     */
    private static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denyPermissions = new ArrayList<>();
        for (String value : permissions) {
            // A permission counts as denied if it is not granted, or if a rationale should be
            // shown; per the notes above, the rationale is true after a plain denial.
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, value)) {
                denyPermissions.add(value);
            }
        }
        return denyPermissions;
    }

    public static void startService() {
        Intent intent = new Intent();
        intent.setClass(XSBCoreApplication.getInstance(), LocationService.class);
        // From API 26 the service must be started with startForegroundService;
        // LocationService.onCreate then calls startForeground to meet that rule.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            XSBCoreApplication.getInstance().startForegroundService(intent);
        } else {
            XSBCoreApplication.getInstance().startService(intent);
        }
    }

    //开始定位
    public static void start(final AMapLocationClient client, final AMapLocationListener locationListener) {
        // Stops any request already running on this client before its listener is replaced.
        client.stopLocation();
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // The client is destroyed on its first callback, so each client yields one result,
                // and a later lookup needs a fresh client from getLocationClient.
                onDestroy(client);
                setLocationIng(false);
                // Results without a city become null, so the caller's listener receives either a
                // cloned, city-bearing fix or null.
                aMapLocation = aMapLocation != null && !TextUtils.isEmpty(aMapLocation.getCity()) ? aMapLocation.clone() : null;
                if (aMapLocation != null) {
                    newLocation = aMapLocation;
                    // Writing only when the cache is empty keeps the first city found; later fixes
                    // change newLocation but not the stored copy.
                    if (getAMapLocationFromCache() == null) {
                        saveAMapLocationToCache(aMapLocation);
                    }
                }
                // The caller's listener runs after the client is released and the state is stored,
                // so it can read newLocation directly.
                if (locationListener != null) {
                    locationListener.onLocationChanged(aMapLocation);
                }
            }
        });
        client.startLocation();
    }

    public static AMapLocationClient getLocationClient() {
        AMapLocationClient client = new AMapLocationClient(XSBCoreApplication.getInstance());
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        //获取一次定位结果：
        clientOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //获取最近3s内精度最高的一次定位结果：
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        // One fix per startLocation call, with address data requested so getCity can be filled;
        // start discards fixes without a city.
        clientOption.setOnceLocation(true);
        clientOption.setNeedAddress(true);
        clientOption.setLocationCacheEnable(true);
        client.setLocationOption(clientOption);
        return client;
    }

    public static void onDestroy(AMapLocationClient client) {
        // A null client is a no-op, and the isLocationIng flag is then left unchanged.
        if (client != null) {
            setLocationIng(false);
            client.stopLocation();
            client.onDestroy();
        }
    }


    public static final String CITY_CACHE_KEY = "CITY_CACHE_KEY_local_city";

    /**
     * 从sp中读取AMapLocation对象
     * 只用来读取城市信息
     */
    public static AMapLocation getAMapLocationFromCache() {
        // A missing or empty entry returns null, which the callers here treat as nothing cached
        // yet.
        String cache = SPUtil.get().getString(CITY_CACHE_KEY, null);
        if (TextUtils.isEmpty(cache)) return null;
        // Parsing sits outside the try, so an exception from malformed cache text is not caught
        // here.
        JSONObject object = JSON.parseObject(cache);
        // Missing keys come back as empty strings, so a partial entry still builds a location with
        // blank fields.
        String provider = getString(object, "Provider");
        AMapLocation aMapLocation = new AMapLocation(provider);
        try {
            aMapLocation.setCountry(getString(object, "Country"));
            aMapLocation.setProvince(getString(object, "Province"));
            aMapLocation.setCity(getString(object, "City"));
            aMapLocation.setCityCode(getString(object, "CityCode"));
            aMapLocation.setDistrict(getString(object, "District"));
            aMapLocation.setStreet(getString(object, "Street"));
            aMapLocation.setNumber(getString(object, "StreetNum"));
            aMapLocation.setAdCode(getString(object, "AdCode"));
            // Coordinates are parsed last. If Latitude is absent, parseDouble of an empty string
            // throws, the catch swallows it and Longitude is skipped, so the result keeps its
            // address fields with default coordinates.
            aMapLocation.setLatitude(Double.parseDouble(getString(object, "Latitude")));
            aMapLocation.setLongitude(Double.parseDouble(getString(object, "Longitude")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aMapLocation;
    }

    private static String getString(JSONObject object, String key) {
        // A null object or a missing key yields an empty string.
        return object != null && object.containsKey(key) ? object.getString(key) : "";
    }

    /**
     * 保存AMapLocation对象至sp中
     * 只用来保存城市信息
     */
    public static void saveAMapLocationToCache(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Nothing is written for a null location or one without a city, so any stored entry
            // has a city.
            if (TextUtils.isEmpty(aMapLocation.getCity()))
                return;
            try {
                // Key names must match those read in getAMapLocationFromCache; StreetNum is read
                // back there through setNumber.
                JSONObject json = new JSONObject();
                json.put("Provider", aMapLocation.getProvider());
                json.put("Country", aMapLocation.getCountry());
                json.put("Province", aMapLocation.getProvince());
                json.put("City", aMapLocation.getCity());
                json.put("CityCode", aMapLocation.getCityCode());
                json.put("District", aMapLocation.getDistrict());
                json.put("Street", aMapLocation.getStreet());
                json.put("StreetNum", aMapLocation.getStreetNum());
                json.put("AdCode", aMapLocation.getAdCode());
                // Coordinates are stored as JSON numbers and read back through getString and
                // Double.parseDouble.
                json.put("Latitude", aMapLocation.getLatitude());
                json.put("Longitude", aMapLocation.getLongitude());
                SPUtil.get().put(CITY_CACHE_KEY, json.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isLocationIng() {
        return SPUtil.get().getBoolean(isLocationIngKey);
    }

    public static void setLocationIng(boolean locationIng) {
        SPUtil.get().put(isLocationIngKey, locationIng);
    }
}
