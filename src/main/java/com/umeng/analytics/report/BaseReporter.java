package com.umeng.analytics.report;

import android.content.Context;

import com.google.gson.Gson;
import com.umeng.analytics.model.MessageBody;

import java.nio.charset.Charset;

/** A {@link ReportCache} that turns the cached records into a report message. */
public abstract class BaseReporter extends ReportCache {

    public BaseReporter(Context context) {
        super(context);
    }

    /** The cached records as one message, or null when there is nothing to report. */
    protected byte[] buildMessage() {
        MessageBody body = takeMessageBody();
        if (!body.isSetHeader() && body.getErrorsSize() == 0 && body.sessions == null) {
            return null;
        }
        return new Gson().toJson(body).getBytes(Charset.forName("UTF-8"));
    }

    /** Sends now, whatever the policy says. */
    @Override
    public void send() {
        tryReport(2);
    }
}
