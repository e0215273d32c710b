/*
 * Records which row's password field the user touched by writing the row's position into the
 * adapter's selectedPosition on finger-up.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.view.MotionEvent;
import android.view.View;

final class SelectItemTouchListener implements View.OnTouchListener {
    final int position;
    final DeviceListAdapter adapter;

    SelectItemTouchListener(DeviceListAdapter p1, int p2) {
        this.adapter = p1;
        this.position = p2;
    }

    @Override
    public final boolean onTouch(View p1, MotionEvent p2) {
        if (p2.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = position;
        }
        // Returns false, so the EditText still handles the touch itself and can take focus.
        return false;
    }
}
