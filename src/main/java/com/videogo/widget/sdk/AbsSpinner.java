/*
 * Base spinner that shows the adapter item at the selected position and sizes itself around it.
 * The constructor can build an ArrayAdapter from an entries attribute and register an observer on
 * it. onMeasure measures the view for the next selected position and caches it in the RecycleBin,
 * so that later layout can reuse it instead of asking the adapter again; it also records the specs
 * it was given. Selection is saved through SavedState and restored by flagging a data change and a
 * pending sync.
 */
package com.videogo.widget.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.renririx.R;

/**
 * <p>An abstract base class for spinner widgets.</p>
 */
public abstract class AbsSpinner extends AdapterView {
    SpinnerAdapter adapter;

    /**
     * Last specs passed to onMeasure, stored at its end.
     */
    int heightMeasureSpec;

    int widthMeasureSpec;

    /**
     * Lower bounds for padding; onMeasure uses the larger of each one and the view's own padding.
     */
    int minPaddingLeft = 0;

    int minPaddingTop = 0;

    int minPaddingRight = 0;

    int minPaddingBottom = 0;

    /**
     * Effective padding, recomputed on each onMeasure pass.
     */
    final Rect spinnerPadding =
            new Rect();

    /**
     * Holds views keyed by adapter position between measuring and layout.
     */
    final RecycleBin recycler =
            new RecycleBin();

    private DataSetObserver dataSetObserver;

    /**
     * Temporary frame to hold a child View's frame rectangle.
     */
    private Rect hitRect;

    @Override
    public final Adapter getAdapter() {
        return this.adapter;
    }

    @Override
    public final View getSelectedView() {
        // The selected child sits at index selectedPosition - firstPosition because children start
        // at the first visible adapter position; for example selected 5 with first 3 gives child
        // 2.
        return itemCount > 0 && selectedPosition >= 0 ? getChildAt(selectedPosition - firstPosition) : null;
    }

    public AbsSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Selection starts at the first item, or at -1 when the adapter is empty.
        int position = 0;
        setFocusable(true);
        setWillNotDraw(false);

        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.AbsSpinner, defStyle, 0);

        CharSequence[] entries = a.getTextArray(R.styleable.AbsSpinner_entries);
        if (entries != null) {
            // Entries from XML are wrapped with the platform's simple spinner item and dropdown
            // layouts.
            ArrayAdapter<CharSequence> adapter =
                    new ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, entries);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(dataSetObserver);
                resetState();
            }

            this.adapter = adapter;

            // Old selection is reset to the no-selection values -1 and Long.MIN_VALUE.
            oldSelectedPosition = -1;
            oldSelectedRowId = Long.MIN_VALUE;

            if (this.adapter != null) {
                oldItemCount = itemCount;
                itemCount = this.adapter.getCount();
                checkFocus();

                dataSetObserver = new AdapterView.AdapterDataSetObserver();
                this.adapter.registerDataSetObserver(dataSetObserver);

                // Protect against a negative selection.
                if (itemCount <= 0) {
                    position = -1;
                }

                setSelectedPositionInt(position);
                setNextSelectedPositionInt(position);

                if (itemCount == 0) {
                    // Nothing selected
                    checkSelectionChanged();
                }
            } else {
                checkFocus();
                resetState();
                checkSelectionChanged();
            }

            requestLayout();
        }
        a.recycle();
    }

    /**
     * Figure out the dimensions of this Spinner. The height is based on the
     * height of the selected item plus padding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize;
        int heightSize;

        // Each side uses the larger of the view's padding and the minimum; for example padding 4
        // with minimum 10 gives 10.
        spinnerPadding.left = getPaddingLeft() > minPaddingLeft ? getPaddingLeft() : minPaddingLeft;
        spinnerPadding.top = getPaddingTop() > minPaddingTop ? getPaddingTop() : minPaddingTop;
        spinnerPadding.right = getPaddingRight() > minPaddingRight ? getPaddingRight() : minPaddingRight;
        spinnerPadding.bottom = getPaddingBottom() > minPaddingBottom ? getPaddingBottom() : minPaddingBottom;

        // Pending data changes are applied first so the selection below reflects the current
        // adapter.
        if (dataChanged) {
            handleDataChanged();
        }

        int preferredHeight = 0;
        int preferredWidth = 0;
        boolean needsMeasuring = true;

        // Measuring uses the next selected position, not the current one, so a pending selection
        // is sized before it is laid out.
        int selectedPosition = nextSelectedPosition;
        // The bound check against getCount keeps a stale position from reaching the adapter.
        if (selectedPosition >= 0 && adapter != null && selectedPosition < adapter.getCount()) {
            // Try looking in the recycler. (Maybe we were measured once already)
            View view = recycler.getScrapView(selectedPosition);

            // Otherwise re-create the child
            if (view == null) {
                view = adapter.getView(selectedPosition, null, this);
            }

            if (view != null) {
                // Put in recycler for re-measuring and/or layout
                recycler.addScrapView(selectedPosition, view);

                if (view.getLayoutParams() == null) {
                    // setLayoutParams requests a layout on the child, which would propagate to
                    // this view's requestLayout; the flag suppresses that while measuring.
                    blockLayoutRequests = true;
                    view.setLayoutParams(generateDefaultLayoutParams());
                    blockLayoutRequests = false;
                }

                measureChild(view, widthMeasureSpec, heightMeasureSpec);

                // Preferred size is the child's measured size plus the effective padding;
                // subclasses can change the height part by overriding getChildHeight.
                preferredHeight = getChildHeight(view) + spinnerPadding.top + spinnerPadding.bottom;
                preferredWidth = view.getMeasuredWidth() + spinnerPadding.left + spinnerPadding.right;

                needsMeasuring = false;
            }
        }

        // With no usable view the height is padding alone, and the width takes padding only when
        // unconstrained; otherwise it stays 0 and the suggested minimum and the spec decide.
        if (needsMeasuring) {
            // No views -- just use padding
            preferredHeight = spinnerPadding.top + spinnerPadding.bottom;
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                preferredWidth = spinnerPadding.left + spinnerPadding.right;
            }
        }

        preferredHeight = Math.max(preferredHeight, getSuggestedMinimumHeight());
        preferredWidth = Math.max(preferredWidth, getSuggestedMinimumWidth());

        // resolveSizeAndState exists from Honeycomb on; older platforms use resolveSizeLegacy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            heightSize = resolveSizeAndState(preferredHeight, heightMeasureSpec, 0);
            widthSize = resolveSizeAndState(preferredWidth, widthMeasureSpec, 0);
        } else {
            heightSize = resolveSizeLegacy(preferredHeight, heightMeasureSpec);
            widthSize = resolveSizeLegacy(preferredWidth, widthMeasureSpec);
        }
        setMeasuredDimension(widthSize, heightSize);
        this.heightMeasureSpec = heightMeasureSpec;
        this.widthMeasureSpec = widthMeasureSpec;
    }

    /**
     * Height used for the preferred size; by default the child's measured height.
     */
    int getChildHeight(View child) {
        return child.getMeasuredHeight();
    }

    /***
     * Default measurement
     */
    private static int resolveSizeLegacy(int size, int measureSpec) {
        // UNSPECIFIED keeps the preferred size and EXACTLY takes the spec size. AT_MOST takes the
        // smaller of the two and marks the result too small when clipped: size 200 under AT_MOST
        // 150 gives 150 with the 0x1000000 bit set.
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | 0x1000000 /* MEASURED_STATE_TOO_SMALL */;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | 0;
    }

    /**
     * Clears all layout and selection state.
     */
    void resetState() {
        // Clears the pending data-change and sync flags so that no stale restore runs after the
        // reset.
        dataChanged = false;
        needSync = false;
        // removeAllViewsInLayout drops children without requesting a new layout.
        removeAllViewsInLayout();
        oldSelectedPosition = -1;
        oldSelectedRowId = Long.MIN_VALUE;
        setSelectedPositionInt(-1);
        setNextSelectedPositionInt(-1);

        invalidate();
    }

    /**
     * Children get full width and content height by default; onMeasure applies these to views the
     * adapter returns without params.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Override to allow type-checking of LayoutParams.
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    @Override
    public void requestLayout() {
        // Requests are dropped while blockLayoutRequests is set, which onMeasure does around
        // setLayoutParams.
        if (!blockLayoutRequests) {
            super.requestLayout();
        }
    }

    /**
     * Maps a point to a position, using the hit rect of the children
     * since it could be larger than the content view size.
     */
    public final int pointToPosition(int x, int y) {
        // The rectangle is allocated on first use and reused across calls.
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }

        // Children are scanned last to first so the one drawn on top wins where hit rects overlap.
        // The result is an adapter position, or -1 when no visible child contains the point.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return -1;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // The position is kept only alongside a non-negative row id; for example id -1 saves
        // position -1.
        ss.selectedId = nextSelectedRowId;
        if (ss.selectedId >= 0L) {
            ss.position = nextSelectedPosition;
        } else {
            ss.position = -1;
        }
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // A saved non-negative id sets the data-changed and sync flags with the saved id and
        // position, then requests a layout so that they are acted on.
        if (ss.selectedId >= 0L) {
            dataChanged = true;
            needSync = true;
            syncRowId = ss.selectedId;
            syncPosition = ss.position;
            syncMode = 0;
            requestLayout();
        }
    }

	/**
	 * Views keyed by adapter position; each stored view is handed out at most once, since
	 * getScrapView removes what it returns.
	 */
	final class RecycleBin {
        private final SparseArray<View> scrapViews;

        public RecycleBin() {
            scrapViews = new SparseArray<View>();
        }

        /**
         * Put a view into the ScapViews list. These views are unordered.
         *
         * @param position
         *            The position of the view being added
         * @param v
         *            The child view that is being added
         */
        public final void addScrapView(int position, View v) {
            // A second view for the same position replaces the first.
            scrapViews.put(position, v);
        }

        /**
         * @return A view from the ScrapViews collection. These are unordered.
         */
        View getScrapView(int position) {
            View result = scrapViews.get(position);
            if (result != null) {
                scrapViews.delete(position);
            }
            return result;
        }

        /**
         * Clears the scrap heap.
         */
        void clearScrap() {
            // Every stored view is removed as a detached child before the map is emptied.
            final SparseArray<View> scrap = scrapViews;
            final int count = scrap.size();
            for (int i = 0; i < count; i++) {
                final View view = scrap.valueAt(i);
                if (view != null) {
                    removeDetachedView(view, true);
                }
            }
            scrap.clear();
        }

    }



	static class SavedState extends BaseSavedState {
        long selectedId;

        int position;

        @Override
        public String toString() {
            return "AbsSpinner.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " selectedId=" + selectedId
                + " position=" + position + "}";
        }

        /**
         * Constructor called from {@link AbsSpinner#onSaveInstanceState()}
         */
        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Constructor called from {@link #CREATOR}
         */
        SavedState(Parcel in) {
            // Fields are read in the same order that writeToParcel writes them: id first, then
            // position.
            super(in);
            selectedId = in.readLong();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeLong(selectedId);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
    }

}
