/*
 * Click handler for the back image on NetWarnActivity. It returns the current flowValue under
 * "flow_value" with RESULT_OK and closes the screen, the same result the hardware back key sends.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class NetWarnBackListener implements View.OnClickListener
{
    NetWarnBackListener(NetWarnActivity activity)
    {
        this.activity = activity;
    }

    final NetWarnActivity activity;

    @Override
    public final void onClick( View v )
    {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt( "flow_value", activity.flowValue );
        intent.putExtras( bundle );
        activity.setResult( Activity.RESULT_OK, intent );
        activity.finish();
    }
}
