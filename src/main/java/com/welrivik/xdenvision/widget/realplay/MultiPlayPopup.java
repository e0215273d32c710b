/*
 * Builds a one-row popup of count buttons from two parallel arrays and shows it below an anchor
 * view. refreshLayout marks the button whose count equals the frame layout's current mode. Picking
 * a different count closes the popup and asks MultiRealPlayActivity to switch. Each showPopup
 * builds a new PopupWindow around the same content, and dismissing it lets an optional
 * RealplayOperateControl schedule its auto-hide.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.realplay.MultiRealPlayActivity;
import com.welrivik.xdenvision.realplay.RealplayOperateControl;

/**
 * The live view's screen-count picker: 1, 4, 9 or 16 screens, shown above the button that
 * opened it. The grid's current count is marked.
 */
public final class MultiPlayPopup {

    /**
     * MODES and ICONS are read by the same index, so both arrays must keep the same length and
     * order.
     */
    private static final int[] MODES = {1, 4, 9, 16};
    private static final int[] ICONS = {R.drawable.vertical_preview_1_selector, R.drawable.vertical_preview_4_selector,
            R.drawable.vertical_preview_9_selector, R.drawable.vertical_preview_16_selector};

    private final Activity activity;
    private final View anchor;
    private final EzvizFrameLayout frameLayout;
    private final RealplayOperateControl operateControl;
    private final LinearLayout content;
    private PopupWindow popupWindow;

    public MultiPlayPopup(Activity activity, View anchor, EzvizFrameLayout frameLayout) {
        this(activity, anchor, frameLayout, null);
    }

    public MultiPlayPopup(Activity activity, View anchor, EzvizFrameLayout frameLayout,
                          RealplayOperateControl operateControl) {
        this.activity = activity;
        this.anchor = anchor;
        this.frameLayout = frameLayout;
        this.operateControl = operateControl;
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setBackgroundColor(0xCC000000);
        // The buttons are 40 dp squares, converted to pixels with the screen density.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < MODES.length; i++) {
            TextView item = new TextView(activity);
            item.setText(String.valueOf(MODES[i]));
            item.setTextColor(0xFFFFFFFF);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundResource(ICONS[i]);
            item.setOnClickListener(new ModeClickListener(MODES[i]));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each margin is an eighth of the size, 5 dp, so buttons sit 10 dp apart.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            content.addView(item, params);
        }
        refreshLayout();
    }

    public final void showPopup() {
        // The popup is made focusable, so it takes input while it is shown.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set so the popup's own background stays invisible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (operateControl != null) {
                    // The control bar's auto-hide is scheduled again only when a
                    // RealplayOperateControl was passed in.
                    operateControl.scheduleAutoHide();
                }
            }
        });
        popupWindow.showAsDropDown(anchor);
    }

    /** Marks the count the grid shows now. */
    public final void refreshLayout() {
        for (int i = 0; i < content.getChildCount(); i++) {
            // Child i is taken to be mode i, which holds because the constructor adds the buttons
            // in MODES order.
            content.getChildAt(i).setSelected(MODES[i] == frameLayout.getLayoutMode());
        }
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // The reference is dropped even when the popup was not showing, so calling this twice is
        // harmless.
        popupWindow = null;
    }

    public final void hide() {
        dismissPopup();
    }

    private final class ModeClickListener implements View.OnClickListener {
        private final int mode;

        ModeClickListener(int mode) {
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            dismissPopup();
            // Picking the count already shown only closes the popup.
            if (activity instanceof MultiRealPlayActivity && mode != frameLayout.getLayoutMode()) {
                ((MultiRealPlayActivity) activity).switchDisplayMode(mode);
            }
        }
    }
}
