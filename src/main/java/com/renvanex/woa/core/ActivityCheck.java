package com.renvanex.woa.core;

import android.util.Log;

/**
 * woa调试开关：日志tag为WOA，级别DEBUG
 */
public class ActivityCheck {

	public static boolean isDebugMode() {
		return Log.isLoggable("WOA", Log.DEBUG);
	}
}
