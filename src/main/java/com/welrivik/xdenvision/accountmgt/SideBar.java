/*
 * A vertical A to Z index strip for a ListView whose adapter is a SectionIndexer. The view's
 * height is split into 26 equal slots. onDraw centres each letter in its slot, and onTouchEvent
 * maps the touch's y to a slot, shows that letter in the hint view and scrolls the list to the
 * section's position. setListView and setHintView must both be called before the first touch.
 */
package com.welrivik.xdenvision.accountmgt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.welrivik.xdenvision.R;

/**
 * 用于显示列表索引的控件
 */
public class SideBar extends View {
	private char[] letters;
	private int letterCount;
	private ListView listView;
	private Paint paint;
	private Rect textBounds;
	private TextView hintView;
	private SectionIndexer sectionIndexer = null;

	public SideBar(Context context) {
		super(context);
		init();
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		letters = new char[] {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 
				'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
		letterCount = letters.length;
		paint = new Paint();
		paint.setColor(0xFFF1F2F3);
		paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.sideBarTextSize));
		paint.setTextAlign(Paint.Align.CENTER);
		textBounds = new Rect();
	}

	public final void setListView(ListView listView) {
		this.listView = listView;
		sectionIndexer = (SectionIndexer)listView.getAdapter();
	}
	
	public final void setHintView(TextView textView) {
		hintView = textView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
        
		// Fractional slot height, as in onDraw: with a height of 520, slots are 20 px, so y = 45 gives index 2
		// ('C'). Touches above or below the view are clamped to the first or last letter.
		int index = (int)(event.getY() / ((float)getMeasuredHeight() / letterCount));
		if (index >= letters.length) {
			index = letters.length - 1;
		} else if (index < 0) {
			index = 0;
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			hintView.setVisibility(VISIBLE);
			hintView.setText("" + letters[index]);
			
			// Covers an adapter that was set on the list after setListView, when the cast stored
			// null.
			if (sectionIndexer == null) {
				sectionIndexer = (SectionIndexer)listView.getAdapter();
			}
			// The letter char itself is passed as the section, so getPositionForSection receives a
			// character code ('C' arrives as 67), not an index into letters. A result of -1 leaves
			// the list where it is.
			final int pos = sectionIndexer.getPositionForSection(letters[index]);
			if (pos != -1) {
				listView.setSelection(pos);
			}
        } else {
			// Any other action, such as UP or CANCEL, hides the hint.
			hintView.setVisibility(INVISIBLE);
        }
		
		// Always consumes the event, so MOVE events keep arriving after DOWN.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float startX = getMeasuredWidth() / 2;
		final float letterInterval = (float)getMeasuredHeight() / letterCount;
        for (int i = 0; i < letters.length; i++) {
        	final String letter = String.valueOf(letters[i]);
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            
            canvas.drawText(letter, 
            		startX, 
            		(int) (i * letterInterval + letterInterval / 2 + textBounds.height() / 2), 
            		paint);
        }
        super.onDraw(canvas);
	}

}
