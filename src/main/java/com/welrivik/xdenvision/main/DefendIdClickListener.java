/*
 * Click handler for the capture screen that either starts the series-number search or opens
 * SearchDefendIdActivity, depending on the activity's defendSubsysId.
 */
package com.welrivik.xdenvision.main;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.pre.alarmhost.activity.SearchDefendIdActivity;

final class DefendIdClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    DefendIdClickListener(CaptureActivity act)
    {
        activity = act;
    }

    public final void onClick(View view)
    {
        // A value of -1 sends the click to the series-number search; any other value, for example
        // 3, is passed to SearchDefendIdActivity as the extra.
        if(activity.defendSubsysId == -1)
        {
        	CaptureActivity.startSeriesNumSearch(activity);
        }
        else
        {
            Intent intent = new Intent(activity, SearchDefendIdActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", 
            		activity.defendSubsysId);
            activity.startActivity(intent);
        }
    }

}
