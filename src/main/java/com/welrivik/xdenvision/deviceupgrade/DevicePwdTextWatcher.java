/*
 * Copies each edit of a password field into the password of the adapter's device at
 * selectedPosition, so the model follows what is typed.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.text.Editable;
import android.text.TextWatcher;

import com.videogo.device.DeviceInfoEx;

final class DevicePwdTextWatcher implements TextWatcher {

    DevicePwdTextWatcher(DeviceListAdapter adapter) {
        this.owner = adapter;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Edits are ignored while the adapter's enabled flag is false, and a null device from
        // getDevice is skipped.
        if (this.owner.enabled) {
            DeviceInfoEx device = this.owner.getDevice(this.owner.selectedPosition);
            if (device != null) {
                device.setPassword(text.toString());
            }
        }
    }

    final DeviceListAdapter owner;
}
