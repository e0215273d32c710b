/*
 * Task that asks the manager's reporter to send when performed, as scheduled by
 * ReportManager.send.
 */
package com.umeng.analytics.report;

import com.umeng.analytics.Task;

final class SendTask extends Task {
    final ReportManager manager;

    SendTask(ReportManager reportManager) {
        this.manager = reportManager;
    }

    @Override
    public final void perform() {
        this.manager.reporter.send();
    }
}
