package com.welrivik.xdenvision.message;

import com.videogo.widget.SwitchTitleBar;

/**
 * A title-bar tab choice moves the pager to that index with smooth scrolling.
 */
final class MessageTabSwitchListener implements SwitchTitleBar.a {
    final MessageTabActivity activity;

    MessageTabSwitchListener(final MessageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int i) {
        activity.viewPager.setCurrentItem(i, true);
    }
}
