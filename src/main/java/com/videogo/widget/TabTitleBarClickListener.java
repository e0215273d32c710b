/*
 * Click handler attached to a TabTitleBar. When the bar has a tab listener set, it reads the
 * clicked view's tag_key_position tag as an Integer.
 */
package com.videogo.widget;

import android.view.View;

import com.renririx.R;

final class TabTitleBarClickListener implements View.OnClickListener {
	
	final TabTitleBar titleBar;
	
	TabTitleBarClickListener(final TabTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(final View v) {
		if (this.titleBar.tabListener != null) {
			((Integer) v.getTag(R.id.tag_key_position)).intValue();
		}
	}

}
