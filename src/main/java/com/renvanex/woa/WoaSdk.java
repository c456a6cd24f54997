/*
 * Exposes the account API as static methods over one shared WoaEntry created by init. Each
 * operation first checks that the entry exists. If it does not, the operation reports code 702
 * with "plugin not loaded" to the caller's listener instead of forwarding. So init must run before
 * any other call, and a null listener then fails with a NullPointerException. A token value is
 * also kept here for other code to set and read.
 */
package com.renvanex.woa;

import android.content.Context;

import com.renvanex.woa.core.WoaEntry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class WoaSdk {
	private static WoaEntry plugin;
	/**
	 * Set before the entry is built, so a nested init call during construction returns early; it
	 * is cleared again if building or init throws, letting a later call retry with a fresh
	 * WoaEntry.
	 */
	private static boolean initialized;
	/**
	 * Only stored and returned here; no other method in this class reads or writes it.
	 */
	private static TokenInfo tokenInfo;

	public static void bindMobile(Context context, String account, String mobile, OnBindListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.bindMobile(context, account, mobile, listener);
	}

	public static void changePassword(Context context, String account, String newPassword, OnChangePasswordListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.changePassword(context, account, newPassword, listener);
	}

	public static void checkAccountExist(Context context, String account, OnCheckAccountExistListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.checkAccountExist(context, account, listener);
	}

	public static void getSmsCaptcha(Context context, String mobile, OnGetSmsCaptchaListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		// Same as the overload below, with extParams passed as null.
		plugin.requestSmsCaptcha(context, mobile, null, listener);
	}

	public static void getSmsCaptcha(Context context, String mobile, String extParams, OnGetSmsCaptchaListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.requestSmsCaptcha(context, mobile, extParams, listener);
	}

	public static TokenInfo getTokenInfo() {
		return tokenInfo;
	}

	public static void init(Context context) {
		if (initialized) {
			return;
		}
		try {
			initialized = true;
			plugin = new WoaEntry();
			plugin.init(context);
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
			initialized = false;
		}
	}

	public static void login(Context context, String account,
			String password, OnLoginListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.login(context, account, password, listener);
	}
	
	public static boolean loginByHistory(Context context, OnLoginListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			// The listener is told about the failure, and the caller also gets false.
			return false;
		}
		return plugin.loginWithHistory(context, listener);
	}

	public static void register(Context context, String account, String password, OnRegisterListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.register(context, account, password, listener);
	}

	public static void registerBySmsCaptcha(Context context, String mobile, String captcha, OnRegisterBySmsListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.registerBySms(context, mobile, captcha, listener);
	}

	public static void resetPassword(Context context, String account, String captcha, String newPassword, OnResetPasswordListener listener) {
		if (plugin == null) {
			listener.onFailure(702, "plugin not loaded");
			return;
		}
		// newPassword is passed ahead of captcha, the reverse of this method's own parameter
		// order.
		plugin.resetPassword(context, account, newPassword, captcha, listener);
	}

	public static void setRealInfo(Context context, String account,
			String realName, String credNum, OnSetRealInfoListener callback) {
		if (plugin == null) {
			callback.onFailure(702, "plugin not loaded");
			return;
		}
		plugin.setRealInfo(context, account, realName, credNum, callback);
	}
	
	public static void setTokenInfo(TokenInfo tokenInfo) {
		WoaSdk.tokenInfo = tokenInfo;
	}
}
