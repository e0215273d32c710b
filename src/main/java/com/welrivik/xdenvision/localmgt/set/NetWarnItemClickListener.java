/*
 * Row tap handler for NetWarnActivity. It marks the tapped row in the adapter, converts the row's
 * position to a megabyte value, and returns that value to the caller before finishing.
 */
package com.welrivik.xdenvision.localmgt.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.videogo.util.LogUtil;

final class NetWarnItemClickListener implements AdapterView.OnItemClickListener
{

    final NetWarnActivity activity;
    NetWarnItemClickListener(NetWarnActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final void onItemClick( AdapterView<?> adapterView, View view, int position, long id )
    {
        LogUtil.debugLog( "NetWarnActivity", "setListener->onItemClick:postion:" + position );
        activity.adapter.setSelectedPosition( position );
        activity.adapter.notifyDataSetChanged();
        // Positions map to the same values as the option list built in NetWarnActivity; for
        // example, position 3 gives 20. A position outside 0 to 5 stores 0, and changing the
        // options means changing this switch too.
        switch ( position )
        {
            case 0:
                activity.flowValue = 5;
                break;
            case 1:
                activity.flowValue = 10;
                break;
            case 2:
                activity.flowValue = 15;
                break;
            case 3:
                activity.flowValue = 20;
                break;
            case 4:
                activity.flowValue = 30;
                break;
            case 5:
                activity.flowValue = 50;
                break;
            default:
                activity.flowValue = 0;
                break;
        }
        // The result uses the same "flow_value" key that SetActivity reads in onActivityResult.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt( "flow_value", activity.flowValue );
        intent.putExtras( bundle );
        activity.setResult( Activity.RESULT_OK, intent );
        activity.finish();
    }
}
