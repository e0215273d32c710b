package com.welrivik.xdenvision.devicemgt;

import android.view.View;
import android.view.animation.Animation;

final class AnimationStateListener implements Animation.AnimationListener {
    final DeviceViewSwapListener owner;

    AnimationStateListener(DeviceViewSwapListener deviceViewSwapListener) {
        this.owner = deviceViewSwapListener;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The button is disabled and content hidden for the whole animation to block taps
        // mid-transition.
        owner.activity.actionButton.setEnabled(false);
        owner.activity.contentLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Skipped when the activity is finishing, so no popup is shown on a closing window.
        if (!owner.activity.isFinishing()) {
            owner.activity.actionButton.setEnabled(true);
            owner.activity.showAssociatePopup();
            owner.activity.contentLayout.setVisibility(View.VISIBLE);
            owner.activity.tipLayout.setVisibility(View.GONE);
            owner.activity.emptyLayout.setVisibility(View.GONE);
            owner.activity.updateTitle();
        }
    }
}
