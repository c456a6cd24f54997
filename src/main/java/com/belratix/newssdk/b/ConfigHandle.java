/*
 * Reads the application's manifest meta-data into an in-memory string map and serves it by key.
 * getInstance creates a shared instance lazily, and refreshInstance reloads that instance's values
 * from the given Context instead of replacing it. A load stores three string entries, substituting
 * "unknown" when a value is absent, blank or the text null. When the bundle is missing nothing is
 * stored, and any exception is logged and swallowed, keeping whatever entries were already
 * written.
 */
package com.belratix.newssdk.b;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belratix.newssdk.c.NewsLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 配置处理类
 */
public class ConfigHandle {

	private Context context;

	/**
	 * Filled by loadMetaData; each reload overwrites the three keys and never removes entries.
	 */
	private Map<String,String> config = new ConcurrentHashMap<String,String>();		// SDK配置项
	private Map<String,Map<String, String>> sections = new ConcurrentHashMap<String,Map<String, String>>();
	private Map<String,Map<String, String>> sectionCache = new ConcurrentHashMap<String,Map<String, String>>();
	private static Map<String,List<Object>> listCache = new ConcurrentHashMap<String,List<Object>>();
	private static Map<String,String> stringCache = new ConcurrentHashMap<String,String>();

	/**
	 * Created on the first getInstance call and reused by refreshInstance.
	 */
	private static ConfigHandle instance = null;
	private static String configId;

	/**
	 * Loads immediately, so a handle built directly is separate from the shared instance.
	 */
	public ConfigHandle(Context context) {
		super();
		load(context);
	}
	
	public static ConfigHandle getInstance(Context context){
		if (instance == null) {
			instance = new ConfigHandle(context);
		}
		return instance;
	}

	/**
	 * Reloads in place, so callers already holding the instance see the new values.
	 */
	public static ConfigHandle refreshInstance(Context context){
		if (instance == null) {
			instance = getInstance(context);
		}else {
			instance.load(context);
		}
		return instance;
	}
	
	protected void load(Context context) {
		// Kept so loadMetaData can reach the package manager; replaced on every reload.
		this.context = context;
		try {
			loadMetaData();
		}catch (Throwable e){
			NewsLogger.error("SDKConfigHandle load config failed...",e);
		}

	}

	/**
	 * Returns null for keys never stored, which is every key when the meta-data bundle was
	 * missing.
	 */
	public synchronized String getConfig(String key) {
		return config.get(key);
	}

	public String getConfigId(){
		return configId;
	}
	
	/**
	 * 读取MetaData自定义配置数据
	 */
	private void loadMetaData() throws PackageManager.NameNotFoundException {
		// The lookup of its own package can throw NameNotFoundException, which load catches and
		// logs.
		String packageName = context.getPackageName();
		ApplicationInfo infos;
		infos = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
		if (infos.metaData == null) {
			NewsLogger.info("infos.metaData == null，未读取到任何配置项");
			return;
		}
		// 读取MANA APPKEY（4: 字符串类型）
		String MANA_APPKEY = readMetaValue(infos, "MANA_APPKEY",4);
		// Normalises a missing, blank or literal "null" value, e.g. "  " trims to length 0 and
		// becomes "unknown"; the same rule is repeated for each key below.
		if (MANA_APPKEY == null || MANA_APPKEY.equalsIgnoreCase("null") || MANA_APPKEY.trim().length() < 1) {
			MANA_APPKEY = "unknown";
		}
		config.put("MANA_APPKEY", MANA_APPKEY.trim());
		
		// 读取MANA AppSecret
		String MANA_AppSecret = readMetaValue(infos, "MANA_AppSecret",4);
		if (MANA_AppSecret == null || MANA_AppSecret.equalsIgnoreCase("null") || MANA_AppSecret.trim().length() < 1) {
			MANA_AppSecret = "unknown";
		}
		config.put("MANA_AppSecret", MANA_AppSecret.trim());
		
		// 读取MANA APPID
		String MANA_APPID = readMetaValue(infos, "MANA_APPID",4);
		if (MANA_APPID == null || MANA_APPID.equalsIgnoreCase("null") || MANA_APPID.trim().length() < 1) {
			MANA_APPID = "unknown";
		}
		config.put("MANA_APPID", MANA_APPID.trim());
	}
	
	/**
	 * 按类型读取配置值：1 整型，2 浮点型，3 长整型，4 字符串
	 */
	private String readMetaValue(ApplicationInfo infos, String key,int type) {
		// Converts the raw object with toString and trim, and for numeric type codes parses and
		// re-formats it, e.g. " 42 " with type 1 gives "42", "3" with type 2 gives "3.0", and
		// "4.0" with type 1 fails parsing and gives null; an unlisted type code also yields null.
		String result = null;
		Object obj = infos.metaData.get(key);
		if (null != obj) {
			String str = obj.toString().trim();
			switch (type) {
			case 4:
				result = str;
				break;
			case 1:
				try {
					result = String.valueOf(Integer.parseInt(str));
				} catch (Throwable e) {
					result = null;
				}
				break;
			case 2:
				try {
					result = String.valueOf(Float.parseFloat(str));
				} catch (Throwable e) {
					result = null;
				}
				break;
			case 3:
				try {
					result = String.valueOf(Long.parseLong(str));
				} catch (Throwable e) {
					result = null;
				}
				break;
			}
		} else {
			result = null;
		}
		return result;
	}
}
