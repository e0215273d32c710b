/*
 * Handles a tap on one of DetectorBindCameraActivity's connectable cameras. The tapped item leaves
 * connectCameras and becomes selectedCamera, with deviceInfo and deviceModel taken from
 * DeviceManager, and a 500 ms translate animation moves it into the selected panel. When a camera
 * was already selected, the two swap places: the old one goes back into the list at the tapped
 * index, and two opposite animations run at the same time. Nothing changes if DeviceManager has no
 * info for the tapped item's sub serial.
 */
package com.welrivik.xdenvision.devicemgt;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.ConnectCameraItem;
import com.welrivik.xdenvision.R;

final class CameraItemClickListener implements View.OnClickListener {
    final DetectorBindCameraActivity activity;

    CameraItemClickListener(DetectorBindCameraActivity detectorBindCameraActivity1) {
        activity = detectorBindCameraActivity1;
    }

    @Override
    public final void onClick(View view) {
        // The view's tag must be an Integer index into connectCameras.
        int i = ((Integer)view.getTag()).intValue();
        ConnectCameraItem connectcameraitem = activity.connectCameras.get(i);
        DeviceInfoEx deviceinfoex = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(connectcameraitem.getDeviceSubSerial());
        if (deviceinfoex == null) {
            // Returning here, before the remove, leaves the list and the current selection
            // untouched.
            return;
        }
        com.videogo.device.DeviceModel devicemodel = deviceinfoex.getDeviceModel();
        // Removing before the add below puts the old selection into exactly the tapped slot, so
        // the list keeps its length.
        activity.connectCameras.remove(i);
        activity.linkImage.setImageResource(R.drawable.link_account);
        if (activity.selectedCamera != null) {
            // Swap the previously selected camera back into the list and animate both panels
            activity.connectCameras.add(i, activity.selectedCamera);
            activity.selectedCamera = connectcameraitem;
            // The selected panel is painted from the old deviceModel and deviceInfo before they
            // are overwritten, because that panel animates back toward the list; the unselected
            // panel is painted afterwards with the new device.
            activity.selectedDeviceImage.setImageResource(activity.deviceModel.getDrawableResId());
            activity.selectedNameText.setText(activity.deviceInfo.getName());
            activity.deviceInfo = deviceinfoex;
            activity.deviceModel = devicemodel;
            Rect rect = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // Y positions are shifted up by the visible frame's top; for example, a panel at
            // window y 300 with the frame starting at 50 gives 250.
            int j = rect.top;
            int ai[] = new int[2];
            activity.selectedDeviceLayout.getLocationInWindow(ai);
            int ai1[] = new int[2];
            view.getLocationInWindow(ai1);
            int k = ai[0];
            int l = ai[1] - j;
            int i1 = ai1[0];
            int j1 = ai1[1] - j;
            activity.selectedDeviceAnim.setVisibility(View.VISIBLE);
            activity.unselectedDeviceImage.setImageResource(activity.deviceModel.getDrawableResId());
            activity.unselectedNameText.setText(activity.deviceInfo.getName());
            activity.unselectedDeviceAnim.setVisibility(View.VISIBLE);
            // The tapped row is hidden so that only the moving copy is seen during the swap.
            view.setVisibility(View.INVISIBLE);
            TranslateAnimation translateanimation = new TranslateAnimation(k, i1, l, j1);
            // Only this animation carries a listener; the reverse one runs the same 500 ms without
            // one.
            translateanimation.setAnimationListener(new PanelAnimationListener(this));
            translateanimation.setDuration(500L);
            activity.selectedDeviceAnim.startAnimation(translateanimation);
            TranslateAnimation translateanimation1 = new TranslateAnimation(i1, k, j1, l);
            translateanimation1.setDuration(500L);
            activity.unselectedDeviceAnim.startAnimation(translateanimation1);
        } else {
            activity.selectedCamera = connectcameraitem;
            activity.deviceInfo = deviceinfoex;
            activity.deviceModel = devicemodel;
            activity.selectedDeviceImage.setImageResource(activity.deviceModel.getDrawableResId());
            activity.selectedNameText.setText(activity.deviceInfo.getName());
            Rect rect1 = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect1);
            int k1 = rect1.top;
            int ai2[] = new int[2];
            activity.selectedDeviceLayout.getLocationInWindow(ai2);
            int ai3[] = new int[2];
            view.getLocationInWindow(ai3);
            int l1 = ai2[0];
            int i2 = ai2[1] - k1;
            int j2 = ai3[0];
            int k2 = ai3[1] - k1;
            activity.selectedDeviceAnim.setVisibility(View.VISIBLE);
            view.setVisibility(View.INVISIBLE);
            TranslateAnimation translateanimation2 = new TranslateAnimation(j2, l1, k2, i2);
            // With no earlier selection there is only one moving panel, travelling from the tapped
            // row to the selected layout.
            translateanimation2.setAnimationListener(new PanelHideAnimationListener(this));
            translateanimation2.setDuration(500L);
            activity.selectedDeviceAnim.startAnimation(translateanimation2);
        }
    }
}
