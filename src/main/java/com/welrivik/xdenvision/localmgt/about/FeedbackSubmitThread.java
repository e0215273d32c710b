/*
 * Sends one feedback object through the shared API client on a worker thread. It reports the
 * outcome to the suggestion screen through sendStatus: 1 on success, and 0 on a false result or an
 * SDK exception.
 */
package com.welrivik.xdenvision.localmgt.about;

import com.videogo.restful.bean.req.Feedback;
import com.videogo.restful.exception.VideoGoNetSDKException;

final class FeedbackSubmitThread extends Thread {
	final SuggestionActivity activity;
	final Feedback feedback;

	FeedbackSubmitThread(SuggestionActivity activity, Feedback feedback) {
		this.activity = activity;
		this.feedback = feedback;
	}

	@Override
	public final void run() {
		try {
			boolean result = com.videogo.restful.AbstractApiClient.getInstance().sendFeedback(feedback);
			if (result){
				activity.sendStatus(1);
			} else 
				activity.sendStatus(0);
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			activity.sendStatus(0);
		}
	}
}
