/*
 * Task that, when performed, calls tryReport on the manager's reporter with the mode given at
 * construction; the field named policy holds that mode.
 */
package com.umeng.analytics.report;

import com.umeng.analytics.Task;

final class ReportTask extends Task {
    final int policy;
    final ReportManager manager;

    ReportTask(ReportManager reportManager, int mode) {
        this.manager = reportManager;
        this.policy = mode;
    }

    @Override
    public final void perform() {
        this.manager.reporter.tryReport(this.policy);
    }
}
