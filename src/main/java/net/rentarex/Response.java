/*
 * A mutable holder for a reply's status code, body bytes, raw response and timings.
 */
package net.rentarex;

import org.apache.http.HttpResponse;

public class Response {
	public int code;
	public byte[] data;
	public HttpResponse httpResponse;
	public int connectTime;
	public int readTime;
	public int totalTime;
}
