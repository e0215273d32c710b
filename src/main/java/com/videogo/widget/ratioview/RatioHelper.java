/*
 * Forces a view's measured size to a fixed width-to-height ratio. A view implementing
 * MeasureTarget creates a helper from its layout attributes and calls measure with the parent's
 * specs in onMeasure. It then reads getWidthSpec and getHeightSpec and passes them to its
 * superclass; both getters return 0 until measure has run once. The helper calls applyMeasuredSize
 * on the view to learn the available size, keeps the datum side and computes the other.
 */
package com.videogo.widget.ratioview;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.renririx.R;

public final class RatioHelper<TARGET extends View & MeasureTarget> {

    /**
     * The base ratio
     */
    private int datum;

    /**
     * width ratio
     */
    private float widthRatio = 0.0f;

    /**
     * height ratio
     */
    private float heightRatio = 0.0f;

    /**
     * target
     */
    private final TARGET view;

    /**
     * width spec
     */
    private int widthSpec;

    /**
     * height spec
     */
    private int heightSpec;

    public static <TARGET extends View & MeasureTarget> RatioHelper attach(final TARGET target, final AttributeSet attrs) {
        return new RatioHelper<>(target, attrs);
    }

    public static <TARGET extends View & MeasureTarget> RatioHelper create(final TARGET target, final AttributeSet attrs) {

        return new RatioHelper<>(target, attrs);
    }

    private RatioHelper(final TARGET target, final AttributeSet attrs) {
        this.view = target;

        final TypedArray a = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewSizeCalculate, 0, 0);
        if (a != null) {
            // Attribute values other than 1 or 2 leave datum at 0, which disables ratio sizing.
            final int datum = a.getInt(R.styleable.ViewSizeCalculate_datumRatio, 0);
            if (datum == 1) {
                this.datum = DatumRatio.WIDTH_DATUM;
            } else if (datum == 2) {
                this.datum = DatumRatio.HEIGHT_DATUM;
            }

            this.widthRatio = a.getFloat(R.styleable.ViewSizeCalculate_widthRatio, this.widthRatio);
            this.heightRatio = a.getFloat(R.styleable.ViewSizeCalculate_heightRatio, this.heightRatio);

            a.recycle();
        }
    }

    public final void measure(final int widthMeasureSpec, final int heightMeasureSpec) {
        this.widthSpec = widthMeasureSpec;
        this.heightSpec = heightMeasureSpec;

        // Sizing only happens when a datum and both ratios are set; otherwise the specs are handed
        // back unchanged.
        if (this.datum != 0 && this.widthRatio != 0.0f && this.heightRatio != 0.0f) {
            // getDefaultSize with 0 gives the spec size for AT_MOST and EXACTLY and 0 for
            // UNSPECIFIED, so an unconstrained datum side yields 0.
            this.view.applyMeasuredSize(
                    View.getDefaultSize(0, this.widthSpec),
                    View.getDefaultSize(0, this.heightSpec)
            );

            int specWidth = this.view.getMeasuredWidth();
            int specHeight = this.view.getMeasuredHeight();

            if (this.datum == DatumRatio.WIDTH_DATUM) {
                // For example widthRatio 16, heightRatio 9 and a measured width of 320 give 320 /
                // 16 * 9 = 180; the int cast drops any fraction.
                specHeight = (int) (specWidth / this.widthRatio * this.heightRatio);
            } else {
                specWidth = (int) (specHeight / this.heightRatio * this.widthRatio);
            }

            this.widthSpec = View.MeasureSpec.makeMeasureSpec(specWidth, View.MeasureSpec.EXACTLY);
            this.heightSpec = View.MeasureSpec.makeMeasureSpec(specHeight, View.MeasureSpec.EXACTLY);
        }
    }

    public final int getWidthSpec() {
        return this.widthSpec;
    }

    public final int getHeightSpec() {
        return this.heightSpec;
    }

}
