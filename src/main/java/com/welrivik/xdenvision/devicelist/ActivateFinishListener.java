package com.welrivik.xdenvision.devicelist;

import android.app.Activity;
import android.content.DialogInterface;

final class ActivateFinishListener implements DialogInterface.OnClickListener {
    final ActivateActivity activity;

    ActivateFinishListener(ActivateActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The result is set before finish so the caller receives RESULT_CANCELED.
        this.activity.setResult(Activity.RESULT_CANCELED);
        this.activity.finish();
    }
}
