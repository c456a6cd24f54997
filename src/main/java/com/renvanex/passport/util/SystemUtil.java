package com.renvanex.passport.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 通行证请求携带的设备信息
 */
public class SystemUtil {

	/** the first IPv4 address of a network interface that is not the loopback, else 127.0.0.1 */
	public static String getIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress address : Collections.list(ni.getInetAddresses()))
					if (!address.isLoopbackAddress() && address instanceof Inet4Address)
						return address.getHostAddress();
		} catch (Exception e) {
			ThrowableExtension.printStackTrace(e);
		}
		return "127.0.0.1";
	}
}
