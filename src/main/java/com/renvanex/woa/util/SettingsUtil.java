package com.renvanex.woa.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * woa设置：服务端下发的配置（SharedPreferences）、保存在文件中的数据（有sd卡时在sd卡上）与请求的服务器
 */
public class SettingsUtil {
	private static String server = "http://localhost:18080";

	public static String getServer() {
		return server;
	}

	/** scheme, host and port, e.g. http://localhost:18080 */
	public static void setServer(String server) {
		SettingsUtil.server = server;
	}

	public static String getSetting(Context context, String key) {
		return prefs(context).getString(key, null);
	}

	public static void putSetting(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	/** a saved file's text, null where there is none */
	public static String readSetting(Context context, String key) {
		File file = file(context, key);
		if (!file.exists())
			return null;
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			byte[] bytes = new byte[(int) file.length()];
			in.readFully(bytes);
			return new String(bytes, "utf-8");
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
			return null;
		}
	}

	public static void writeSetting(Context context, String key, String value) {
		try (FileOutputStream out = new FileOutputStream(file(context, key))) {
			out.write(value.getBytes("utf-8"));
		} catch (IOException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	public static boolean hasSdCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("woa_settings", Context.MODE_PRIVATE);
	}

	private static File file(Context context, String key) {
		File dir = hasSdCard() ? context.getExternalFilesDir(null) : null;
		dir = new File(dir != null ? dir : context.getFilesDir(), "woa");
		dir.mkdirs();
		return new File(dir, key);
	}
}
