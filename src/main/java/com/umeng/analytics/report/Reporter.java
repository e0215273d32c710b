/*
 * Contract for collecting sessions, events and errors and for sending them, either on request
 * through send or conditionally through tryReport with a numeric mode.
 */
package com.umeng.analytics.report;

import com.umeng.analytics.model.ErrorRecord;
import com.umeng.analytics.model.EventRecord;
import com.umeng.analytics.model.SessionRecord;

public interface Reporter {
    public boolean tryReport(int mode);

    public void setSessionId(String sessionID);

    public void send();

    public void addSessionRecord(SessionRecord sessionImpl);

    public void addEvent(EventRecord ekv);

    public void addError(ErrorRecord umAnalyticsData);
}
