/*
 * Handles a tap on a device row in the add-probe list built by LoadDevicesTask, moving that device
 * into the selected slot with a 500 ms slide. If nothing is selected yet, the device leaves
 * deviceList and one proxy view slides from the row up to the slot, and
 * ProbeRestoreAnimationListener finishes the job. If a device is already selected, the two trade
 * places in deviceList and two proxies slide in opposite directions, and
 * ProbeSwapAnimationListener finishes. The list changes happen at once; the end listeners then
 * update the slot and rebuild the list.
 */
package com.welrivik.xdenvision.devicemgt;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.videogo.device.DeviceInfoEx;
import com.welrivik.xdenvision.R;

final class ProbeItemClickListener
    implements android.view.View.OnClickListener
{

    ProbeItemClickListener(AddProbeActivity.LoadDevicesTask task, DeviceInfoEx deviceInfo, View itemView)
    {
        owner = task;
        device = deviceInfo;
        view = itemView;
    }

    public final void onClick(View clickedView)
    {
        // Set before either branch, so the link icon updates on a first pick and on swaps alike.
        owner.activity.linkImage.setImageResource(R.drawable.link_account);
        if(owner.activity.selectedDevice == null)
        {
            owner.activity.selectedDevice = device;
            owner.activity.deviceList.remove(device);
            // Set before the animation starts so the proxy shows the picked device's name while it
            // moves.
            owner.activity.animDeviceNameText.setText(owner.activity.selectedDevice.getName());
            Rect frame = new Rect();
            // Both locations are in window coordinates and shifted by the same visible-frame top,
            // so the slide runs between matching points. Example: slot at y 300, row at y 900 and
            // top 60 give a slide from y 840 to y 240.
            owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int top = frame.top;
            int targetLocation[] = new int[2];
            owner.activity.selectedDeviceLayout.getLocationInWindow(targetLocation);
            int itemLocation[] = new int[2];
            view.getLocationInWindow(itemLocation);
            int targetX = targetLocation[0];
            int targetY = targetLocation[1] - top;
            int itemX = itemLocation[0];
            int itemY = itemLocation[1] - top;
            owner.activity.selectedDeviceAnim.setVisibility(View.VISIBLE);
            // The real row is hidden so only the proxy appears to move; the list rebuild at
            // animation end redraws it.
            view.setVisibility(View.INVISIBLE);
            // Move the picked device from its list position to the selected slot
            TranslateAnimation moveAnimation = new TranslateAnimation(itemX, targetX, itemY, targetY);
            moveAnimation.setAnimationListener(new ProbeRestoreAnimationListener(this));
            moveAnimation.setDuration(500L);
            owner.activity.selectedDeviceAnim.startAnimation(moveAnimation);
        } else
        {
            // The index is taken before removal so the old selection goes back exactly where the
            // picked device was. Example: picked at index 2, so it is removed and the previous
            // selection is inserted at 2.
            int index = owner.activity.deviceList.indexOf(device);
            owner.activity.deviceList.remove(device);
            owner.activity.deviceList.add(index, owner.activity.selectedDevice);
            // Must run before selectedDevice is reassigned, because it reads the previous
            // selection's name for the proxy that moves down.
            owner.activity.animDeviceNameText.setText(owner.activity.selectedDevice.getName());
            owner.activity.selectedDevice = device;
            Rect frame = new Rect();
            owner.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int top = frame.top;
            int targetLocation[] = new int[2];
            owner.activity.selectedDeviceLayout.getLocationInWindow(targetLocation);
            int itemLocation[] = new int[2];
            view.getLocationInWindow(itemLocation);
            int targetX = targetLocation[0];
            int targetY = targetLocation[1] - top;
            int itemX = itemLocation[0];
            int itemY = itemLocation[1] - top;
            owner.activity.selectedDeviceAnim.setVisibility(View.VISIBLE);
            owner.activity.unselectedDeviceAnim.setVisibility(View.VISIBLE);
            // The second proxy carries the picked device's name as it slides up to the slot.
            owner.activity.unselectedNameText.setText(device.getName());
            view.setVisibility(View.INVISIBLE);
            // Swap: the old selection moves down to the list, the picked device moves up
            TranslateAnimation moveAnimation = new TranslateAnimation(targetX, itemX, targetY, itemY);
            // Only this animation has the end listener. Both animations share the 500 ms duration,
            // so they finish together.
            moveAnimation.setAnimationListener(new ProbeSwapAnimationListener(this));
            moveAnimation.setDuration(500L);
            owner.activity.selectedDeviceAnim.startAnimation(moveAnimation);
            Animation backAnimation = new TranslateAnimation(itemX, targetX, itemY, targetY);
            backAnimation.setDuration(500L);
            owner.activity.unselectedDeviceAnim.startAnimation(backAnimation);
            return;
        }
    }

    /**
     * The task that built the list. It gives access to the activity and to the refresh and update
     * methods the end listeners call.
     */
    final AddProbeActivity.LoadDevicesTask owner;
    final DeviceInfoEx device;
    final View view;
}
