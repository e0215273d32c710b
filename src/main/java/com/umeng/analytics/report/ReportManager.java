/*
 * Provides a single process-wide entry point that forwards records to a DefaultReporter and
 * schedules report attempts through TaskExecutor. Session records schedule a mode 1 attempt,
 * errors schedule a mode 4 attempt and send() schedules a full send. Events and session ids are
 * only stored.
 */
package com.umeng.analytics.report;

import android.content.Context;

import com.umeng.analytics.TaskExecutor;
import com.umeng.analytics.model.ErrorRecord;
import com.umeng.analytics.model.EventRecord;
import com.umeng.analytics.model.SessionRecord;

public final class ReportManager {

    private static ReportManager instance = null;
    Reporter reporter;
    private Context context = null;

    private ReportManager(Context ctx) {
        // Keeps the application context, not the caller's context, for the lifetime of the
        // singleton.
        this.context = ctx.getApplicationContext();
        this.reporter = new DefaultReporter(this.context);
    }

    /**
     * Returns null if called with a null context before the instance exists. Later calls ignore
     * their context.
     */
    public synchronized static ReportManager getInstance(Context ctx) {
        if (ReportManager.instance == null && ctx != null) {
            ReportManager.instance = new ReportManager(ctx);
        }
        return ReportManager.instance;
    }

    public final void addSessionRecord(SessionRecord sessionImpl) {
        this.reporter.addSessionRecord(sessionImpl);
        this.triggerReport(1);
    }

    public final void addEvent(EventRecord ekv) {
        this.reporter.addEvent(ekv);
    }

    public final void addError(ErrorRecord umAnalyticsData) {
        if (umAnalyticsData != null) {
            this.reporter.addError(umAnalyticsData);
        }
        // The mode 4 attempt is scheduled even when the error is null.
        this.triggerReport(4);
    }

    public final void setSessionId(String id) {
        if (id != null) {
            this.reporter.setSessionId(id);
        }
    }

    private void triggerReport(int mode) {
        TaskExecutor.execute(new ReportTask(this, mode));
    }

    public final void send() {
        TaskExecutor.execute(new SendTask(this));
    }
}
