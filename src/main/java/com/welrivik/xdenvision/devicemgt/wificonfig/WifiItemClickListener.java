/*
 * Turns a row click into the adapter's ItemCallback.onItemClick, passing the position held by the
 * ViewHolder found in the clicked view's tag.
 */
package com.welrivik.xdenvision.devicemgt.wificonfig;

import android.view.View;

final class WifiItemClickListener implements android.view.View.OnClickListener {

    final WifiListAdapter adapter;

    WifiItemClickListener(WifiListAdapter wifiListAdapter) {
        adapter = wifiListAdapter;
    }

    public final void onClick(View view) {
        int i = ((com.welrivik.xdenvision.devicemgt.wificonfig.WifiListAdapter.ViewHolder)view.getTag()).position;
        adapter.callback.onItemClick(i);
    }
}
