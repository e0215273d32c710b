package com.welrivik.xdenvision.realplay;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.realplay.EzvizFrameLayout;

/**
 * Forwards drag, select, maximize and remove events from the frame layout to the multi-view
 * activity.
 */
final class FrameCallbacks implements EzvizFrameLayout.RealPlayCallback {

    FrameCallbacks(MultiRealPlayActivity act) {
        activity = act;
    }

    @Override
    public final void onDragEnd() {
        // The drag is over, so the sensor may rotate the screen again and the delete target is
        // hidden.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        activity.remove_view.setVisibility(View.GONE);
    }

    @Override
    public final void onDragStart() {
        MultiRealPlayActivity.access$5700(activity);
        // The delete target is shown only during a drag; entering and leaving the delete area swap
        // its icon.
        activity.remove_view.setVisibility(View.VISIBLE);
        ((ImageView)activity.remove_view.getChildAt(0)).setImageResource(R.drawable.dele_ico);
    }

    @Override
    public final void onScreenSelected(int i) {
        // In orientation 1 a selection always applies; otherwise it applies only when
        // toggleMultiPopup returns true.
        if (activity.orientation == 1 || activity.layoutHelper.toggleMultiPopup()) {
            // Audio is stopped before the highlight moves so the old screen's sound stops, then
            // toggled for the new selection.
            activity.stopSelectedAudio();
            activity.frameLayout.highlightSelected(i);
            activity.refreshButtons();
            activity.toggleSelectedAudio();
        }
    }

    @Override
    public final void onMaximizeScreen() {
        // Switches only when not already in layout mode 1, which avoids a needless relayout.
        if (activity.frameLayout.getLayoutMode() != 1) activity.switchDisplayMode(1);
        activity.stopSelectedAudio();
        activity.toggleSelectedAudio();
        activity.refreshButtons();
    }

    @Override
    public final void onEnterDeleteArea() {
        ((ImageView)activity.remove_view.getChildAt(0)).setImageResource(R.drawable.dele_in_ico);
    }

    @Override
    public final void onLeaveDeleteArea() {
        ((ImageView)activity.remove_view.getChildAt(0)).setImageResource(R.drawable.dele_ico);
    }

    @Override
    public final void onScreenRemoved(int i)  {
        RealPlayControl screen = null;
        // There is no break, so if several controls share the id, the last match is reset; with no
        // match nothing is reset.
        for (int index = 0; index < activity.screens.size(); index++) {
            RealPlayControl item = (RealPlayControl) activity.screens.get(index);
            if (i == item.getScreenLayout().getScreenId()) screen = item;
        }
        if(null != screen) screen.reset();
        // Controls are hidden only when layoutHelper exists and the removed screen is the selected
        // one.
        if(activity.layoutHelper!=null)
        if(i == activity.frameLayout.getSelectedId()){
            activity.layoutHelper.setControlsVisibility(View.GONE);

            if(activity.settingsButton!=null) activity.settingsButton.setVisibility(View.INVISIBLE);
        }

        // The title is cleared for the selected screen even when layoutHelper is null.
        if(activity.frameLayout.getSelectedId() == i) activity.titleText.setText("");
        activity.remove_view.setVisibility(View.GONE);
    }

    private MultiRealPlayActivity activity;
}
