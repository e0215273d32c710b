/*
 * Click handler attached to a TabSwitch. When the switch has a listener set, it reads the clicked
 * view's tag_key_position tag as an Integer.
 */
package com.videogo.widget;

import android.view.View;

import com.renririx.R;

final class TabSwitchClickListener implements View.OnClickListener {

	final TabSwitch tabSwitch;

	TabSwitchClickListener(final TabSwitch tabSwitch) {
		this.tabSwitch = tabSwitch;
	}

	@Override
	public final void onClick(final View v) {
		if (this.tabSwitch.listener != null) {
			((Integer) v.getTag(R.id.tag_key_position)).intValue();
		}
	}

}
