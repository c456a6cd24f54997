package com.pribevan.umeng_tools.utils;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 友盟集成测试用的设备信息
 */
public class DeviceInfoUtil {

    /**
     * @return {"device_id":"...","mac":"..."}，友盟后台添加测试设备时填入
     */
    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            String[] info = UMConfigure.getTestDeviceInfo(context);
            if (info != null && info.length >= 2) {
                json.put("device_id", info[0]);
                json.put("mac", info[1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
