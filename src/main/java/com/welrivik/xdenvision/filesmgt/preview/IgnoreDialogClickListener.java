/*
 * Handles a dialog button click by doing nothing, so the press has no effect beyond the dialog's
 * own behavior.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.content.DialogInterface;

final class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;

    IgnoreDialogClickListener(ImageDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
