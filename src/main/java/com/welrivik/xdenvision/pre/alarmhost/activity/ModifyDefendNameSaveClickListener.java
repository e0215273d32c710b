/*
 * Calls saveDefendName on the rename activity for each click; any reading or checking of the
 * entered name happens there.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.view.View;

/**
 * ModifyDefendNameSaveClickListener 保存按钮监听
 * 
 */
final class ModifyDefendNameSaveClickListener implements View.OnClickListener {
    final ModifyDefendNameActivity activity;
    
    ModifyDefendNameSaveClickListener(ModifyDefendNameActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        activity.saveDefendName();
    }
}
