/*
 * Keeps the message tabs consistent when the pager lands on a new page. Every loaded tab leaves
 * check mode, and the edit switch is unchecked and shown only for pages flagged in tabHasEdit. The
 * title bar then highlights the same index.
 */
package com.welrivik.xdenvision.message;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

final class MessageTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final MessageTabActivity activity;

    MessageTabPageChangeListener(final MessageTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(final int i, final float f, final int j) {
    }

    @Override
    public void onPageSelected(final int i) {
        for (int j = 0; j < activity.tabIds.length; j++) {
            final Activity activity2 = activity.getLocalActivityManager().getActivity(activity.tabIds[j]);
            // Tabs whose activity has not been created yet come back null and are skipped.
            if (activity2 != null) {
                ((com.videogo.b.CheckModeList) activity2).setCheckMode(false);
            }
        }
        activity.editCheck.setVisibility(activity.tabHasEdit[i] ? View.VISIBLE : View.GONE);
        activity.editCheck.setChecked(false);
        activity.switchTitleBar.setSelectedTab(i);
    }

    @Override
    public void onPageScrollStateChanged(final int i) {
    }

}
