/*
 * Turns edit (check) mode on or off in the first tab's embedded activity when the edit switch
 * changes, and logs a usage event when it turns on. It always uses tabIds[0], whatever page is
 * showing, and the cast needs that activity to implement CheckModeList.
 */
package com.welrivik.xdenvision.message;

import android.widget.CompoundButton;

import com.videogo.stat.HikStat;
import com.welrivik.xdenvision.main.MainTabActivity;

final class FirstTabEditCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MessageTabActivity activity;

    FirstTabEditCheckListener(final MessageTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundbutton, final boolean flag) {
        if (flag) {
            HikStat.onEvent(activity, com.videogo.stat.HikAction.ACTION_MESSAGE_EDIT);
        }
        ((com.videogo.b.CheckModeList) activity.getLocalActivityManager().getActivity(activity.tabIds[0])).setCheckMode(flag);
        // The navigation bar is shown exactly when edit mode is off. When this screen has a parent
        // other than MainTabActivity, no bar is changed.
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
