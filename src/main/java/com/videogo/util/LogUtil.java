/*
 * Wraps android.util.Log for the SDK layer: seven core methods pick the level (verbose, debug,
 * info, warn, error, with a Throwable form for debug and error) and pass a null message on as the
 * text "null". The other methods are alias names that forward to those core methods, so whichever
 * name a caller uses reaches the same log output.
 */
package com.videogo.util;

import android.util.Log;

/**
 * Log helper of the SDK layer: every form writes through android.util.Log with the caller's tag.
 */
public class LogUtil {
    /**
     * Gives Log a non-null message, so a null msg shows up as the word null.
     */
    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void verboseLog(String tag, String msg) {
        Log.v(tag, text(msg));
    }

    public static void debugLog(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debugLog(String tag, String msg, Throwable tr) {
        Log.d(tag, text(msg), tr);
    }

    public static void infoLog(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void warnLog(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void errorLog(String tag, String msg, Throwable tr) {
        Log.e(tag, text(msg), tr);
    }

    /**
     * debug, log and printLog all write at debug level through debugLog.
     */
    public static void debug(String tag, String msg) {
        debugLog(tag, msg);
    }

    public static void log(String tag, String msg) {
        debugLog(tag, msg);
    }

    public static void printLog(String tag, String msg) {
        debugLog(tag, msg);
    }

    public static void info(String tag, String msg) {
        infoLog(tag, msg);
    }

    public static void warn(String tag, String msg) {
        warnLog(tag, msg);
    }

    /**
     * error and the Throwable aliases below all end in errorLog, which lets Log append the stack
     * trace after the message.
     */
    public static void error(String tag, String msg) {
        errorLog(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        errorLog(tag, msg, tr);
    }

    public static void debugWithThrowable(String tag, String msg, Throwable tr) {
        debugLog(tag, msg, tr);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        errorLog(tag, msg, tr);
    }

    public static void logError(String tag, String msg, Throwable tr) {
        errorLog(tag, msg, tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        errorLog(tag, msg, tr);
    }

    public static void logThrowable(String tag, String msg, Throwable tr) {
        errorLog(tag, msg, tr);
    }

    /**
     * The stack trace becomes the message itself, with no separate text in front of it.
     */
    public static void printErrStackTrace(String tag, Throwable tr) {
        Log.e(tag, Log.getStackTraceString(tr));
    }
}
