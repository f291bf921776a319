/*
 * A mutable record of one request attempt: how it was routed, its timings and sizes, and its
 * outcome and error.
 */
package net.rentarex;

public class RequestLog {
	public String attemptKey;
	public int attempt;
	public String customHost;
	public boolean customHostHeader;
	public String strategy;
	public HostAddress address;
	public String url;
	public String jumpUrl;
	public boolean redirected;
	public String category;
	public boolean isHttps;
	public int maxRetries;
	public boolean totalTimeoutExceeded;
	public boolean lastAttempt;
	public int startDelay;
	public int prepareTime;
	public int connectTime;
	public int readTime;
	public int attemptTime;
	public int totalTime;
	public int bodyLength;
	public int receivedSize;
	public String contentType;
	public int resultCode;
	public int finalFailure;
	public String exceptionName;
	public String errorMessage;
	public String extraInfo;

	@Override
	public String toString() {
		// Summarizes only the result code, URL, attempt time and error message; ReportTask puts
		// the attempt key in front of it.
		return " code:" + resultCode + " url:" + url + " cost:" + attemptTime + " err:" + errorMessage;
	}
}
