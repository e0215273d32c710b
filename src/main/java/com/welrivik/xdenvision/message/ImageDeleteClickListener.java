/*
 * Dialog button handler that asks the owner's activity to delete the alarm for the image data the
 * owner holds. It ignores which button fired.
 */
package com.welrivik.xdenvision.message;

import android.content.DialogInterface;

final class ImageDeleteClickListener implements DialogInterface.OnClickListener {
    final MessageImageDialogOwner owner;

    ImageDeleteClickListener(final MessageImageDialogOwner dialog) {
        owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.deleteAlarm(owner.imageData);
    }
}
