/*
 * Builds one equally wide, centred TextView per entry of the textArray attribute. Each tab stores
 * its index under tag_key_position and shares one TabSwitchClickListener.
 */
package com.videogo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renririx.R;

/** A row of tabs, one per entry of the textArray attribute; each tab holds its index as a tag. */
public class TabSwitch extends LinearLayout {

	public interface OnTabSelectedListener {
	}

	OnTabSelectedListener listener;

	public TabSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabSwitch);
		// getTextArray gives null when the attribute is absent, and then no tabs are added.
		CharSequence[] texts = a.getTextArray(R.styleable.TabSwitch_textArray);
		a.recycle();
		if (texts != null) {
			OnClickListener clickListener = new TabSwitchClickListener(this);
			for (int i = 0; i < texts.length; i++) {
				TextView tab = new TextView(context);
				tab.setText(texts[i]);
				tab.setGravity(Gravity.CENTER);
				tab.setTag(R.id.tag_key_position, i);
				tab.setOnClickListener(clickListener);
				// Width 0 with weight 1 gives every tab an equal share of the row.
				addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			}
		}
	}
}
