/*
 * Two-tab title bar. It inflates its layout, keeps each tab's container and number label, tags
 * each tab with its index and routes clicks through one TabTitleBarClickListener. After every
 * layout it recomputes both tabs' horizontal centres. On the first layout it sets the selector
 * view's left margin so the selector is centred under the current tab.
 */
package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renririx.R;

public class TabTitleBar extends FrameLayout {

	private ViewGroup[] tabViews;
	private TextView[] numberViews;
	private LinearLayout.LayoutParams selectorParams;
	private View selector;
	private int[] tabCenters;
	private boolean layoutPending = true;
	OnTabSelectedListener tabListener;
	private OnClickListener clickListener;

	public TabTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Both arrays are sized for exactly two tabs, and initViews fills both slots from the
		// inflated layout.
		tabViews = new ViewGroup[2];
		numberViews = new TextView[2];
		tabCenters = new int[2];
		initViews();
	}

	/**
	 * Index into tabCenters, so it must be 0 or 1.
	 */
	private int currentTab = 0;

	private void initViews() {
		LayoutInflater lin = LayoutInflater.from(getContext());
		lin.inflate(R.layout.tab_title_bar, this);
		tabViews[0] = (ViewGroup) findViewById(R.id.tab_alarm);
		tabViews[0].setEnabled(false);
		tabViews[1] = (ViewGroup) findViewById(R.id.tab_leave);
		numberViews[0] = (TextView) findViewById(R.id.tab_alarm_number);
		numberViews[1] = (TextView) findViewById(R.id.tab_leave_number);
		selector = findViewById(R.id.selector);
		selectorParams = (LinearLayout.LayoutParams) selector.getLayoutParams();
		clickListener = new TabTitleBarClickListener(this);
		for (int i = 0; i < tabViews.length; i++) {
			ViewGroup vgroup = tabViews[i];
			// TabTitleBarClickListener reads this index back as an Integer.
			vgroup.setTag(R.id.tag_key_position, i);
			vgroup.setOnClickListener(clickListener);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Each centre is the midpoint of the tab's left and right edges; a tab spanning 0 to 540
		// gives 270.
		tabCenters[0] = (tabViews[0].getRight() + tabViews[0].getLeft()) / 2;
		tabCenters[1] = (tabViews[1].getRight() + tabViews[1].getLeft()) / 2;
		if (layoutPending) {
			// With centre 270 and a selector 100 wide, leftMargin is 220. layoutPending is
			// cleared, so the layout pass that requestLayout triggers does not move the selector
			// again.
			selectorParams.leftMargin = tabCenters[currentTab] - selector.getWidth() / 2;
			selector.requestLayout();
			layoutPending = false;
		}
	}

	public interface OnTabSelectedListener {
	}

}
