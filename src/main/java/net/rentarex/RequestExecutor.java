/*
 * Sends a request as an HTTP POST to one of several candidate addresses, retrying and following
 * redirects, and reduces the outcome to a Response whose code is 0 on success, an HTTP status, or
 * a negative error value. execute stamps the start time and delegates to executeWithRetry, while
 * buildRequest turns a URL string and body into a Request. Each attempt picks an address by
 * attempt index, builds a fresh DefaultHttpClient with timeouts chosen from NetConfig, and maps
 * the status or exception to a code. Its finally block then reports a RequestLog, counts the
 * attempt or redirect, and decides whether to stop.
 */
package net.rentarex;

import android.text.TextUtils;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public final class RequestExecutor {

	public static Response execute(Request request) {
		try {
			// The start time must be set before the loop runs, because the startup delay, the
			// total-timeout check and the reported total time are all measured from it.
			request.startTime = System.currentTimeMillis();
			Logger.info();
			Response response = executeWithRetry(request);

			Logger.info();

			return response;
		} catch (Throwable e) {
			Response response = new Response();
			// Any throwable escaping the loop, including errors, yields -19, and no other field of
			// the response is set.
			response.code = -19;
			return response;
		}
	}

	public static Request buildRequest(String url, byte[] body)
			throws RequestException {
		try {
			// java.net.URL.getPort returns -1 when the URL has no explicit port, so the
			// single-entry port list then holds -1.
			URL tempUrl = new URL(UrlUtils.normalizeUrl(url));
			// 如果URL中包含端口，则将其分离
			int[] defaultPortList = { tempUrl.getPort() };

			Request request = new Request(tempUrl.getHost(), defaultPortList);

			// The https flag is read from the caller's string, not the normalized one, and the
			// match ignores case.
			if (!TextUtils.isEmpty(url)
					&& url.toLowerCase().startsWith("https://")) {
				request.isHttps = true;
			}
			// getFile keeps the query string, so "/a/b?x=1" is sent as the path.
			request.path = tempUrl.getFile();
			request.body = body;
			return request;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			throw new RequestException(
					"url format error:" + url);
		}
	}

	// 判断当前请求是否超时
	private static boolean isTimedOut(long startRequestTs) {
		if (NetConfig.useShortTimeout()) {
			return System.currentTimeMillis() - startRequestTs > 6000;
		}
		if (NetConfig.useMediumTimeout()) {
			return System.currentTimeMillis() - startRequestTs > 10000;
		}
		return System.currentTimeMillis() - startRequestTs > 10000;
	}

	/**
	 * Runs up to maxRetries + 1 attempts and returns the last attempt's response; a success, a
	 * stop code or a slow attempt returns early from inside the loop.
	 */
	private static Response executeWithRetry(Request request) {
		// 开始请求前的时间戳
		long requestStartTs;
		// 请求已结束标识(超出总时长后不再重试)
		boolean requestFinished = false;

		// 连续跳转次数
		int redirectCount = 0;

		Response response = new Response();
		// 根据请求获得可访问的地址列表
		HostSelector hostSelector = new HostSelector(request);
		final List<HostAddress> newHostList = hostSelector.hosts;

		final String selfDefineHost = hostSelector.customHost;
		// 获得索引范围
		final int lastHostIndex = newHostList.size() - 1;
		final int hostCount = newHostList.size();
		// 计算当前时间戳与请求开始的时间戳的差值
		int startRequestInterval = (int) (System.currentTimeMillis() - request.startTime);
		// 跳转URL
		String jumpUrl = "";
		// 是否发生跳转
		boolean isJump = false;
		// 当前请求的内容类型
		String contentType = "";
		// 当前请求次数
		int currentRequestTimes = 0;

		// 进入请求循环
		while (currentRequestTimes <= request.maxRetries && !requestFinished) {
			// 获得循环中开始的时间戳
			requestStartTs = System.currentTimeMillis();

			// 重置Response
			response = new Response();
			final RequestLog log = new RequestLog();
			log.customHost = selfDefineHost;
			log.startDelay = startRequestInterval;
			log.strategy = hostSelector.strategy;

			// 指定当前请求是否为最后一次请求
			boolean isLastReq = false;
			// With maxRetries 2, attempts 0, 1 and 2 run, and only attempt 2 is marked last unless
			// a 200 arrives earlier.
			if (currentRequestTimes == request.maxRetries) {
				isLastReq = true;
			}

			DefaultHttpClient httpClient = null;
			// 出错时所处的阶段，写入错误信息
			int stage = 2;
			try {
				// 当前请求次数对地址个数取模
				int currentHostIndex = currentRequestTimes % hostCount;
				// 不是最后一个地址时带上自定义Host请求头
				if (currentHostIndex < lastHostIndex) {
					// With 3 addresses, attempts 0, 1, 3 and 4 go to non-last addresses and add
					// the Host and x-tx-host headers; attempts 2 and 5 reach the last address
					// without adding them here.
					log.customHostHeader = true;
					// 为Host请求头添加自定义Host域名
					request.addHeader("Host", request.host);
					request.addHeader("x-tx-host", request.host);
				}

				// 从地址列表中取出本次访问的地址
				HostAddress accessIP = newHostList.get(currentHostIndex);
				log.address = accessIP;

				log.category = request.category;
				log.isHttps = request.isHttps;
				log.maxRetries = request.maxRetries;
				// Once the overall time since execute exceeds totalTimeout, this attempt is forced
				// onto the last address and the loop ends after it.
				final long elapsedCheckTs = System.currentTimeMillis();

				// 如果当前时间与请求开始前的时间差大于设定的超时时间
				if (elapsedCheckTs - request.startTime > request.totalTimeout) {
					// 改用最后一个地址，并在本次请求后结束
					accessIP = newHostList.get(lastHostIndex);
					log.address = accessIP;
					requestFinished = true;
					// 标记已超出总时长
					log.totalTimeoutExceeded = true;
				}
				// 获得url,
				String url;
				// 如果跳转url非空，则使用跳转url作为请求的url
				if (!TextUtils.isEmpty(jumpUrl)) {
					url = jumpUrl;
					// The redirect target is consumed once; the next attempt rebuilds the URL from
					// an address unless another redirect sets it again.
					jumpUrl = null;
					log.jumpUrl = url;
				} else {
					// Only a URL built from an address clears the redirect flag, so the header
					// handling below knows which kind of attempt this is.
					isJump = false;
					// http
					if (request.isHttps == false) {
						// 判断用户是否指定端口号，指定则走用户的端口，否则走系统默认的80端口
						if (accessIP.port != -1) {
							// 指定其他端口号
							url = "http://" + accessIP.ip + ":" + accessIP.port;
						} else {
							// 走默认的80端口
							url = "http://" + accessIP.ip;
						}
					} else {
						// 走https协议
						// 判断用户是否指定端口号，指定则走用户的端口，否则走系统默认的443端口
						if (accessIP.port != -1) {
							// 指定其他端口号
							url = "https://" + accessIP.ip + ":" + accessIP.port;
						} else {
							// 走默认的443端口
							url = "https://" + accessIP.ip;
						}
					}

					// 拼接URL和文件路径request.path
					final String urlFile = request.path;
					if (!TextUtils.isEmpty(urlFile)) {
						if (urlFile.startsWith("/")) {
							url = url + urlFile;
						} else {
							url = url + "/" + urlFile;
						}
					}

					log.url = url;
				}

				// The stage number is prefixed to the logged error message to show how far the
				// attempt got before an exception.
				stage = 3;
				Logger.debug();

				final HttpUriRequest httppost = new HttpPost(url);

				Map<String, String> headers;
				headers = new HashMap<String, String>();

				headers.putAll(request.headers);

				// The request headers are copied here only for attempts not following a redirect;
				// redirect attempts copy them in the block below instead.
				if (headers.size() > 0 && !isJump) {
					final Set<String> it = headers.keySet();
					for (final String key : it) {
						httppost.setHeader(key, headers.get(key));
					}
					if (NetConfig.sendOnlineHost) {
						// 带上原始域名
						httppost.setHeader("X-Online-Host", request.host);
					}
				}

				// Tags each attempt, e.g. key "k" on attempt 2 sends "sdk:<version> key:k-2".
				httppost.setHeader("Halley-sdk", "sdk:" + SdkInfo.getSdkVersion()
						+ " key:" + request.key + "-"
						+ currentRequestTimes);

				if (isJump) {
					// When the redirect goes to a host other than the chosen address, the Host
					// header is left out of this attempt's copy.
					if (!accessIP.ip.equalsIgnoreCase(UrlUtils.getHost(url))) {
						headers.remove("Host");
					}
					final Set<String> it = headers.keySet();
					for (final String key : it) {
						httppost.setHeader(key, headers.get(key));
					}

					if (NetConfig.sendOnlineHost) {
						httppost.setHeader("X-Online-Host", UrlUtils.getHost(url));
					}
				}

				final byte[] body = request.body;
				if (body != null && body.length > 0) {
					((HttpPost) httppost).setEntity(new ByteArrayEntity(body));
				}
				stage = 4;
				final HttpParams httpParams = new BasicHttpParams();
				// Automatic redirects are turned off so that 3xx responses reach the switch below,
				// where the loop counts and follows them itself.
				HttpClientParams.setRedirecting(httpParams, false);
				httpClient = new DefaultHttpClient(httpParams);

				NetConfig.configure(httpClient);

				// 设置连接超时时长
				int connectionTimeoutBase; // 单位为秒
				int socketTimeoutBase; // 单位为秒
				// 根据当前网络状况设置超时时长
				if (NetConfig.useShortTimeout()) {
					connectionTimeoutBase = 5;
					socketTimeoutBase = 5;
				} else if (NetConfig.useMediumTimeout()) {
					connectionTimeoutBase = 10;
					socketTimeoutBase = 10;
				} else {
					if (NetConfig.useLongConnectTimeout()) {
						connectionTimeoutBase = 15;
						socketTimeoutBase = 10;
					} else {
						connectionTimeoutBase = 10;
						socketTimeoutBase = 20;
					}
				}
				httpClient.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT,
						connectionTimeoutBase * 1000);
				httpClient.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT,
						socketTimeoutBase * 1000);
				// 不让HttpClient自动重试，由本循环处理重试
				httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
								0, false));
				stage = 5;
				HttpResponse httpResponse = null;
				// 请求准备耗时
				log.prepareTime = (int) (System.currentTimeMillis() - requestStartTs);
				final long executeStartTs = System.currentTimeMillis();
				httpResponse = httpClient.execute(httppost);
				// This covers the whole execute call, including sending the body and receiving the
				// status line and headers.
				response.connectTime = (int) (System.currentTimeMillis() - executeStartTs);
				stage = 6;
				Logger.debug();
				final int httpResponseCode = httpResponse.getStatusLine()
						.getStatusCode();
				response.httpResponse = httpResponse;
				if (httpResponse != null) {
					if (httpResponse.getFirstHeader("Content-Type") != null) {
						contentType = httpResponse.getFirstHeader(
								"Content-Type").getValue();
					}
				}
				log.connectTime = response.connectTime;
				stage = 7;
				switch (httpResponseCode) {
				case 200: {
					InputStream response_in = null;
					response_in = httpResponse.getEntity().getContent();
					stage = 8;
					// 已拿到响应内容，按最后一次请求记录
					isLastReq = true;
					if (request.readBody) {
						// A body of exactly bufferSize bytes fills the buffer and is treated as
						// too long, e.g. buffSize 1024 with a 1024-byte body gives code -1.
						int buffSize = request.bufferSize;

						byte[] buff = null;
						try {
							buff = new byte[buffSize];
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
							try {
								response_in.close();
							} catch (Exception e1) {
								e1.printStackTrace();
							}

							response.code = -8;
							log.errorMessage = "OutOfMemory buffSize:" + buffSize;
							log.receivedSize = buffSize;
							// A return here still runs the finally block, so the attempt is
							// reported and the client shut down.
							return response;
						}
						int size = 0;
						final long readStartTs = System.currentTimeMillis();
						while (size < buffSize) {
							int read = response_in.read(buff, size, buffSize - size);
							if (read == -1) {
								break;
							}
							size += read;
						}
						stage = 9;
						// 计算下载耗时
						response.readTime = (int) (System.currentTimeMillis() - readStartTs);

						log.readTime = response.readTime;
						log.receivedSize = size;
						if (size >= buffSize) {
							// 数据包太大
							log.errorMessage = "Response data too long,size:"
									+ size;
							response.code = -1;
						} else {
							try {
								// The body is copied into an array of its exact length, freeing
								// the oversized read buffer.
								response.data = new byte[size];
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
								try {
									response_in.close();
								} catch (Exception e1) {
									e1.printStackTrace();
								}

								response.code = -8;
								log.errorMessage = "OutOfMemory buffSize:" + buffSize;
								return response;
							}
							System.arraycopy(buff, 0, response.data, 0,
									size);
							response.code = 0;
						}
						try {
							response_in.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// When the body is not read, the stream stays open and the finally block
						// skips the shutdown, leaving httpResponse usable by the caller.
						Logger.info();
						response.code = 0;
					}
					// Only a complete 200 returns here; a too-long body falls through to the
					// finally block and may be retried.
					if (response.code == 0) {
						log.finalFailure = 0;
						return response;
					}
					break;
				}
				case 301:
				case 302:
				case 303:
				case 307: {
					// -21 marks an intermediate redirect, which the finally block does not report.
					response.code = -21;
					stage = 10;
					Header header = null;
					header = httpResponse.getFirstHeader("location");
					if (header != null) {
						jumpUrl = new URL(new URL(url), header.getValue()).toString();
						Logger.info();
					}
					log.redirected = true;

					if (!TextUtils.isEmpty(jumpUrl)) {
						isJump = true;
						// Without redirect following, the caller gets -7 and the target is only
						// logged.
						if (!request.followRedirects) {
							Logger.info();
							response.code = -7;
							return response;
						}
					} else {
						isJump = false;
						// A redirect with no Location gives -6 and clears jumpUrl, so the attempt
						// counter advances.
						response.code = -6;
						jumpUrl = null;
						break;
					}
					break;
				}
				case 204:
				case 408:
				case 502:
				case 503:
				case 504: {
					// These statuses pass through as the response code, and the loop retries them
					// like any other non-success.
					response.code = httpResponseCode;
					break;
				}
				default: {
					response.code = httpResponseCode;
					break;
				}
				}
			} catch (Exception e) {
				Logger.error();
				log.exceptionName = e.getClass().getSimpleName();
				log.errorMessage = stage + " " + UrlUtils.describeError(e);
				// No network overrides the exception type, and -4 also stops all retries in the
				// finally block.
				if (!NetConfig.isNetworkAvailable()) {
					response.code = -4;
				} else if (e instanceof ConnectTimeoutException) {
					response.code = -10;
				} else if (e instanceof SocketTimeoutException) {
					response.code = -11;
				} else if (e instanceof NoHttpResponseException) {
					response.code = -13;
				} else if (e instanceof UnknownHostException) {
					response.code = -14;
				} else if (e instanceof HttpHostConnectException) {
					response.code = -15;
				} else if (e instanceof IllegalArgumentException) {
					response.code = -16;
				} else if (e instanceof IllegalStateException) {
					response.code = -22;
				} else if (e instanceof SocketException) {
					response.code = -12;
				} else {
					response.code = -3;
				}

				// A message containing "Permission" overrides every earlier mapping with -18.
				if (log.errorMessage.contains("Permission")) {
					response.code = -18;
				}
			} finally {
				log.attemptKey = request.key + "-"
						+ currentRequestTimes;
				log.attempt = currentRequestTimes;
				// A redirect does not use up an attempt; the seventh redirect in a row does, and
				// sets -5.
				if (TextUtils.isEmpty(jumpUrl)) {
					currentRequestTimes++;
					redirectCount = 0;
				} else {
					redirectCount++;
					if (redirectCount > 6) {
						currentRequestTimes++;
						response.code = -5;
						redirectCount = 0;
					}
				}
				// 跳转的中间结果不上报
				if (!TextUtils.isEmpty(SdkInfo.getAppKey()) && response.code != -21) {
					// Reports only when an app key is set and the attempt is not an intermediate
					// redirect.
					response.totalTime = (int) (System.currentTimeMillis() - request.startTime);

					log.resultCode = response.code;
					log.contentType = contentType;
					log.totalTime = response.totalTime;
					log.attemptTime = (int) (System.currentTimeMillis() - requestStartTs);
					log.jumpUrl = jumpUrl;

					log.bodyLength = request.body == null ? 0 : request.body.length;
					log.lastAttempt = isLastReq;

					// finalFailure marks a non-zero result on the attempt flagged as last.
					if (isLastReq && log.resultCode != 0) {
						log.finalFailure = 1;
					}

					log.extraInfo = request.extraInfo;

					try {
						// Reporting failures are printed and swallowed so they never change the
						// response.
						Reporter.getInstance().submit(new ReportTask(log));
						request.onAttemptFinished(log);
						Logger.info();
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
				// The connection is kept open only for a 200 whose body was left for the caller to
				// read.
				if (httpClient != null
						&& (request.readBody || response.code != 0)) {
					// 先关闭链接
					httpClient.getConnectionManager().shutdown();
				}
				// -4 and -17 end retries at once, as does an attempt that ran past 6 s in short
				// mode or 10 s otherwise.
				boolean isRetryableCode = ((response.code != -4) && (response.code != -17));
				boolean isTimeOut = isTimedOut(requestStartTs);
				if (!isRetryableCode || isTimeOut) {
					return response;
				}
			}
		}
		// Reached when the attempts run out or the total timeout forced a final attempt.
		return response;
	}
}
