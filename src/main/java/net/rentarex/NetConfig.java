/*
 * Static network checks based on system properties and live interfaces: timeout tiers are chosen
 * by interface-name prefix, and configure sets a proxy on an Apache HTTP client.
 */
package net.rentarex;

import java.net.NetworkInterface;
import java.util.Collections;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;

final class NetConfig {
	static boolean sendOnlineHost = true;

	/** Wi-Fi or Ethernet. */
	static boolean useShortTimeout() {
		return hasUpInterface("wlan", "eth");
	}

	/** Mobile data. */
	static boolean useMediumTimeout() {
		return hasUpInterface("rmnet", "ccmni");
	}

	static boolean useLongConnectTimeout() {
		return System.getProperty("http.proxyHost") != null;
	}

	static boolean isNetworkAvailable() {
		return hasUpInterface("");
	}

	static void configure(DefaultHttpClient client) {
		String host = System.getProperty("http.proxyHost");
		if (host != null && host.length() > 0) {
			// The port defaults to 80 when only the host is set; a non-numeric port makes parseInt
			// throw.
			int port = Integer.parseInt(System.getProperty("http.proxyPort", "80"));
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, new HttpHost(host, port));
		}
	}

	/**
	 * Interfaces that are down or loopback are skipped, and any error while enumerating counts as
	 * no match and returns false.
	 */
	private static boolean hasUpInterface(String... prefixes) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!ni.isUp() || ni.isLoopback()) continue;
				for (String p : prefixes) {
					if (ni.getName().startsWith(p)) return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}
}
