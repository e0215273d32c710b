/*
 * Buffers analytics records in memory until they are taken for sending. Session records, events
 * and other records go into the current SessionData, while errors and the header go straight into
 * the current MessageBody. takeMessageBody folds a finished session into the body, hands the body
 * over and starts fresh ones. The mutators and takeMessageBody are synchronized on this object, so
 * no record is added halfway through the swap.
 */
package com.umeng.analytics.report;

import android.content.Context;

import com.umeng.analytics.model.ErrorRecord;
import com.umeng.analytics.model.EventRecord;
import com.umeng.analytics.model.Header;
import com.umeng.analytics.model.MessageBody;
import com.umeng.analytics.model.SessionData;
import com.umeng.analytics.model.SessionRecord;

import java.util.ArrayList;

public abstract class ReportCache implements Reporter {

    private SessionData session;
    private Context context;
    private MessageBody current;
    private String pendingId;

    public ReportCache(Context ctx) {
        this.current = new MessageBody();
        this.session = new SessionData();
        this.pendingId = null;
        this.context = ctx;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * The base answer is true without sending anything.
     */
    public boolean tryReport(int mode) {
        return true;
    }

    public final int getCachedCount() {
        // Counts buffered items and adds one for a set header. For example, 2 session records, 3
        // events, 1 error, no other records and a header give 7.
        int count = this.session.getSessionRecordsSize() + 0 + this.session.getEventsSize() + this.current.getErrorsSize() + this.session.getOtherRecordsSize();
        return this.current.isSetHeader() ? count + 1 : count;
    }

    public final synchronized MessageBody takeMessageBody() {
        // A session id stored by setSessionId is applied only if the current session has none yet.
        if (!this.session.isSetId() && this.pendingId != null) {
            this.session.id = this.pendingId;
        }

        // a session with an id and some content moves into the body
        if (this.session.isSetId() && (this.session.isSetEvents() || this.session.isSetSessionRecords() || this.session.isSetOtherRecords())) {
            MessageBody body = this.current;
            SessionData sessionData = this.session;
            if (body.sessions == null) {
                body.sessions = new ArrayList<SessionData>();
            }
            body.sessions.add(sessionData);
            this.session = new SessionData();
        }

        // A session that lacks an id or content stays in place and keeps collecting records for a
        // later call.
        MessageBody taken = this.current;
        this.current = new MessageBody();
        return taken;
    }

    public final synchronized void addSessionRecord(SessionRecord sessionImpl) {
        SessionData sessionData = this.session;
        if (sessionData.sessionRecords == null) {
            sessionData.sessionRecords = new ArrayList<SessionRecord>();
        }
        sessionData.sessionRecords.add(sessionImpl);
    }

    public final synchronized void addEvent(EventRecord ekv) {
        SessionData sessionData = this.session;
        if (sessionData.events == null) {
            sessionData.events = new ArrayList<EventRecord>();
        }
        sessionData.events.add(ekv);
    }

    public final synchronized void addError(ErrorRecord umAnalyticsData) {
        MessageBody body = this.current;
        if (body.errors == null) {
            body.errors = new ArrayList<ErrorRecord>();
        }
        body.errors.add(umAnalyticsData);
    }

    public final synchronized void setHeader(Header header) {
        this.current.header = header;
    }

    public final synchronized void setSessionId(String sessionId) {
        // The id is only remembered here and reaches the session at the next takeMessageBody.
        this.pendingId = sessionId;
    }

}
