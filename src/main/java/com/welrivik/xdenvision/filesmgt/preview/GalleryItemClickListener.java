/*
 * When a gallery picture is tapped, the activity's play mode is set to that picture's type and the
 * controls are flipped. If isPaused was set, the controls are shown and the flag is cleared;
 * otherwise they are hidden and the flag is set. A position with no image is ignored.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.view.View;

import com.videogo.filesmgt.Image;
import com.videogo.widget.PreviewGallery;

/**
 * @apiNote 点击事件
 */
final class GalleryItemClickListener implements PreviewGallery.OnPictureClickListener {
    final ImageDetailActivity activity;

    GalleryItemClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v, int position) {
        Image image = this.activity.galleryAdapter.getImage(position);
        if (image != null) {
            this.activity.playMode = image.getType();
            if (this.activity.isPaused) {
                this.activity.showControls(this.activity.playMode);
                this.activity.isPaused = false;
                return;
            }

            this.activity.hideControls(this.activity.playMode);
            this.activity.isPaused = true;
        }
    }
}
