/*
 * Click handler for SwitchTitleBar tabs. It reads the clicked tab's index from its position tag
 * and reports it to the title bar's tab-select listener.
 */
package com.videogo.widget;

import android.view.View;

import com.renririx.R;

final class SwitchTitleBarClickListener implements View.OnClickListener {

	final SwitchTitleBar titleBar;

	SwitchTitleBarClickListener(final SwitchTitleBar titleBar) {
		this.titleBar = titleBar;
	}

	@Override
	public final void onClick(final View v) {
		if (this.titleBar.tabSelectListener != null) {
			// The clicked view must carry an Integer under tag_key_position. The tab index is
			// passed to the title bar's listener only when one is set.
			this.titleBar.tabSelectListener
					.onTabSelected((Integer) v.getTag(R.id.tag_key_position));
		}
	}

}
