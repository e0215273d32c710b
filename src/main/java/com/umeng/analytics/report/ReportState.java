package com.umeng.analytics.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * What the reporter remembers between sends: when it last sent, and a header waiting to go out with the
 * next report.
 */
public final class ReportState {

    private static final long RESET_INTERVAL = 24L * 60 * 60 * 1000;

    private final SharedPreferences preferences;
    public long lastSendTime;

    public ReportState(Context context) {
        this.preferences = context.getSharedPreferences("umeng_report_state", Context.MODE_PRIVATE);
        this.lastSendTime = preferences.getLong("last_send_time", 0L);
    }

    public boolean hasPendingHeader() {
        return preferences.contains("pending_header");
    }

    public byte[] getHeaderData() {
        String header = preferences.getString("pending_header", null);
        return header == null ? null : Base64.decode(header, Base64.DEFAULT);
    }

    /** A day after the last send the counters start again. */
    public boolean needsReset() {
        return System.currentTimeMillis() - lastSendTime > RESET_INTERVAL;
    }

    public void reset() {
        preferences.edit().remove("pending_header").apply();
    }

    public void markSent() {
        lastSendTime = System.currentTimeMillis();
        preferences.edit().putLong("last_send_time", lastSendTime).remove("pending_header").apply();
    }
}
