/*
 * Pairs an address string with a port; -1 leaves the port out of toString.
 */
package net.rentarex;

public class HostAddress {
	public final String ip;
	public final int port;

	public HostAddress(String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public String toString() {
		return port == -1 ? ip : ip + ":" + port;
	}
}
