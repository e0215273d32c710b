/*
 * Advances the result screen one add step by incrementing addState and redrawing through
 * showAddState; for example, state 0 becomes 1.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * SearchDefendResultNextClickListener 下一步按钮监听
 * 
 */
final class SearchDefendResultNextClickListener implements View.OnClickListener {
    final SearchDefendResultActivity activity;
    
    SearchDefendResultNextClickListener(SearchDefendResultActivity mSearchDefendResultActivity)
    {
        this.activity = mSearchDefendResultActivity;
    }
    
    @Override
    public void onClick(View view) {
        activity.addState = activity.addState + 1;
        activity.showAddState();
    }
}
