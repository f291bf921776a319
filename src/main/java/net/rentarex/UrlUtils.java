/*
 * String helpers that give a URL a scheme, extract its host, and describe an error with its cause.
 */
package net.rentarex;

import java.net.URL;

final class UrlUtils {
	static String normalizeUrl(String url) {
		String u = url == null ? "" : url.trim();
		return u.contains("://") ? u : "http://" + u;
	}

	static String getHost(String url) {
		try {
			return new URL(normalizeUrl(url)).getHost();
		} catch (Exception e) {
			// Malformed input yields an empty host.
			return "";
		}
	}

	static String describeError(Throwable e) {
		Throwable cause = e.getCause();
		return cause == null ? String.valueOf(e) : e + " cause:" + cause;
	}
}
