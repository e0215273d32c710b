/*
 * Installs itself as the default uncaught exception handler for the process when constructed, and
 * remembers the handler it replaced. On a crash it reports to the listener, passing the throwable
 * only when AnalyticsConfig.CATCH_EXCEPTION is on. It then chains to the remembered handler.
 */
package com.umeng.analytics.report;

import com.umeng.analytics.AnalyticsConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;
    private CrashListener reporter;

    public CrashHandler() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (handler != this) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public final void setCrashListener(CrashListener reporter) {
        this.reporter = reporter;
    }

    public void uncaughtException(Thread thread, Throwable ex) {
        if (AnalyticsConfig.CATCH_EXCEPTION) {
            this.reporter.onCrash(ex);
        } else {
            this.reporter.onCrash(null);
        }

        // Chains only when a previous handler existed and that handler is not the current default,
        // so it is not called twice through the default path.
        if (defaultHandler != null && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
