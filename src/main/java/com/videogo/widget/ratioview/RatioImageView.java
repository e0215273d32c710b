/*
 * ImageView that sizes one side from the other by a fixed ratio. Each constructor builds a
 * RatioHelper from the layout attributes. onMeasure hands the parent's specs to the helper, which
 * records a provisional size through applyMeasuredSize. It then passes the helper's exact specs to
 * ImageView's own measuring, or the original specs when no ratio is set.
 */
package com.videogo.widget.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A subclass of ImageView with proportional size param supports.
 *
 * 比例尺寸的ImageView(一边按比例尺计算出另外一边的尺寸)
 *
 */
public class RatioImageView extends ImageView implements MeasureTarget {

    private RatioHelper<RatioImageView> ratioHelper;

    public RatioImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.ratioHelper = RatioHelper.create(this, attrs);
    }

    public RatioImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.ratioHelper = RatioHelper.create(this, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int w = widthMeasureSpec;
        int h = heightMeasureSpec;
        if (this.ratioHelper != null) {
            this.ratioHelper.measure(w, h);
            w = this.ratioHelper.getWidthSpec();
            h = this.ratioHelper.getHeightSpec();
        }
        super.onMeasure(w, h);
    }

    @Override
    public final void applyMeasuredSize(final int width, final int height) {
        setMeasuredDimension(width, height);
    }

}
