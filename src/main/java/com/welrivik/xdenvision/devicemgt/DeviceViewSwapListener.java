/*
 * Moves a tapped device from AddIpcActivity's availableDevices list into the selected slot and
 * animates the move. If a device is already selected, the two trade places. The old selection
 * takes the tapped entry's index in the list, and two copies slide in opposite directions for 500
 * ms. If nothing is selected, the tapped device is simply removed from the list, and one copy
 * slides from the tapped row to the slot. AnimationStateListener or DeviceAnimationListener
 * receives the end of the animation.
 */
package com.welrivik.xdenvision.devicemgt;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.videogo.device.DeviceInfoEx;
import com.welrivik.xdenvision.R;

final class DeviceViewSwapListener implements View.OnClickListener {
    final AddIpcActivity activity;
    final DeviceInfoEx info;
    final View view;

    DeviceViewSwapListener(AddIpcActivity activity, DeviceInfoEx deviceInfoEx, View view) {
        this.activity = activity;
        this.info = deviceInfoEx;
        this.view = view;
    }

    public void onClick(View v) {
        this.activity.linkImg.setImageResource(R.drawable.link_account);
        Rect outRect;
        int[] startLocation;
        int[] endLocation;
        TranslateAnimation animation;
        if (this.activity.selectedDevice != null) {
            // The index is read before remove, so the old selection goes back into the same
            // position. info must be in availableDevices: otherwise indexOf returns -1 and add(-1,
            // ...) throws.
            int index = this.activity.availableDevices.indexOf(this.info);
            this.activity.availableDevices.remove(this.info);
            this.activity.availableDevices.add(index, this.activity.selectedDevice);
            // The slot views are filled from the old selection before selectedDevice is
            // reassigned; that old selection is the copy that slides out to the tapped row.
            this.activity.selectedDeviceNameText.setText(this.activity.selectedDevice.getName());
            this.activity.selectedDeviceImg.setImageResource(this.activity.selectedDevice.getDeviceModel().getDrawableResId());
            this.activity.selectedDevice = this.info;
            outRect = new Rect();
            this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
            // Subtracting the visible frame's top moves window y values below the top of the
            // visible display frame. For example, a row at window y 400 with a frame top of 50
            // gives 350.
            int top = outRect.top;
            startLocation = new int[2];
            this.activity.selectedDeviceLayout.getLocationInWindow(startLocation);
            endLocation = new int[2];
            this.view.getLocationInWindow(endLocation);
            int startX = startLocation[0];
            int startY = startLocation[1] - top;
            int endX = endLocation[0];
            int endY = endLocation[1] - top;
            this.activity.selectedDeviceAnim.setVisibility(View.VISIBLE);
            this.activity.unSelectedDeviceAnim.setVisibility(View.VISIBLE);
            this.activity.unSelectedNameText.setText(this.info.getName());
            this.activity.unSelectedDeviceImg.setImageResource(this.info.getDeviceModel().getDrawableResId());
            // The tapped row is hidden (INVISIBLE) so only the animated copies show while
            // they move.
            this.view.setVisibility(View.INVISIBLE);
            // This animation runs from the selected slot to the tapped row, carrying the old
            // selection's copy, and AnimationStateListener is attached to it.
            animation = new TranslateAnimation((float) startX, (float) endX, (float) startY, (float) endY);
            animation.setAnimationListener(new AnimationStateListener(this));
            animation.setDuration(500);
            this.activity.selectedDeviceAnim.startAnimation(animation);
            // The reverse animation moves the tapped device's copy into the slot. It has no
            // listener, so only the first animation's end is reported.
            animation = new TranslateAnimation((float) endX, (float) startX, (float) endY, (float) startY);
            animation.setDuration(500);
            this.activity.unSelectedDeviceAnim.startAnimation(animation);
            return;
        }
        // No previous selection: the tapped device takes the slot and nothing returns to the list.
        this.activity.selectedDevice = this.info;
        this.activity.availableDevices.remove(this.info);
        this.activity.selectedDeviceNameText.setText(this.activity.selectedDevice.getName());
        this.activity.selectedDeviceImg.setImageResource(this.activity.selectedDevice.getDeviceModel().getDrawableResId());
        outRect = new Rect();
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int top = outRect.top;
        startLocation = new int[2];
        this.activity.selectedDeviceLayout.getLocationInWindow(startLocation);
        endLocation = new int[2];
        this.view.getLocationInWindow(endLocation);
        int startX = startLocation[0];
        int startY = startLocation[1] - top;
        int endX = endLocation[0];
        int endY = endLocation[1] - top;
        this.activity.selectedDeviceAnim.setVisibility(View.VISIBLE);
        this.view.setVisibility(View.INVISIBLE);
        // Only one copy moves, from the tapped row to the slot, and DeviceAnimationListener
        // handles its end.
        animation = new TranslateAnimation((float) endX, (float) startX, (float) endY, (float) startY);
        animation.setAnimationListener(new DeviceAnimationListener(this));
        animation.setDuration(500);
        this.activity.selectedDeviceAnim.startAnimation(animation);
    }
}
