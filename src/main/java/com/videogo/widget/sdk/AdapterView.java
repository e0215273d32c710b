package com.videogo.widget.sdk;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * The base of this package's spinner and gallery: a ViewGroup whose children come from an Adapter,
 * with a selected position and the bookkeeping that keeps it across data changes (the package-visible
 * fields and methods AbsSpinner and Gallery work with).
 */
public abstract class AdapterView<T extends Adapter> extends ViewGroup {

	public static final int INVALID_POSITION = -1;
	public static final long INVALID_ROW_ID = Long.MIN_VALUE;
	static final int SYNC_SELECTED_POSITION = 0;

	/** Position of the first child shown. */
	int firstPosition = 0;
	boolean needSync = false;
	long syncRowId = INVALID_ROW_ID;
	int syncPosition;
	int syncMode;
	boolean inLayout = false;
	boolean blockLayoutRequests = false;
	boolean dataChanged;
	int nextSelectedPosition = INVALID_POSITION;
	long nextSelectedRowId = INVALID_ROW_ID;
	int selectedPosition = INVALID_POSITION;
	long selectedRowId = INVALID_ROW_ID;
	int itemCount;
	int oldItemCount;
	int oldSelectedPosition = INVALID_POSITION;
	long oldSelectedRowId = INVALID_ROW_ID;

	private OnItemSelectedListener onItemSelectedListener;
	private OnItemClickListener onItemClickListener;

	/** Told about a tap on an item. */
	public interface OnItemClickListener {
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/** Told when the selected item changes. */
	public interface OnItemSelectedListener {
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView<?> parent);
	}

	public AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract T getAdapter();

	public abstract View getSelectedView();

	public boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener != null) {
			playSoundEffect(SoundEffectConstants.CLICK);
			onItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}

	public int getSelectedItemPosition() {
		return nextSelectedPosition;
	}

	public long getItemIdAtPosition(int position) {
		T adapter = getAdapter();
		return (adapter == null || position < 0) ? INVALID_ROW_ID : adapter.getItemId(position);
	}

	/** Focusable only while there is something to show. */
	void checkFocus() {
		T adapter = getAdapter();
		boolean empty = adapter == null || adapter.getCount() == 0;
		super.setFocusable(!empty);
		super.setFocusableInTouchMode(!empty);
	}

	/** Watches the adapter: a change lays the items out again and keeps the selection if it can. */
	class AdapterDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			dataChanged = true;
			oldItemCount = itemCount;
			itemCount = getAdapter().getCount();
			if (oldItemCount == 0 && itemCount > 0 || getChildCount() > 0) {
				needSync = true;
				syncMode = SYNC_SELECTED_POSITION;
				syncRowId = nextSelectedRowId;
				syncPosition = nextSelectedPosition;
			}
			checkFocus();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			dataChanged = true;
			oldItemCount = itemCount;
			itemCount = 0;
			selectedPosition = INVALID_POSITION;
			selectedRowId = INVALID_ROW_ID;
			nextSelectedPosition = INVALID_POSITION;
			nextSelectedRowId = INVALID_ROW_ID;
			needSync = false;
			checkFocus();
			requestLayout();
		}
	}

	/** Tells the listener about the selected item, or that there is none. */
	void selectionChanged() {
		if (onItemSelectedListener != null) {
			int selection = getSelectedItemPosition();
			if (selection >= 0) {
				onItemSelectedListener.onItemSelected(this, getSelectedView(), selection,
						getAdapter().getItemId(selection));
			} else {
				onItemSelectedListener.onNothingSelected(this);
			}
		}
	}

	void checkSelectionChanged() {
		if (selectedPosition != oldSelectedPosition || selectedRowId != oldSelectedRowId) {
			selectionChanged();
			oldSelectedPosition = selectedPosition;
			oldSelectedRowId = selectedRowId;
		}
	}

	/** After a data change: the selection moves to the same item (by id) or stays in range. */
	void handleDataChanged() {
		int count = itemCount;
		boolean found = false;
		if (count > 0) {
			int newPos = INVALID_POSITION;
			if (needSync) {
				needSync = false;
				newPos = findSyncPosition();
			}
			if (newPos < 0) {
				newPos = Math.min(Math.max(getSelectedItemPosition(), 0), count - 1);
			}
			setNextSelectedPositionInt(newPos);
			found = true;
		}
		if (!found) {
			selectedPosition = INVALID_POSITION;
			selectedRowId = INVALID_ROW_ID;
			nextSelectedPosition = INVALID_POSITION;
			nextSelectedRowId = INVALID_ROW_ID;
			needSync = false;
			checkSelectionChanged();
		}
	}

	/** The position of the item with the remembered id near the remembered position, or -1. */
	int findSyncPosition() {
		T adapter = getAdapter();
		int count = itemCount;
		if (adapter == null || count == 0) {
			return INVALID_POSITION;
		}
		int seed = Math.min(Math.max(syncPosition, 0), count - 1);
		if (syncRowId == INVALID_ROW_ID) {
			return seed;
		}
		for (int distance = 0; distance < count; distance++) {
			int before = seed - distance;
			int after = seed + distance;
			if (after < count && adapter.getItemId(after) == syncRowId) {
				return after;
			}
			if (before >= 0 && adapter.getItemId(before) == syncRowId) {
				return before;
			}
			if (before < 0 && after >= count) {
				break;
			}
		}
		return seed;
	}

	void setSelectedPositionInt(int position) {
		selectedPosition = position;
		selectedRowId = getItemIdAtPosition(position);
	}

	void setNextSelectedPositionInt(int position) {
		nextSelectedPosition = position;
		nextSelectedRowId = getItemIdAtPosition(position);
		if (needSync && syncMode == SYNC_SELECTED_POSITION && position >= 0) {
			syncPosition = position;
			syncRowId = nextSelectedRowId;
		}
	}
}
