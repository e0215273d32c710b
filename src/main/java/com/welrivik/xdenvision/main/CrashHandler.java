/*
 * Process-wide uncaught exception handler. It shows a crash toast on a helper thread, gathers
 * version info and every static field of Build into a Properties map, and writes that map with the
 * stack trace chain to a private app file. It then waits three seconds and kills the process.
 * install must run first, because it sets the static context that both the file write and
 * CrashToastThread use.
 */
package com.welrivik.xdenvision.main;

import android.content.Context;
import android.os.Build;

import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.Properties;

public final class CrashHandler
		implements Thread.UncaughtExceptionHandler {
	/** Instance */
	private static CrashHandler instance;

	/** Properties */
	private Properties properties = new Properties();

	/** Context */
	static Context context;

	/** Default handler */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	/**
	 * Get instance
	 */
	public static CrashHandler getInstance() {
		// Created lazily on first call; every later call returns the same object.
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public final void install(Context ctx) {
		context = ctx;
		// Captures whatever handler is in place before replacing it, so a second install would
		// store this object as its own default.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		// The whole body is guarded, so even if collecting or writing throws, the process is still
		// killed in the catch below.
		try {
			// 吐丝框由子线程来显示
			new CrashToastThread(this).start();

			AppConfig cfg = AppConfig.getInstance();
			// With no AppConfig instance, version name and code fall back to an empty string and
			// 0.
			String so_name = (cfg != null) ? cfg.getVersionName() : "";
			int vc = (cfg != null) ? cfg.getVersionCode() : 0;

			// Collect some infomations
			properties.put("versionName", so_name);
			properties.put("versionCode", String.valueOf(vc));

			// Collect environment info
			Field[] fields = Build.class.getDeclaredFields();
			// Each declared Build field is read reflectively by name. A field whose value is null
			// throws NullPointerException on toString and is logged and skipped, so the loop goes
			// on.
			for (Field field : fields) {
				try {
					field.setAccessible(true);
					properties.put(field.getName(), field.get(null).toString());
					LogUtil.debug("CrashHandler", field.getName() + " : " + field.get(null).toString());
				} catch (SecurityException e) {
					LogUtil.errorWithThrowable("CrashHandler", "Error while collect crash info", e);
				} catch (IllegalAccessException e) {
					LogUtil.errorWithThrowable("CrashHandler", "Error while collect crash info", e);
				} catch (IllegalArgumentException | NullPointerException e) {
					LogUtil.errorWithThrowable("CrashHandler", "Error while collect crash info", e);
				}
			}

			// saveCrashInfoToFile returns the file name or null, so the log shows null when ex was
			// null or writing failed.
			LogUtil.info("CrashHandler", "saveCrashInfoToFile:" + saveCrashInfoToFile(ex));

			try {
				// Keeps the process alive for three seconds, so the toast thread started above can
				// show its message before killProcess.
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				LogUtil.errorWithThrowable("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			LogUtil.errorWithThrowable("CrashHandler", "error : ", e);
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/**
	 * Save error info to file
	 * 
	 * @param ex
	 * @return the file name, or null if nothing was written
	 */
	private String saveCrashInfoToFile(Throwable ex) {
		String crashFile = null;
		if (ex != null) {
			// Get the stack trace
			StringWriter info = new StringWriter();
			PrintWriter printWriter = new PrintWriter(info);
			ex.printStackTrace(printWriter);
			Throwable cause = ex.getCause();
			// Prints each nested cause's trace in turn after the top-level trace, until getCause
			// returns null.
			while (cause != null) {
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			String result = info.toString();
			printWriter.close();
			// The trace goes into the same Properties map as the build fields, so one file holds
			// both.
			properties.put("STACK_TRACE", result);

			// The millisecond timestamp gives each crash a distinct name unless two land in the
			// same millisecond.
			String fileName = "crash-" + System.currentTimeMillis() + ".cr";
			// save to file
			try {
				// MODE_PRIVATE writes into the app's own files directory. This depends on install
				// having set context.
				FileOutputStream trace = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				properties.store(trace, "");
				trace.flush();
				trace.close();
				// Set only after store, flush and close all succeed; any IO failure leaves the
				// result null.
				crashFile = fileName;
			} catch (FileNotFoundException e) {
				LogUtil.errorWithThrowable("CrashHandler", "an error occured while writing report file..." + fileName, e);
			} catch (IOException e) {
				LogUtil.errorWithThrowable("CrashHandler", "an error occured while writing report file..." + fileName, e);
			}
		}
		return crashFile;
	}
}
