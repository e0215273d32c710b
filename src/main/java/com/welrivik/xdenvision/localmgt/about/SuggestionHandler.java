/*
 * Handles status messages for the suggestion screen on the handler's thread. Message code 1 shows
 * failure or success depending on arg1, and on success also empties the content box. Any other
 * code is ignored.
 */
package com.welrivik.xdenvision.localmgt.about;

import android.os.Handler;
import android.os.Message;

final class SuggestionHandler extends Handler {
	final SuggestionActivity activity;

	SuggestionHandler(SuggestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// arg1: 0 = sending failed, otherwise sent
			if(msg.arg1==0){
				SuggestionActivity.showSubmitFailed(activity);
			}else {
				SuggestionActivity.showSubmitSuccess(activity);
				activity.contentEdit.setText("");
			}
			break;
		default:
			break;
		}
	}

}
