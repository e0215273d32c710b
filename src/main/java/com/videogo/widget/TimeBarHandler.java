/*
 * Handler bound to a TimeBarHorizontalScrollView. A message whose what is 272 runs the view's
 * static updateTimeBar, and every other message is ignored.
 */
package com.videogo.widget;

import android.os.Handler;
import android.os.Message;

final class TimeBarHandler extends Handler {

	final TimeBarHorizontalScrollView scrollView;
	
	TimeBarHandler(final TimeBarHorizontalScrollView view) {
		this.scrollView = view;
	}
	
	 @Override
	 public final void handleMessage(Message msg) {
		 switch (msg.what) {
		 // Message code that triggers a time bar update.
		 case 272:
			 TimeBarHorizontalScrollView.updateTimeBar(this.scrollView);
			 break;
		 default:
			 break;
		 }
	 }

}
