package com.renvanex.woa.core;

import android.util.Log;

/** The woa SDK's debug switch: log tag "WOA" at DEBUG. */
public class ActivityCheck {

	public static boolean isDebugMode() {
		return Log.isLoggable("WOA", Log.DEBUG);
	}
}
