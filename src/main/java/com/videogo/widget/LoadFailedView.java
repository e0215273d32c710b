/*
 * Full-screen retry overlay. show stores a retry listener and adds the view to the Activity's
 * content, and a tap on the inner layout runs the listener and removes the overlay. The context
 * must be an Activity, since both show and the click handler cast it.
 */
package com.videogo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.util.Utils;
import com.renririx.R;

public final class LoadFailedView extends LinearLayout {
	View.OnClickListener retryListener;

    public LoadFailedView(Context context) {
		super(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundResource(R.color.common_bg);
		// CENTER puts the retry text in the middle both ways.
		layout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The inner layout starts 44dp down, so the top strip of the overlay has neither the
		// background nor the tap handler.
		layoutParams.topMargin = Utils.dip2px(context, 44.0F);
		
		addView(layout, layoutParams);
		TextView textView = new TextView(context);
		textView.setText(R.string.touch_to_load);
		// The retry icon is drawn above the text.
		textView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(R.drawable.palyback_retry), null, null);
		textView.setTextColor(context.getResources().getColor(R.color.common_sub_text));
		textView.setCompoundDrawablePadding(Utils.dip2px(context, 5.0F));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
		layout.addView(textView);
		layout.setOnClickListener(new LoadFailedClickListener(this));
	}
    
    
	public final void show(View.OnClickListener listener) {
		this.retryListener = listener;
		Activity activity = ((Activity) getContext());
		// Nothing is added once the Activity is finishing, though the listener is still stored.
		if (!activity.isFinishing())
			activity.addContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
}
