/*
 * Click handler that closes the notice banner.
 */
package com.welrivik.xdenvision.cameralist;

import android.view.View;

import com.videogo.alarm.NoticeInfo;
import com.videogo.common.NoticeStore;

final class DismissNoticeClickListener implements android.view.View.OnClickListener {

    final CameraListActivity activity;

    DismissNoticeClickListener(CameraListActivity cameralistactivity) {
        super();
        activity = cameralistactivity;
    }

    @Override
    public final void onClick(View view) {
        // Clearing the stored notice makes SytemMessageUtil.getNoticeIntent return null afterward,
        // not just hide the banner.
        NoticeStore.getInstance().setNoticeInfo((NoticeInfo) null);
        activity.advertiseLayout.setVisibility(View.GONE);
    }
}
