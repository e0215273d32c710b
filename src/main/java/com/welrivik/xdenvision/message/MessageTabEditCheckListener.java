/*
 * Turns edit (check) mode on or off in the page the ViewPager shows when the edit switch changes,
 * and logs a usage event when it turns on. The pager's current index selects the tab id, so tabIds
 * must follow page order. When the parent is MainTabActivity, the bottom navigation bar is hidden
 * during editing and shown again afterwards.
 */
package com.welrivik.xdenvision.message;

import android.widget.CompoundButton;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.main.MainTabActivity;

/**
 * Edit toggle for the page currently shown. That page's activity must implement com.videogo.b.CheckModeList,
 * or the cast throws.
 */
final class MessageTabEditCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageTabActivity activity;

    MessageTabEditCheckListener(final MessageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundbutton, final boolean flag) {
        if (flag) {
            HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_EDIT);
        }
        ((com.videogo.b.CheckModeList) activity.getLocalActivityManager().getActivity(activity.tabIds[activity.viewPager.getCurrentItem()])).setCheckMode(flag);
        if (activity.getParent() instanceof MainTabActivity) {
            final MainTabActivity mainTabActivity = (MainTabActivity) activity.getParent();
            final boolean flag2;
            if (!flag) {
                flag2 = true;
            } else {
                flag2 = false;
            }
            mainTabActivity.setNaviBarVisible(flag2);
        }
    }
}
