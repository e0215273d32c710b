/*
 * Dialog button handler that finishes the activity held by the shared dialog owner. It closes the
 * screen for any button index.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

final class ImageCloseClickListener implements DialogInterface.OnClickListener {
    final MessageImageDialogOwner owner;

    ImageCloseClickListener(final MessageImageDialogOwner dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
