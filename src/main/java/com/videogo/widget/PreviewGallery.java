package com.videogo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/**
 * The picture browser: one picture a page, a fling turns one page, a pinch zooms the picture shown
 * (GalleryPinchListener) and, while it is zoomed, a drag moves it instead of turning the page. A tap
 * is reported to the click listener with the picture's position.
 */
@SuppressWarnings("deprecation")
public class PreviewGallery extends Gallery {

	/** Told about a tap on a picture. */
	public interface OnPictureClickListener {
		void onClick(View v, int position);
	}

	MatrixImageView2 selectedImage;
	private OnPictureClickListener clickListener;

	public PreviewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new GalleryPinchListener(this));
	}

	public void setOnPictureClickListener(OnPictureClickListener listener) {
		clickListener = listener;
	}

	private boolean isZoomed() {
		View view = getSelectedView();
		if (view instanceof MatrixImageView2) {
			MatrixImageView2 image = (MatrixImageView2) view;
			return image.getCurrentScale() > image.getBaseScale();
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (clickListener != null && getSelectedView() != null) {
			clickListener.onClick(getSelectedView(), getSelectedItemPosition());
			return true;
		}
		return super.onSingleTapUp(e);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (isZoomed()) {
			((MatrixImageView2) getSelectedView()).translateBy(-distanceX, -distanceY);
			return true;
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (isZoomed()) {
			return false;
		}
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
