/*
 * Builds one request's candidate hosts: every DNS address of its host with the first port (or -1
 * when there are no ports), then the host name itself last. strategy is "dns" when any address
 * resolved and "domain" otherwise.
 */
package net.rentarex;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/** Resolved addresses of the request's host first, the host name itself last. */
final class HostSelector {
	final List<HostAddress> hosts = new ArrayList<HostAddress>();
	final String customHost;
	final String strategy;

	HostSelector(Request request) {
		customHost = request.host;
		int port = request.ports.length > 0 ? request.ports[0] : -1;
		try {
			for (InetAddress a : InetAddress.getAllByName(request.host)) {
				hosts.add(new HostAddress(a.getHostAddress(), port));
			}
		} catch (Exception e) {
			// Partial results are dropped, so a failed lookup leaves only the host-name entry.
			hosts.clear();
		}
		strategy = hosts.isEmpty() ? "domain" : "dns";
		hosts.add(new HostAddress(request.host, port));
	}
}
