/*
 * Closes SearchDefendIdActivity with finish on click, without going through onBackPressed, so any
 * override of it there is not run.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * SearchDefendIdBackClickListener 返回按钮监听
 * 
 */
final class SearchDefendIdBackClickListener implements View.OnClickListener {
    final SearchDefendIdActivity activity;
    
    SearchDefendIdBackClickListener(SearchDefendIdActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
