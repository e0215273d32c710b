package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renririx.R;

/**
 * A title bar with two tabs in the middle (the selected one is marked) and an optional check button
 * on the right.
 */
public class SwitchTitleBar extends FrameLayout {

	/** Told when a tab is tapped. */
	public interface OnTabSelectedListener {
		void onTabSelected(int index);
	}

	OnTabSelectedListener tabSelectListener;
	private final ViewGroup[] tabs = new ViewGroup[2];
	private final LinearLayout rightLayout;

	public SwitchTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.switch_title_bar, this);
		if (getBackground() == null) {
			setBackgroundColor(0xFFF7F7F7);
		}
		setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
		tabs[0] = (ViewGroup) findViewById(R.id.tab_1);
		tabs[1] = (ViewGroup) findViewById(R.id.tab_2);
		rightLayout = (LinearLayout) findViewById(R.id.title_right);
		OnClickListener clickListener = new SwitchTitleBarClickListener(this);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setTag(R.id.tag_key_position, i);
			tabs[i].setOnClickListener(clickListener);
		}
		setSelectedTab(0);
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		tabSelectListener = listener;
	}

	/** Marks the tab at index as selected. */
	public void setSelectedTab(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}

	/**
	 * A check button on the right, labelled uncheckedText until checked and checkedText while checked
	 * (TitleBarCheckedChangeListener relabels it before the listener is called).
	 */
	public CheckBox addRightCheckButton(CharSequence checkedText, CharSequence uncheckedText,
			CompoundButton.OnCheckedChangeListener listener) {
		CheckBox checkBox = new CheckBox(getContext());
		checkBox.setButtonDrawable(new android.graphics.drawable.ColorDrawable(0));
		checkBox.setText(uncheckedText);
		checkBox.setTextSize(16);
		checkBox.setOnCheckedChangeListener(new TitleBarCheckedChangeListener(null, checkedText, uncheckedText, listener));
		rightLayout.addView(checkBox, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return checkBox;
	}
}
