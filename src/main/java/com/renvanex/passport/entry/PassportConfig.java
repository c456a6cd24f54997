package com.renvanex.passport.entry;

import android.util.Log;

/**
 * 通行证设置：调试日志（tag为Passport，级别DEBUG），以及代替接口地址中通行证主机的服务器
 */
public class PassportConfig {

	private static String server = "http://localhost:18080";

	public static boolean isDebug() {
		return Log.isLoggable("Passport", Log.DEBUG);
	}

	public static String getServer() {
		return server;
	}

	/** scheme, host and port, e.g. http://localhost:18080 */
	public static void setServer(String server) {
		PassportConfig.server = server;
	}
}
