/*
 * Static helpers that collect device identifiers and persist a uuid string. getDeviceHash
 * concatenates the IMEI from getImei with the Wi-Fi MAC address from getMacAddress2. It returns
 * their MD5 digest as 32 uppercase hex characters, so the value depends on whether phone-state
 * permission is granted at that moment. saveUuid and loadUuid share the private preferences file
 * "apprtdata" under the key "uuid"; both catch exceptions rather than propagate them.
 */
package com.belratix.newssdk.c;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 获取设备信息工具类
 */
public class DeviceUtils2 {

	/**
	 * Computed once when the class is initialised, with a trailing slash so callers can append
	 * file names directly.
	 */
	public static final String externalDir = Environment.getExternalStorageDirectory() + "/";

	/**
	 * 获取IMEI，未授权时申请权限并返回"unknown"
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		// A null context yields an empty string, distinct from the "unknown" returned while
		// permission is not granted.
		if (null == context) {
			return "";
		}
		String imei = "unknown";
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
				PackageManager.PERMISSION_GRANTED) {
			// The permission request is asynchronous, so this call still returns "unknown"; the
			// cast throws ClassCastException if the context is not an Activity.
			ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.READ_PHONE_STATE},0);
		}else {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		}
		NewsLogger.info("when proc imei is ====" + imei);
		return imei;
	}


	public static String getDeviceHash(Context cntxt) {
		// String concatenation renders a null IMEI or MAC as the text null, and a missing
		// permission contributes "unknown".
		String devInfo = (getImei(cntxt)+getMacAddress2(cntxt));
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}
		byte inputData[] = devInfo.getBytes();
		messageDigest.update(inputData, 0, devInfo.length());
		byte[] digestBytes = messageDigest.digest();
		String someString = new String();
		for (int i = 0; i < digestBytes.length; i++) {
			// Masks the signed byte to 0..255 and pads values up to 0xf with a zero, so 0x0a
			// becomes "0a" and every byte gives exactly two hex digits.
			int readByte = 0xff & digestBytes[i];
			if (readByte <= 0xf) {
				someString += "0";
			}
			someString += Integer.toHexString(readByte);
		}
		return someString.toUpperCase();
	}
	
	/**
	 * 读取WiFi的mac地址
	 * 
	 * @return
	 */
	public static String getMacAddress2(Context context) {
		// The MAC comes from the current Wi-Fi connection info and is whatever the platform
		// reports, possibly null.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String result = wifiInfo.getMacAddress();
		return result;
	}
	
	/**
	 * 将uuid保存在手机上
	 * @param c
	 * @param uuid
	 */
	public static void saveUuid(Context c, String uuid) {
		// commit writes synchronously before returning; a failure is logged rather than thrown.
		try {
			SharedPreferences sharedPreferences = c.getSharedPreferences("apprtdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("uuid", uuid);
			editor.commit();
		} catch (Throwable e) {
			NewsLogger.info(" 将uuid保存在手机上出现异常:" + e);
		}

	}

	/**
	 * 从手机缓存读取uuid
	 * @param context
	 * @return
	 */
	public static String loadUuid(Context context) {
		String result = null;
		// A null context returns an empty string before preferences are touched.
		if (null == context) {
			return "";
		}

		try {
			SharedPreferences sharedPreferences = context.getSharedPreferences("apprtdata", Context.MODE_PRIVATE);
			// The empty-string default means an unsaved uuid reads as "", while a read that throws
			// returns null.
			result = sharedPreferences.getString("uuid", "");
		} catch (Throwable e) {
			NewsLogger.info(" 读取uuid出现异常:" + e);
			result = null;
		}

		return result;
	}

	private static int cacheIndex = -1;
	private static String[][] cachedPairs = new String[][] { { "0", "0" }, { "0", "0" } };

}
