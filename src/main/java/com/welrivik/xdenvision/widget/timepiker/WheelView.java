/*
 * Draws a vertically scrolling wheel of adapter texts around one current index, which is drawn
 * centered in its own color. Measuring builds two StaticLayouts. itemLayout holds a column of
 * neighbouring texts, with the current row left blank unless scrolling; selectedLayout holds the
 * current text. onDraw paints the column shifted by scrollOffset and lays the current text over
 * the center row. Touches go to a GestureDetector driven by WheelGestureListener, while
 * settleScroll and animated moves start the Scroller and post messages to a WheelScrollHandler.
 * doScroll turns pixel offsets into index changes. Index changes made without animation reset the
 * layouts and notify every OnWheelChangedListener.
 */
package com.welrivik.xdenvision.widget.timepiker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

public class WheelView extends View {
	
    /**
     * Message ids posted to handler. cancelMessages removes both kinds before any new one is
     * queued, so at most one is pending.
     */
    private final int adjustMessage = 0;
    private final int scrollMessage = 1;
	
	/**
	 * While null, setCurrentItem, settleScroll and touch handling do nothing and no texts are laid
	 * out.
	 */
	WheelAdapter adapter = null;

    /**
     * Always within the adapter range once stored, because setCurrentItem wraps or rejects
     * out-of-range values first.
     */
    int currentIndex = 0;

    private GradientDrawable topGradient;
    private GradientDrawable bottomGradient;
    private static final int[] GRADIENT_COLORS = {0x00ffffff, 0x00ffffff, 0x00ffffff};

    private int contentWidth = 0;
    private int labelWidth = 0;

    private TextPaint itemPaint;
    private TextPaint selectedPaint;
    private StaticLayout itemLayout;
    private StaticLayout selectedLayout;
    private StaticLayout labelLayout;
    private String label;

    /**
     * Also sets the layout's line count, the measured height and the gradient band height. It must
     * be positive, because getItemHeight and onDraw divide by it.
     */
    private int visibleItems = 5;
    /**
     * Zero means not yet measured. Once set from a built layout, it is returned from then on.
     */
    private int cachedItemHeight = 0;

    boolean cyclic = true;

    Scroller scroller;
    /**
     * Pixel shift of the item column and current text. doScroll reduces it to the remainder within
     * one row after moving the index, and resetLayouts zeroes it.
     */
    int scrollOffset;
    int scrollStartOffset;

    private GestureDetector gestureDetector;
    /**
     * While true, itemLayout includes the current row's text and selectedLayout is dropped, so the
     * whole column moves as one piece.
     */
    boolean scrolling;

    private List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();
    private List<Object> scrollListeners = new LinkedList<Object>();

    /**
     * Color of the selected text; setDimCenterColor swaps it.
     */
    private int centerColor = 0xff1a9fdd;
	
	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		// Field initializers have already run before this constructor body, so gestureListener and
		// handler are set here. Long press is disabled so that a finger held still and then moved
		// still produces scroll events.
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		
		scroller = new Scroller(context);
	}
	
	/**
	 * Resetting the layouts makes the next draw rebuild both layouts from the new adapter;
	 * currentIndex is kept as it was.
	 */
	public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        resetLayouts();
        invalidate();
    }
	
	/**
	 * Does not reset the layouts, so an already built column keeps its old line count until
	 * layouts are rebuilt.
	 */
	public final void setVisibleItems(int count) {
        this.visibleItems = count;
        invalidate();
    }
	
	public final void addChangeListener(OnWheelChangedListener listener) {
        changeListeners.add(listener);
    }
	
	/**
	 * Example with 3 items on a cyclic wheel: -1 wraps to 2 and 4 wraps to 1. A non-cyclic wheel
	 * ignores out-of-range indexes.
	 */
	private void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }

        if (index < 0 || index >= adapter.getItemCount()) {
            if (cyclic) {
                while (index < 0) {
                    index += adapter.getItemCount();
                }
                index %= adapter.getItemCount();
            } else{
                return;
            }
        }
        // Listeners fire only when the index actually changes, and only on the non-animated path.
        if (index != currentIndex) {
            if (animated) {
                // Example: moving from 2 to 3 with 50 px rows and offset 0 scrolls 50 px over 400
                // ms, starting from the current offset.
                int itemCount = index - currentIndex;
                scroller.forceFinished(true);
                scrollStartOffset = scrollOffset;
                int amount = itemCount * getItemHeight();
                scroller.startScroll(0, scrollStartOffset, 0, amount - scrollStartOffset, 400);
                sendMessage(adjustMessage);
                startScrolling();
            } else {
                // Clears the layouts so the next draw rebuilds them around the new index. It also
                // zeroes scrollOffset, which doScroll saves and restores around this call.
                resetLayouts();
                currentIndex = index;

                for (OnWheelChangedListener listener : changeListeners) {
					listener.onValueChanged(currentIndex);
				}

                invalidate();
            }
        }
    }
	
	public final void setCurrentIndex(int index) {
        setCurrentItem(index, false);
    }
	
	/**
	 * Layouts are cleared because out-of-range rows now show wrapped texts instead of blanks.
	 */
	public final void enableCyclic() {
        cyclic = true;
        invalidate();
        resetLayouts();
    }
	
	private void resetLayouts() {
        itemLayout = null;
        selectedLayout = null;
        scrollOffset = 0;
    }
	
	/**
	 * Maps any row index onto the adapter. On a cyclic wheel of 24 items, -1 gives item 23 and 25
	 * gives item 1. On a non-cyclic wheel, such rows return null and are drawn blank.
	 */
	private String getItemText(int index) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return null;
        }
        int count = adapter.getItemCount();
        if ((index < 0 || index >= count) && !cyclic) {
            return null;
        } else {
            while (index < 0) {
                index = count + index;
            }
        }

        index %= count;
        return adapter.getItem(index);
    }

    private String buildItemsText(boolean forScrolling) {
        StringBuilder text = new StringBuilder();
        int count = visibleItems / 2 + 1;

        for (int currentItem = currentIndex - count; currentItem <= currentIndex + count; currentItem++) {
            // The current row stays empty when idle because selectedLayout draws it separately in
            // the highlight color.
            if (forScrolling || currentItem != currentIndex) {
                String itemText = getItemText(currentItem);

                if (itemText != null) {
                    text.append(itemText);
                }
            }
            // A newline goes between rows but not after the last. The line count therefore stays 2
            // × count + 1 even when texts are null.
            if (currentItem < currentIndex + count) {
                text.append("\n");
            }
        }

        return text.toString();
    }
	
	/**
	 * Uses the adapter's length when positive. Otherwise it takes the longest text from
	 * max(currentIndex - visibleItems / 2, 0) up to, but not including, min(currentIndex +
	 * visibleItems, item count).
	 */
	private int getMaxItemLength() {
        if (adapter == null) {
            return 0;
        }

        int adapterLength = adapter.getMaxTextLength();

        if (adapterLength > 0) {
            return adapterLength;
        }

        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentIndex - addItems, 0); i < Math.min(currentIndex + visibleItems, adapter.getItemCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }

        return maxText != null ? maxText.length() : 0;
    }
	
	public final int getItemHeight() {
        if (cachedItemHeight != 0) {
            return cachedItemHeight;
        }
        
        int height;

        if (itemLayout != null && itemLayout.getLineCount() > 2) {
            cachedItemHeight = itemLayout.getLineTop(2) - itemLayout.getLineTop(1);
            height = cachedItemHeight;
            
        } else {
            // Before layouts exist, the view height is shared evenly instead; this is 0 before the
            // first layout and is not cached.
            height = getHeight() / visibleItems;
        }

        return height;
    }
	
	/**
	 * Also creates the paints and gradients on first use. onDraw relies on them, which is why
	 * onDraw calls this when contentWidth is still 0.
	 */
	private int measureWidth(int widthSize, int mode) {
        int width = 0;

        // init paints
        if (itemPaint == null) {
            itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            itemPaint.setTextSize(toPx(15));
        }
        if (selectedPaint == null) {
            selectedPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            selectedPaint.setTextSize(toPx(15));
            selectedPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        // init gradient
        if (topGradient == null) {
            topGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);
        }
        if (bottomGradient == null) {
            bottomGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);
        }

        // get the max length
        int maxLength = getMaxItemLength();

        if (maxLength > 0) {
            // Width of "0" times the character count, for example 2 characters at 20 px give 40
            // px, plus the 10 px margin below, so 50.
            contentWidth = (int) (maxLength * FloatMath.ceil(Layout.getDesiredWidth("0", itemPaint)));
        } else {
            contentWidth = 0;
        }
        contentWidth += 10; // text margin

        labelWidth = 0;
        if (label != null && label.length() > 0) {
            labelWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, selectedPaint));
        }

        boolean recalculate = false;
        // EXACTLY takes the given width, and AT_MOST caps the natural width. In both cases the
        // content and label widths are then refitted.
        if (mode == MeasureSpec.EXACTLY) {
            width = widthSize;
            recalculate = true;
        } else {
            width = contentWidth + labelWidth + 2 * toPx(10);
            if (labelWidth > 0) {
                width += toPx(8);
            }

            width = Math.max(width, getSuggestedMinimumWidth());

            if (mode == MeasureSpec.AT_MOST && widthSize < width) {
                width = widthSize;
                recalculate = true;
            }
        }

        if (recalculate) {
            // Example at density 1: a width of 100 leaves 100 - 8 - 20 = 72 px.
            int pureWidth = width - toPx(8) - 2 * toPx(10);
            if (pureWidth <= 0) {
                contentWidth = labelWidth = 0;
            }
            if (labelWidth > 0) {
                // Splits the space in proportion: content 60 and label 40 sharing 50 px become 30
                // and 20.
                double newWidthItems = (double) contentWidth * pureWidth / (contentWidth + labelWidth);
                contentWidth = (int) newWidthItems;
                labelWidth = pureWidth - contentWidth;
            } else {
                // Without a label, the unused label gap is given back to the items, so 72 becomes
                // 80.
                contentWidth = pureWidth + toPx(8);
            }
        }

        // Layouts are built only when there is width for them; onDraw retries later.
        if (contentWidth > 0) {
            createLayouts(contentWidth, labelWidth);
        }

        return width;
    }
	
	private void createLayouts(int widthItems, int widthLabel) {
        if (itemLayout == null || itemLayout.getWidth() > widthItems) {
            // Rebuilt when missing or wider than requested, and widened in place otherwise, so
            // only shrinking forces a rebuild. Text is right-aligned toward a label when one
            // exists, and centered otherwise.
            itemLayout = new StaticLayout(buildItemsText(scrolling), itemPaint, widthItems, widthLabel > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, toPx(30), false);
        } else {
            itemLayout.increaseWidthTo(widthItems);
        }

        // When idle, the current text is laid out on its own; a null text becomes an empty layout.
        // While scrolling it is dropped, because the column already contains that row.
        if (!scrolling && (selectedLayout == null || selectedLayout.getWidth() > widthItems)) {
            String text = (adapter != null) ? adapter.getItem(currentIndex) : null;
            if (text == null) {
            	text = "";
            }
			selectedLayout = new StaticLayout(text, selectedPaint, widthItems, widthLabel > 0? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER, 1, toPx(30), false);
        } else if (scrolling) {
            selectedLayout = null;
        } else {
            selectedLayout.increaseWidthTo(widthItems);
        }

        if (widthLabel > 0) {
            if (labelLayout == null || labelLayout.getWidth() > widthLabel) {
                labelLayout = new StaticLayout(label, selectedPaint, widthLabel, Layout.Alignment.ALIGN_NORMAL, 1, toPx(30), false);
            } else {
                labelLayout.increaseWidthTo(widthLabel);
            }
        }
    }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = measureWidth(widthSize, widthMode);

        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = 0;
            if (itemLayout != null) {
                // Example at density 1 with 50 px rows and 5 visible items: 250 + 26 - 30 = 246
                // px.
                height = getItemHeight() * visibleItems + 2 * toPx(13) - toPx(30);
                height = Math.max(height, getSuggestedMinimumHeight());
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, heightSize);
            }
        }

        setMeasuredDimension(width, height);
    }
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Layouts are null after resetLayouts. They are rebuilt here, remeasuring if no content
        // width is known yet.
        if (itemLayout == null) {
            if (contentWidth == 0) {
                measureWidth(getWidth(), MeasureSpec.EXACTLY);
            } else {
                createLayouts(contentWidth, labelWidth);
            }
        }

        if (contentWidth > 0) {
            canvas.save();
            // Skip padding space and hide a part of top and bottom items
            canvas.translate(toPx(10), toPx(13));

            // draw items
            canvas.save();
            canvas.translate(0, -itemLayout.getLineTop(1) + scrollOffset);
            itemPaint.setColor(0xffa6a6a6);
            itemPaint.drawableState = getDrawableState();
            itemLayout.draw(canvas);
            canvas.restore();

            // draw selected layout
            selectedPaint.setColor(centerColor);
            selectedPaint.drawableState = getDrawableState();
            Rect rect = new Rect();
            // These bounds come from the unshifted layout, so rect.top is exactly where the
            // shifted column shows the current row.
            itemLayout.getLineBounds(visibleItems / 2, rect);

            if (labelLayout != null) {
                canvas.save();
                // The label sits right of the item column, after an 8 dp gap, on the center row,
                // and does not move with scrollOffset.
                canvas.translate(itemLayout.getWidth() + toPx(8), rect.top);
                labelLayout.draw(canvas);
                canvas.restore();
            }

            if (selectedLayout != null) {
                canvas.save();
                // The current text follows scrollOffset so it moves together with the column.
                canvas.translate(0, rect.top + scrollOffset);
                selectedLayout.draw(canvas);
                canvas.restore();
            }
            canvas.restore();
        }

        // draw separator
        final int centerY = getHeight() / 2;
		// Half a row's height. With height 246 and 50 px rows, the lines fall at 98 and 148.
		final int itemHeight = getItemHeight() / 2;

		Paint paint = new Paint();
		paint.setARGB(255, 222, 223, 228);
		paint.setStrokeWidth(toPx(1));
		// 上下分割线
		canvas.drawLine(0f, centerY - itemHeight, getWidth(), centerY - itemHeight, paint);
		canvas.drawLine(0f, centerY + itemHeight, getWidth(), centerY + itemHeight, paint);
        
        // draw shadows
        topGradient.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        // Each gradient covers one share of the height, getHeight() / visibleItems, at the top and
        // bottom edges.
        topGradient.draw(canvas);
        bottomGradient.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomGradient.draw(canvas);
    }
	
	/**
	 * Returning true on every event keeps the whole gesture coming to this view.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The top and bottom strips are each 13 dp tall, matching the padding onDraw
                // skips.
                if (event.getY() < (long)toPx(13)) {
                    invalidate();
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < (long)toPx(13)) {
                // Releasing in the top strip animates to the next index, and releasing in the
                // bottom strip animates to the previous one. The events still pass to the gesture
                // detector afterwards.
                setCurrentItem(currentIndex + 1, true);
                invalidate();
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() > (long)(getHeight() - toPx(13))) {
                invalidate();
            }
            if (event.getAction() == MotionEvent.ACTION_UP && event.getY() > (long)(getHeight() - toPx(13))) {
                setCurrentItem(currentIndex - 1, true);
                invalidate();
            }

            // An ACTION_UP that the detector does not consume snaps the wheel to the nearest row.
            if (!gestureDetector.onTouchEvent(event)) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    settleScroll();
                }
            }
        }
        return true;
    }

    // Scrolls by delta pixels and moves the current item once the offset passes whole item heights
    final void doScroll(int delta) {
        // Example with 50 px rows: an offset of 120 gives count 2 (integer division truncates
        // toward zero, so -120 gives -2), and the index moves back by 2.
        scrollOffset += delta;

        int count = scrollOffset / getItemHeight();
        int pos = currentIndex - count;
        // Cyclic wheels wrap; for example, with 24 items, pos -2 becomes 22.
        if (cyclic && adapter.getItemCount() > 0) {
            while (pos < 0) {
                pos += adapter.getItemCount();
            }
            pos %= adapter.getItemCount();
        } else if (scrolling) {
            // While scrolling, a non-cyclic wheel stops at the end. count is trimmed to the rows
            // actually available, so the extra offset is kept in scrollOffset.
            if (pos < 0) {
                count = currentIndex;
                pos = 0;
            } else if (pos >= adapter.getItemCount()) {
                count = currentIndex - adapter.getItemCount() + 1;
                pos = adapter.getItemCount() - 1;
            }
        } else {
            // Otherwise the position is clamped, and count is left unchanged.
            pos = Math.min(Math.max(pos, 0), adapter.getItemCount() - 1);
        }

        // The offset is saved because setCurrentItem calls resetLayouts, which zeroes
        // scrollOffset.
        int offset = scrollOffset;
        if (pos != currentIndex) {
            setCurrentItem(pos, false);
        } else {
            invalidate();
        }

        // Keeps the part below one row, for example 120 - 2 × 50 = 20 px.
        scrollOffset = offset - count * getItemHeight();
        if (scrollOffset > getHeight()) {
            // Offsets past the view height are folded to within one to two view heights.
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }

    final void sendAdjustMessage() {
        sendMessage(adjustMessage);
    }
	
	/**
	 * Clears any pending adjust or scroll message first, so the handler sees only the latest
	 * request.
	 */
	final void sendMessage(int message) {
        cancelMessages();
        handler.sendEmptyMessage(message);
    }

    final void cancelMessages() {
        handler.removeMessages(adjustMessage);
        handler.removeMessages(scrollMessage);
    }

    final void settleScroll() {
        if (adapter == null) {
            return;
        }

        scrollStartOffset = 0;

        int scroll = scrollOffset;
        int itemCount = getItemHeight();
        // amount becomes 0 only when scroll is 0 or negative and currentIndex is 0. On a
        // non-cyclic wheel that blocks the half-row jump.
        int amount = scroll > 0 ? currentIndex < adapter.getItemCount() ? 1 : 0 : currentIndex > 0 ? 1 : 0;

        // Past half a row, the remaining distance is replaced by its distance to the next row plus
        // one pixel. With 50 px rows, 30 becomes 30 - 51 = -21.
        if ((cyclic || amount != 0) && Math.abs((float) scroll) > (float) itemCount / 2) {
            if (scroll < 0) {
                scroll += itemCount + 1;
            } else {
                scroll -= itemCount + 1;
            }
        }

        // A distance of a pixel or less ends scrolling at once instead of starting a 400 ms
        // scroller run.
        if (Math.abs(scroll) > 1) {
            scroller.startScroll(0, 0, 0, scroll, 400);
            sendMessage(scrollMessage);
        } else {
            stopScrolling();
        }
    }
    
    /**
     * Receives the adjust and scroll messages this view posts; it is built with a reference to
     * this view.
     */
    final Handler handler = new WheelScrollHandler(this);
    
    /**
     * Raises the scrolling flag once. The next layout build then puts the current text into the
     * column.
     */
    final void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for(Object o : scrollListeners) {
            	
            }
        }
    }

    /**
     * Always resets the layouts and redraws, so selectedLayout is rebuilt for the settled index.
     */
    final void  stopScrolling() {
        if (scrolling) {
            for(Object o : scrollListeners) {
            	
            }
            scrolling = false;
        }
        resetLayouts();
        invalidate();
    }
    
    /**
     * Rounds dp to pixels: 13 dp at density 1.5 gives (int) 20.0 = 20 px.
     */
    private int toPx(int dp) {
		final float density = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
	
	/**
	 * Changes only the color used by later draws; no redraw is requested here.
	 */
	public final void setDimCenterColor() {
		this.centerColor = 0xff333333;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new WheelGestureListener(this);
}
