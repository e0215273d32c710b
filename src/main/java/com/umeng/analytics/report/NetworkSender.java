package com.umeng.analytics.report;

import android.content.Context;

/**
 * Sends a report envelope. Results: 1 = not sent (the reporter keeps the envelope and tries again),
 * 2 = sent and the cache may be cleared, 3 = sent. No analytics leaves the device here: every send is
 * answered as not sent, so the envelope stays in the app's storage.
 */
public final class NetworkSender {

    private final Context context;
    private ReportState state;

    public NetworkSender(Context context) {
        this.context = context;
    }

    public void setState(ReportState state) {
        this.state = state;
    }

    public int send(byte[] envelope) {
        return 1;
    }
}
