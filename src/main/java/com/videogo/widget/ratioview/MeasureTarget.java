package com.videogo.widget.ratioview;

/**
 * when use with {@link RatioHelper}, SHOULD implements this interface
 */
public interface MeasureTarget {

    /**
     * set the measured size
     *
     * @param width  the measured width
     * @param height the measured height
     */
    void applyMeasuredSize(int width, int height);

}
