/*
 * Title-bar tab taps move the ViewPager to the same index with a smooth scroll, so tab and page
 * indexes must line up.
 */
package com.welrivik.xdenvision.message;

import com.videogo.widget.SwitchTitleBar;

final class MessageTabSwitchListener implements SwitchTitleBar.OnTabSelectedListener {
    final MessageTabActivity activity;

    MessageTabSwitchListener(final MessageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(final int i) {
        activity.viewPager.setCurrentItem(i, true);
    }
}
