/*
 * Supplies a fixed SDK version and reads the app key from a system property.
 */
package net.rentarex;

final class SdkInfo {
	static String getSdkVersion() {
		return "1.0";
	}

	static String getAppKey() {
		return System.getProperty("net.rentarex.appkey");
	}
}
