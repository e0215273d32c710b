/*
 * Inline waiting indicator built from the wait_dialog layout inflated into a centred inner layout,
 * with its message text cleared and hidden. remove detaches the view from the Activity's content
 * frame unless the Activity is finishing; the context must be an Activity.
 */
package com.videogo.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renririx.R;

public final class WaitTextView extends LinearLayout {
	private TextView messageView = null;

	public WaitTextView(Context context) {
		super(context);

		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.messageView = ((TextView) LayoutInflater.from(context).inflate(R.layout.wait_dialog, layout).findViewById(R.id.wait_tv));
		this.messageView.setText(null);
		// With null text the check gives GONE, so the message starts hidden.
		this.messageView.setVisibility(TextUtils.isEmpty(null) ? View.GONE : View.VISIBLE);
	}

	public final void remove() {
		Activity activity = ((Activity) getContext());
		if (!activity.isFinishing()) {
			ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
			contentView.removeView(this);
		}
	}
}
