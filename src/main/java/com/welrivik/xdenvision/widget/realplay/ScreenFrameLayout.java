package com.welrivik.xdenvision.widget.realplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One screen of the live-view grid. Its id is its place among the grid's children; the grid
 * lays screens out and finds them by it.
 */
public class ScreenFrameLayout extends FrameLayout {

    private int screenId;

    public ScreenFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final int getScreenId() {
        return screenId;
    }

    public final void setScreenId(int screenId) {
        this.screenId = screenId;
    }
}
