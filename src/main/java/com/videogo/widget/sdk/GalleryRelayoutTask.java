/*
 * Runnable that calls relayout() and then selectionChanged() on its Gallery, in that order, each
 * time it runs.
 */
package com.videogo.widget.sdk;

final class GalleryRelayoutTask implements Runnable {
    /**
     * 所属Gallery
     */
    final Gallery gallery;

    GalleryRelayoutTask(final Gallery g) {
        this.gallery = g;
    }

    @Override
    public final void run() {
        this.gallery.relayout();
        this.gallery.selectionChanged();
    }
}
