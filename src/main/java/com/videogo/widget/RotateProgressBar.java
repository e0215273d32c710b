package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A small spinning wheel, e.g. in a title bar while a page loads. */
public class RotateProgressBar extends ProgressBar {

	public RotateProgressBar(Context context) {
		this(context, null);
	}

	public RotateProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleSmall);
		setIndeterminate(true);
	}
}
