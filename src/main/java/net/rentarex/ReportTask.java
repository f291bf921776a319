/*
 * A Runnable that writes one attempt's key and summary to the debug log.
 */
package net.rentarex;

import android.util.Log;

final class ReportTask implements Runnable {
	private final RequestLog log;

	ReportTask(RequestLog log) {
		this.log = log;
	}

	@Override
	public void run() {
		Log.d("Reporter", log.attemptKey + log);
	}
}
