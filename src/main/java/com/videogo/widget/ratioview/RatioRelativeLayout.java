/*
 * RelativeLayout whose measure specs are replaced by ones from a RatioHelper, so that one side
 * follows the other by the ratio given in the layout attributes. The two-argument constructor uses
 * attach and the three-argument one uses create; both build a helper the same way. The rewritten
 * specs then drive RelativeLayout's normal measuring of children.
 */
package com.videogo.widget.ratioview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with proportional size param supports.
 */
public class RatioRelativeLayout extends RelativeLayout implements MeasureTarget {
    private RatioHelper<RatioRelativeLayout> ratioHelper;

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioHelper = RatioHelper.attach(this, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ratioHelper = RatioHelper.create(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = widthMeasureSpec;
        int h = heightMeasureSpec;

        if (ratioHelper != null) {
            ratioHelper.measure(w, h);
            w = ratioHelper.getWidthSpec();
            h = ratioHelper.getHeightSpec();
        }

        super.onMeasure(w, h);
    }

    @Override
    public final void applyMeasuredSize(int width, int height) {
        setMeasuredDimension(width, height);
    }

}
