/*
 * Draws a horizontal bar split into equal segments with a thumb bitmap on top, and paints the part
 * left of the thumb in the progress colour. Dragging moves the thumb freely; on lift it snaps to
 * the nearest of segmentCount + 1 boundary positions (0 at the left end, segmentCount at the
 * right) and reports that index to the listener. setPosition moves the thumb to an index without a
 * callback. onSizeChanged derives segmentWidth, which every position formula uses, so positions
 * set before it are computed with a width of 0.
 */
package com.welrivik.xdenvision.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.welrivik.xdenvision.R;

public class TrackBarView extends View {

    private Paint trackPaint = null, progressPaint = null;
    private Context context;
    private int segmentCount;
    private int barHeight;
    /**
     * gap separates the segments and also sits at each end, and padding is the horizontal margin
     * on both sides, all in pixels; thumbX is measured from the left padding.
     */
    private int segmentWidth = 0, gap = 2, padding = 30;
    private float thumbX = 0;
    /**
     * Extra x shift of the thumb bitmap: snapping sets it to 10 at position 0, -8 at the last
     * position and 0 in between.
     */
    private int thumbOffset = 10;

    private Bitmap thumbBitmap;
    private PositionListener listener;

    public TrackBarView(Context context) {
        super(context);
        init(context, null);
    }

    public TrackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TrackBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(context.getResources().getColor(R.color.trackbar_bg));

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(context.getResources().getColor(R.color.c1));

        thumbBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.track_sliding_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.trackBar);
        barHeight = 10;

        // Segment count from the first trackBar attribute, or 1 if absent; it must be at least 1,
        // because onSizeChanged divides by it.
        segmentCount = typedArray.getInteger(0, 1);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        for (int i = 0; i < segmentCount; i++) {
            // Segment i spans gap*(i+1) + segmentWidth*i to (gap + segmentWidth)*(i+1), offset by
            // padding. With width 1000 and 4 segments, segmentWidth is 232, so segment 0 covers x
            // 32..264 and segment 1 covers 266..498. Writing the bottom as barHeight - barHeight/2
            // keeps the total height equal to barHeight even when it is odd.
            Rect rect = new Rect(segmentWidth * i + (i + 1) * gap + padding,
                    thumbBitmap.getHeight() / 2 - barHeight / 2,
                    (i + 1) * segmentWidth + (i + 1) * gap + padding,
                    thumbBitmap.getHeight() / 2 + barHeight - barHeight / 2);
            canvas.drawRect(rect, trackPaint);

            // Segments wholly left of the thumb are filled, the segment the thumb lies in is
            // filled up to the thumb, and later segments keep only the track colour.
            if (thumbX > (i + 1) * (gap + segmentWidth)) {
                canvas.drawRect(rect, progressPaint);
            } else if (thumbX > gap * (i + 1) + segmentWidth * i) {
                rect = new Rect(segmentWidth * i + (i + 1) * gap + padding,
                        thumbBitmap.getHeight() / 2 - barHeight / 2,
                        (int) thumbX + padding,
                        thumbBitmap.getHeight() / 2 + barHeight - barHeight / 2);
                canvas.drawRect(rect, progressPaint);
            } else if (i == 0 && thumbX <= gap + segmentWidth) {
                rect = new Rect(gap + padding,
                        thumbBitmap.getHeight() / 2 - barHeight / 2,
                        (int) thumbX + padding,
                        thumbBitmap.getHeight() / 2 + barHeight - barHeight / 2);
                canvas.drawRect(rect, progressPaint);
            }
        }

        // The thumb is drawn last so it covers the bar, centred on thumbX plus padding and shifted
        // by thumbOffset.
        canvas.drawBitmap(thumbBitmap, thumbX - thumbBitmap.getWidth() / 2 + padding + thumbOffset, 0, trackPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // While dragging, the thumb follows the finger with no clamping and thumbOffset is
                // left unchanged; the index is only decided on lift.
                thumbX = (int) (event.getX() - padding);
                Log.i("move", "move" + thumbX);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.i("move", "up" + thumbX);
                snapToSegment(event.getX() - padding);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Maps x to the nearest boundary index using ranges that reach half a segment either side of
     * each boundary. With segmentWidth 232 and gap 2: x <= 118 gives 0, 118..352 gives 1, 352..586
     * gives 2, 586..820 gives 3, and x >= 820 gives 4. The listener is told the index even when it
     * has not changed.
     */
    private void snapToSegment(float x) {
        int i = 0;
        for (; ; i++) {
            // no segment matched: report position 0
            if (i > segmentCount) {
                i = 0;
                break;
            }
            if (i == 0) {
                if (x <= gap + segmentWidth / 2) {
                    thumbX = gap / 2;
                    thumbOffset = 10;
                    invalidate();
                    break;
                }
            } else if (i == segmentCount) {
                if (x >= gap * segmentCount + segmentWidth * (segmentCount - 1) + segmentWidth / 2) {
                    thumbX = gap * (segmentCount + 1) + segmentWidth * segmentCount;
                    thumbOffset = -8;
                    invalidate();
                    break;
                }
            } else {
                if (x >= gap + segmentWidth / 2 + (i - 1) * (segmentWidth + gap)
                        && x <= segmentWidth * 3 / 2 + gap * 2 + (i - 1) * (segmentWidth + gap)) {
                    // Position k sits in the middle of the gap after segment k: for k = 1 it is 3
                    // + 232 = 235, between segment ends 234 and 236.
                    thumbX = gap * 3 / 2 + segmentWidth + (gap + segmentWidth) * (i - 1);
                    thumbOffset = 0;
                    invalidate();
                    break;
                }
            }
        }
        if (listener != null) {
            listener.onPositionChanged(i);
        }
    }

    /**
     * Uses the same positions as snapToSegment and ignores indices outside 0..segmentCount; the
     * listener is not notified.
     */
    public final void setPosition(int position) {
        if (position > segmentCount || position < 0) {
            return;
        }
        if (position == 0) {
            thumbX = gap / 2;
        } else if (position == segmentCount) {
            thumbX = gap * (segmentCount + 1) + segmentWidth * segmentCount;
        } else {
            thumbX = gap * 3 / 2 + segmentWidth + (gap + segmentWidth) * (position - 1);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Shares out the width left after both paddings and segmentCount + 1 gaps: (1000 - 60 -
        // 10) / 4 = 232 with integer division, so up to segmentCount - 1 px stay unused at the
        // right.
        segmentWidth = (w - padding * 2 - (segmentCount + 1) * gap) / segmentCount;

        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightResult;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // With AT_MOST the view is exactly as tall as the thumb bitmap, which is also the height
        // the bar is centred in; otherwise the given height is used. The width is always the spec
        // size.
        if (heightMode == MeasureSpec.AT_MOST) {
            heightResult = thumbBitmap.getHeight();
            setMeasuredDimension(widthSize, heightResult);
        } else {
            heightResult = heightSize;
            setMeasuredDimension(widthSize, heightResult);
        }
    }

    public final void setListener(PositionListener listener) {
        this.listener = listener;
    }

    public interface PositionListener {
        void onPositionChanged(int position);
    }

}
