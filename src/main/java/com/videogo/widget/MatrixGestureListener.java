package com.videogo.widget;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Listener pre úpravy veľkosti.
 */
final class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MatrixImageView imageView; // MatrixImageView, ktorý bude úpravy aplikovať.

    /**
     * Vytvori novú instanciu listeneru, ktorý bude upravovat velkost obrázku dotyku.
     * @param pPaintView View, ktorý obsahuje obrázok.
     */
    MatrixGestureListener(MatrixImageView pPaintView) {
    	super();
        imageView = pPaintView;
    }

    /**
     * On single tap confirmed.
     * @param motionEvent the motion event
     * @return the result of performClick
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        // A confirmed single tap is passed on as a click, so the image view's click listeners
        // still fire.
        return imageView.performClick();
    }

    /**
     * On double tap.
     * @param e the motion event
     * @return true
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        // Zistí aktuálnu mieru približenia obrázku.
        float[] lvalues = new float[9];
        imageView.matrix.getValues(lvalues);

        // Exact float comparison: only a scale exactly at baseScale zooms in; any other value,
        // even slightly off, zooms out.
        if (lvalues[Matrix.MSCALE_X] == imageView.baseScale) {
            // Ak je obrázok v základnej veľkosti, priblíži ho.
        	MatrixImageView.zoomIn(imageView);
        } else {
            // inak ho zmenší.
        	imageView.zoomOut();
        }
        // Aplikuje nastavenia
        imageView.checkBounds();
        // Bounds are checked before the matrix is applied, and the scale listener is told only
        // after that.
        imageView.setImageMatrix(imageView.matrix);
        
        if (imageView.scaleListener != null) {
        	imageView.scaleListener.onScaleChanged();
		}
        return true;
    }
}
