/*
 * A singleton that runs submitted report tasks one at a time, in submission order, on one
 * background thread.
 */
package net.rentarex;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Reporter {
	private static final Reporter INSTANCE = new Reporter();
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	static Reporter getInstance() {
		return INSTANCE;
	}

	void submit(ReportTask task) {
		executor.execute(task);
	}
}
