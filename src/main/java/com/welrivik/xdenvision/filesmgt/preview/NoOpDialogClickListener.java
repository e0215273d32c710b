/*
 * Handles a dialog button click by doing nothing, so the press has no effect beyond the dialog's
 * own behavior.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final ImageDetailActivity activity;

    NoOpDialogClickListener(ImageDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
