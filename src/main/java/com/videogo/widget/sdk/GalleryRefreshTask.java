/*
 * Runnable that calls refresh() on the Gallery it was built with, each time it runs.
 */
package com.videogo.widget.sdk;

final class GalleryRefreshTask implements Runnable {
    /**
     * 所属Gallery
     */
    final Gallery gallery;

    GalleryRefreshTask(final Gallery g) {
        this.gallery = g;
    }

    @Override
    public final void run() {
        this.gallery.refresh();
    }
}
