/*
 * A TextWatcher tied to a DeviceListAdapter whose three callbacks are empty, so attaching it
 * changes neither the text nor the adapter.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.text.Editable;
import android.text.TextWatcher;

final class BlankTextWatcher implements TextWatcher {

    BlankTextWatcher(DeviceListAdapter adapter) {
        this.owner = adapter;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    final DeviceListAdapter owner;
}
