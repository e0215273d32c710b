// Stand-in for Umeng TaskExecutor (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs analytics tasks one after another on a background thread. */
public class TaskExecutor {

	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static void execute(final Task task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				task.perform();
			}
		});
	}
}
