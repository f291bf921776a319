/*
 * Describes one HTTP call: the target host and ports, headers, body, and the retry, timeout and
 * buffer settings, plus an overridable per-attempt hook.
 */
package net.rentarex;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Request {
	private static final AtomicInteger SEQ = new AtomicInteger();

	public final String host;
	public final int[] ports;
	/**
	 * Drawn from a shared atomic counter, so each instance in the process gets a distinct number,
	 * the first one being "1".
	 */
	public final String key = String.valueOf(SEQ.incrementAndGet());
	public final Map<String, String> headers = new HashMap<String, String>();
	public String path;
	public byte[] body;
	public boolean isHttps;
	public String category;
	public String extraInfo;
	public int maxRetries = 2;
	public long totalTimeout = 30000;
	public boolean readBody = true;
	public int bufferSize = 64 * 1024;
	public boolean followRedirects = true;
	public long startTime;

	public Request(String host, int[] ports) {
		this.host = host;
		this.ports = ports;
	}

	public void addHeader(String name, String value) {
		// Adding a header whose name is already present replaces the earlier value.
		headers.put(name, value);
	}

	protected void onAttemptFinished(RequestLog log) {
	}
}
