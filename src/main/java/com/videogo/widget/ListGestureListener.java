/*
 * Turns gestures on a HorizontalListView into actions on that list. Down and fling events go to
 * the list's own handlers. A scroll adds the horizontal distance to its nextX offset and asks for
 * layout. A confirmed tap or a long press finds the child under the finger and reports it to the
 * registered item listeners. Hit testing compares each child's bounds on screen with the event's
 * raw screen coordinates.
 */
package com.videogo.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
    
	ListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

	@Override
    public final boolean onDown(MotionEvent motionEvent) {
        return this.listView.handleDown();
    }

	@Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(velocityX);
    }

	@Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (this.listView) {
            // The update locks the list so it cannot interleave with other code that locks the
            // list around nextX. GestureDetector reports distanceX as previous X minus current X,
            // so dragging the finger left makes it positive and raises nextX.
            this.listView.nextX += (int) distanceX;
        }
        // A new layout pass is requested after the offset changes.
        this.listView.requestLayout();
        return true;
    }

	@Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
    	for (int i = 0; i < this.listView.getChildCount(); ++i) {
            View child = this.listView.getChildAt(i);
            if (isViewTouched(e, child)) {
            	// 如果有项目视图被点击，调用项目视图点击监听器的onItemClick方法
            	if (this.listView.itemClickListener != null) {
                    // The adapter position is leftViewIndex + 1 + i. For example, with
                    // leftViewIndex 4, the third child (i = 2) reports position 7 and that
                    // position's item id.
                    this.listView.itemClickListener.onItemClick(this.listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
            	// 如果有项目视图被点击，且注册了项目视图选择监听器，调用项目视图选择监听器的onItemSelected方法
            	if (this.listView.itemSelectedListener != null) {
                    this.listView.itemSelectedListener.onItemSelected(this.listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
            	// Only the first child whose bounds contain the tap is reported.
            	break;
            }
        }
        return true;
    }

	@Override
    public final void onLongPress(MotionEvent e) {
    	int childCount = this.listView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = this.listView.getChildAt(i);
            if (isViewTouched(e, child)) {
            	// 如果有项目视图被长按，调用项目视图长按监听器的onItemLongClick方法
            	if (this.listView.itemLongClickListener != null) {
                    this.listView.itemLongClickListener.onItemLongClick(this.listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i + (listView.leftViewIndex + 1)));
                }
                break;
            }
        }
    }
    
    /**
     * 判断该子视图是否被触摸
     */
    private static boolean isViewTouched(MotionEvent e, View child) {
        // The child's location and the event coordinates are both in screen space, so the test
        // holds however deeply the list is nested.
        Rect viewRect = new Rect();
        int[] childPosition = new int[2];
        child.getLocationOnScreen(childPosition);
        int left = childPosition[0];
        int right = left + child.getWidth();
        int top = childPosition[1];
        int bottom = top + child.getHeight();
        viewRect.set(left, top, right, bottom);
        // Rect.contains treats right and bottom as exclusive: a child at screen x 100 with width
        // 50 contains raw x 149 but not 150.
        return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
    }
    
    /** 水平列表视图 */
    final HorizontalListView listView;
}
