/*
 * Empties the rename activity's name field by calling setText with null, which a TextView shows as
 * empty text.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * DefendNameClearClickListener 清除文本按钮监听
 * 
 */
final class DefendNameClearClickListener implements View.OnClickListener {
    final ModifyDefendNameActivity activity;
    
    DefendNameClearClickListener(ModifyDefendNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.nameEdit.setText(null);
    }
}
