package com.videogo.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The playback time bar's scroller. When the user puts a finger on it the listener hears onUpdate
 * (the screen stops playing), while it scrolls the listener gets the scroll position, at most once
 * per message of the handler, and onRelease when the finger is lifted.
 */
public class TimeBarHorizontalScrollView extends HorizontalScrollView {

	/** Told about the user's use of the time bar. */
	public interface TimeBarListener {
		/** The bar has scrolled to this position. */
		void onTimeBarScrolled(int scrollX);

		/** The user has taken hold of the bar. */
		void onUpdate();

		/** The user has let go of the bar. */
		void onRelease();
	}

	static final int MSG_UPDATE_TIME_BAR = 272;

	TimeBarListener callback;
	private final Handler handler = new TimeBarHandler(this);

	public TimeBarHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeBarListener(TimeBarListener listener) {
		callback = listener;
	}

	/** Reports the current position to the listener. */
	static void updateTimeBar(TimeBarHorizontalScrollView view) {
		if (view.callback != null) {
			view.callback.onTimeBarScrolled(view.getScrollX());
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!handler.hasMessages(MSG_UPDATE_TIME_BAR)) {
			handler.sendEmptyMessage(MSG_UPDATE_TIME_BAR);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN && callback != null) {
			post(new TimeBarUpdater(this));
		}
		boolean handled = super.onTouchEvent(event);
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && callback != null) {
			callback.onRelease();
		}
		return handled;
	}
}
