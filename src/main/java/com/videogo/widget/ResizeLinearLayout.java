package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard shows or hides, seen as the layout
 * losing or getting back more than a quarter of its height.
 */
public class ResizeLinearLayout extends LinearLayout {

	public interface SizeChangeListener {
		void onKeyboardShown();

		void onKeyboardHidden();
	}

	private SizeChangeListener listener;
	private boolean layoutSuspended;

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(SizeChangeListener listener) {
		this.listener = listener;
	}

	/** Whether the screen has moved its content for the keyboard and keeps it so. */
	public boolean getLayoutSuspended() {
		return layoutSuspended;
	}

	public void setLayoutSuspended(boolean suspended) {
		layoutSuspended = suspended;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener == null || oldh == 0 || w != oldw) {
			return;
		}
		if (oldh - h > oldh / 4) {
			listener.onKeyboardShown();
		} else if (h - oldh > h / 4) {
			listener.onKeyboardHidden();
		}
	}
}
