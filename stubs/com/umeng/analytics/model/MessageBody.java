// Stand-in for Umeng MessageBody (the SDK is served only as an AAR). It keeps its data on the device; nothing is sent.
package com.umeng.analytics.model;

import java.util.ArrayList;

/** One report: its header, the sessions and the errors. */
public class MessageBody {

	public Header header;
	public ArrayList<SessionData> sessions;
	public ArrayList<ErrorRecord> errors;

	public boolean isSetHeader() {
		return header != null;
	}

	public int getErrorsSize() {
		return errors == null ? 0 : errors.size();
	}
}
