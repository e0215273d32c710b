package com.welrivik.xdenvision.filesmgt.preview;

import android.content.DialogInterface;

/**
 * @apiNote 弹框确认
 */
final class DialogConfirmListener
        implements DialogInterface.OnClickListener {
    final ImageDetailActivity activity;
    final int dialogType;

    DialogConfirmListener(ImageDetailActivity a, int i) {
        activity = a;
        dialogType = i;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // For dialog type 1, the playback state is reset first unless a still image is shown.
        // The selected image is deleted for every type.
        if (dialogType == 1 && !activity.isImageShown) {
            activity.cancelTimers();
            activity.refreshGalleryState();
            activity.resetPlaybackState();
        }
        activity.deleteSelectedImage();
    }
}
