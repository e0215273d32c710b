/*
 * Handles the done button of the search result screen. When addState is 2 it first brings back
 * AlarmMainActivity, and in every case it then finishes this screen.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.view.View;

/**
 * SearchDefendResultCloseClickListener 完成按钮监听
 * 
 */
final class SearchDefendResultCloseClickListener implements View.OnClickListener {
    final SearchDefendResultActivity activity;
    
    SearchDefendResultCloseClickListener(SearchDefendResultActivity mSearchDefendResultActivity)
    {
        this.activity = mSearchDefendResultActivity;
    }
    
    @Override
    public void onClick(View view) {
        // State 2 is set by SearchDefendResultSubscriber when addDefend completes. In states 0, 1
        // or 3 only this screen closes.
        if (activity.addState ==  2)
        {
            Intent intent = new Intent(activity, AlarmMainActivity.class);
            // A running
            // AlarmMainActivity is reused and activities above it are closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
