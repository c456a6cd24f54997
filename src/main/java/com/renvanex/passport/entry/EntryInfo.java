/*
 * Loads the app id, channel id and area id from the application's manifest meta-data into static
 * fields when init is called, and exposes them through static getters. Until init runs, or if the
 * lookup throws, the getters return whatever the fields already hold, which is null at first.
 */
package com.renvanex.passport.entry;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class EntryInfo {
	private static String areaId;
	private static String appId;
	private static String channelId;

	private static final String KEY_APP_ID = "TD_APP_ID";
	private static final String KEY_CHANNEL_ID = "TD_CHANNEL_ID";
	private static final String KEY_AREA_ID = "TD_AREA_ID";

	public static String getAppId() {
		return appId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static String getAreaId() {
		return areaId;
	}

	public static void init(Context context) {
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo appInfo = packageManager.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = appInfo.metaData;

			// The WOA_APP_ID key takes precedence; KEY_APP_ID is read only when that value is
			// absent or empty.
			appId = getMetaDataValue(metaData, "WOA_APP_ID");
			if (TextUtils.isEmpty(appId)) {
				appId = getMetaDataValue(metaData, KEY_APP_ID);
			}
			// Channel id gets no fallback, so it stays null when the key is missing.
			channelId = getMetaDataValue(metaData, KEY_CHANNEL_ID);
			areaId = getMetaDataValue(metaData, KEY_AREA_ID);
			// A missing or empty area id falls back to "1".
			if (TextUtils.isEmpty(areaId)) {
				areaId = "1";
			}
		} catch (Exception e) {
			// Any failure, such as the package lookup throwing, is only printed, so fields set
			// before the failure keep their new values.
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Returns null when the bundle is null or lacks the key; otherwise returns String.valueOf of
	 * the stored value, so an integer meta-data value 1001 becomes "1001".
	 */
	private static String getMetaDataValue(Bundle bundle, String key) {
		String value = null;
		if (bundle != null) {
			if (bundle.containsKey(key)) {
				value = String.valueOf(bundle.get(key));
			} else {
				value = null;
			}
		}

		return value;
	}

}
