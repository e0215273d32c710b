/*
 * Handles taps on the area list. Every tap marks the row as selected in the adapter. In view mode
 * the tap also ends the screen, returning the selected AreaItem under areaItem with RESULT_OK, or
 * RESULT_CANCELED when the adapter reports no selection.
 */
package com.welrivik.xdenvision.pre.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrivik.xdenvision.accountmgt.AreaListAdapter;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSelectActivity activity;

    ItemClickListener(AreaSelectActivity areaSelectActivity) {this.activity = areaSelectActivity;}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((AreaListAdapter) parent.getAdapter()).setSelectedPosition(position);
        // Other modes only record the selection here; CompleteClickListener acts on it later.
        if (activity.requestMode == AreaSelectActivity.MODE_VIEW) {
            if (activity.areaAdapter.getSelectedItem() != null) {
                Intent intent = new Intent();
                intent.putExtra("areaItem", activity.areaAdapter.getSelectedItem());
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                activity.setResult(Activity.RESULT_CANCELED);
            }
            activity.finish();
        }
    }
}
