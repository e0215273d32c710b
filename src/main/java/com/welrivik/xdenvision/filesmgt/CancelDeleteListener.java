/*
 * Negative-button handler for the delete dialog that ImageActionListener builds; it only dismisses
 * the dialog and leaves the image and its files untouched.
 */
package com.welrivik.xdenvision.filesmgt;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {

    final ImageActionListener parent;

    CancelDeleteListener(final ImageActionListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
