/*
 * Calls the image screen's toggleBars once for each zoom change of the matrix image view, whether
 * the image is zoomed in or out.
 */
package com.welrivik.xdenvision.message;

import com.videogo.widget.MatrixImageView;

final class MessageImageMatrixListener implements MatrixImageView.OnZoomListener {
   final MessageImageActivity activity;

   MessageImageMatrixListener(MessageImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onZoomedIn() {
      activity.toggleBars();
   }

   @Override
   public void onZoomedOut() {
      activity.toggleBars();
   }
}
