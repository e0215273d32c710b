/*
 * Gesture callbacks from the multi-screen frame layout, sent back to the activity. A drag shows a
 * delete zone and locks screen rotation until the drag ends. The icon in that zone switches as the
 * dragged screen enters or leaves it, and a release there resets that screen. A single tap changes
 * the selected screen and moves audio to it. A double tap goes to single-screen mode. Every
 * callback works on the activity's shared fields: frameLayout, screens, layoutHelper and
 * deleteLayout.
 */
package com.welrivik.xdenvision.realplay;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.widget.realplay.EzvizFrameLayout;

final class FrameCallbacks implements EzvizFrameLayout.RealPlayCallback {

    FrameCallbacks(MultiRealPlayActivity act) {
        activity = act;
    }

    @Override
    public final void onDragFinished() {
        // Rotation stays locked from onDragStarted until here, so the layout cannot turn while a
        // screen is being dragged.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        activity.deleteLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onDragStarted() {
        // Locks rotation first, so the delete zone and its icon stay in place during the drag.
        MultiRealPlayActivity.lockScreenOrientation(activity);
        activity.deleteLayout.setVisibility(View.VISIBLE);
        ((ImageView)activity.deleteLayout.getChildAt(0)).setImageResource(R.drawable.dele_ico);
    }

    @Override
    public final void onSingleTap(int i) {
        // In orientation 1 the tap always counts. Otherwise it counts only when toggleMultiPopup
        // returns true.
        if (activity.orientation == 1 || activity.layoutHelper.toggleMultiPopup()) {
            // Runs while the old selection is still in place; audio is switched on again by
            // toggleSelectedAudio once the tapped screen is selected.
            activity.stopSelectedAudio();
            activity.frameLayout.highlightSelected(i);
            activity.refreshButtons();
            activity.toggleSelectedAudio();
        }
    }

    @Override
    public final void onDoubleTap2() {
        // Leaves the mode alone when it is already 1, then restarts audio for the selected screen
        // and refreshes the buttons.
        if (activity.frameLayout.getLayoutMode() != 1) activity.switchDisplayMode(1);
        activity.stopSelectedAudio();
        activity.toggleSelectedAudio();
        activity.refreshButtons();
    }

    @Override
    public final void onEnterCloseZone() {
        ((ImageView)activity.deleteLayout.getChildAt(0)).setImageResource(R.drawable.dele_in_ico);
    }

    @Override
    public final void onLeaveCloseZone() {
        ((ImageView)activity.deleteLayout.getChildAt(0)).setImageResource(R.drawable.dele_ico);
    }

    @Override
    public final void onCloseZoneReleased(int i)  {
        // The scan finds the screen whose layout id matches the released id. If several match, the
        // last one wins, and null means no match.
        RealPlayControl screen = null;
        for (int index = 0; index < activity.screens.size(); index++) {
            RealPlayControl item = activity.screens.get(index);
            if (i == item.getScreenLayout().getScreenId()) screen = item;
        }
        // With no match, no screen is reset, but the delete zone below is still hidden.
        if(null != screen) screen.reset();
        // The inner check runs only when layoutHelper is set. Controls and the settings button
        // hide only when the released screen was the selected one.
        if(activity.layoutHelper!=null)
        if(i == activity.frameLayout.getSelectedId()){
            activity.layoutHelper.setControlsVisibility(View.GONE);

            if(activity.settingsButton!=null) activity.settingsButton.setVisibility(View.INVISIBLE);
        }

        // Runs even when layoutHelper is null, so the title of a released selected screen is
        // always cleared.
        if(activity.frameLayout.getSelectedId() == i) activity.titleText.setText("");
        activity.deleteLayout.setVisibility(View.GONE);
    }

    private MultiRealPlayActivity activity;
}
