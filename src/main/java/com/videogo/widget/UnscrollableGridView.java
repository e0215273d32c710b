package com.videogo.widget;

import android.content.Context;
import android.widget.GridView;

/** A GridView as tall as all its rows, for use inside a scrolling parent. */
public class UnscrollableGridView extends GridView {

	public UnscrollableGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
