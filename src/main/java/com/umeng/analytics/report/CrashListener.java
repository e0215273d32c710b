package com.umeng.analytics.report;

/** Told by {@link CrashHandler} about an uncaught exception (null when exceptions are not caught). */
public interface CrashListener {

    void onCrash(Throwable error);
}
