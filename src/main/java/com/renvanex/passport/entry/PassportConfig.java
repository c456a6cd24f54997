package com.renvanex.passport.entry;

import android.util.Log;

/**
 * The passport SDK's settings: debug logging (log tag "Passport" at DEBUG), and the server its actions call in
 * place of the passport hosts their URLs name.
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
