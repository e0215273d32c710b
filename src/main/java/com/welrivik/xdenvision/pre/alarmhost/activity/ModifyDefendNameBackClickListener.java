/*
 * Sends a click to ModifyDefendNameActivity.onBackPressed, so this control is handled the same way
 * as the system back key.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * ModifyDefendNameBackClickListener 返回监听
 * 
 */
final class ModifyDefendNameBackClickListener implements View.OnClickListener {
    final ModifyDefendNameActivity activity;
    
    ModifyDefendNameBackClickListener(ModifyDefendNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
