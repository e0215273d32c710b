/*
 * Handles a tap on a camera row in the detector-binding list. The tapped entry becomes the
 * selected camera, and any earlier selection goes back into the list at the tapped index. A 500 ms
 * translation then animates the change between the row and the selection area. Nothing happens
 * unless the device lookup succeeds, and the animation listeners finish the screen update after
 * the fields here are set.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.ConnectCameraItem;
import com.welrivik.xdenvision.R;

/**
 * 绑定 选中设备 view 点击监听
 */
final class CameraItemClickListener implements View.OnClickListener {
    final DetectorBindCameraActivity activity;

    CameraItemClickListener(DetectorBindCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Each row's tag must hold its Integer index into connectCameraItems; any other tag type
        // throws here.
        int position = (Integer) view.getTag();
        ConnectCameraItem connectCameraItem = this.activity.connectCameraItems.get(position);
        DeviceInfoEx deviceInfoEx = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(connectCameraItem.getDeviceSubSerial());
        // An unknown serial leaves the list, the selection and the views untouched.
        if (deviceInfoEx != null) {
            com.videogo.device.DeviceModel deviceModel = deviceInfoEx.getDeviceModel();
            // The tapped entry leaves the list before either branch runs, so the first-selection
            // path shrinks the list by one while the swap path below refills the same index.
            this.activity.connectCameraItems.remove(position);
            this.activity.linkImage.setImageResource(R.drawable.link_account);
            Rect rect;
            int[] ints;
            int[] ints2;
            int top;
            int selectedX;
            int selectedY;
            int itemX;
            Animation alphaAnimation;
            Animation animation;
            if (this.activity.selectedItem != null) {
                // Reinserting at the same index keeps the list length and row order: tapping index
                // 2 with A selected turns [X, Y, B, Z] into [X, Y, A, Z] and selects B.
                this.activity.connectCameraItems.add(position, this.activity.selectedItem);  // 切换 选中 设备
                activity.selectedItem = connectCameraItem;  // 选中设备
                activity.selectedDeviceImage.setImageResource(R.drawable.device_other);   // 选中设备展示
                activity.selectedNameAnim.setText(activity.selectedItem.getCameraName());
                activity.deviceInfo = deviceInfoEx;
                activity.deviceManager = deviceModel;
                rect = new Rect();
                // Subtracting the visible frame's top from both y values (for example 600 - 72 =
                // 528) shifts them off the window origin; the x values are used as read.
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                top = rect.top;   // 获取顶部 top
                ints = new int[2];
                activity.selectedDeviceLayout.getLocationInWindow(ints);   // 当前选中设备所在位置
                ints2 = new int[2];
                view.getLocationInWindow(ints2);  // 点击的设备所在位置
                selectedX = ints[0];
                selectedY = ints[1] - top;
                itemX = ints2[0];
                int itemY = ints2[1] - top;
                activity.selectedDeviceAnim.setVisibility(View.VISIBLE);   // 选中设备元素 显示
                activity.unSelectedDeviceImage.setImageResource(R.drawable.device_other);  // 未选中设备图标
                // After the reinsert at position, this index holds the previously selected item,
                // so the departing overlay shows that item's name.
                activity.unSelectedNameAnim.setText(activity.connectCameraItems.get(position).getCameraName());  // 未选中设备区域显示 原选中设备名称
                activity.unSelectedDeviceLayout.setVisibility(View.VISIBLE);   // 显示 未选中 设备 原来选中的设备
                view.setVisibility(View.INVISIBLE);                  // 隐藏 当前 选中的设备
                // TranslateAnimation takes deltas from the view's own layout position, so these
                // window coordinates act as offsets; the listener swaps the real selection area in
                // when the animation ends.
                animation = new TranslateAnimation(selectedX, itemX, selectedY, itemY);
                animation.setAnimationListener(new CameraItemShowAnimationListener(this));

                animation.setDuration(500L);
                activity.selectedDeviceAnim.startAnimation(animation);   //选中设备动画
                alphaAnimation = new TranslateAnimation(itemX, selectedX, itemY, selectedY);  // 未选中设备
                alphaAnimation.setDuration(500L);
                activity.unSelectedDeviceLayout.startAnimation(alphaAnimation);   //未选中设备动画
            } else {  // 尚无选中设备
                // Set before the animation starts because the listener reads selectedItem's camera
                // name when the animation ends.
                activity.selectedItem = connectCameraItem;  // 当前选中设备
                activity.deviceInfo = deviceInfoEx;
                activity.deviceManager = deviceModel;
                activity.selectedDeviceImage.setImageResource(R.drawable.device_other);  // 绑定选中设备 图标
                activity.selectedNameAnim.setText(activity.selectedItem.getCameraName());

                rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                top = rect.top;   // 获取顶部 top
                ints = new int[2];
                activity.selectedDeviceLayout.getLocationInWindow(ints);    // 以窗口左上角为原点
                ints2 = new int[2];
                view.getLocationInWindow(ints2);  // 点击的设备所在位置
                selectedX = ints[0];
                selectedY = ints[1] - top;
                itemX = ints2[0];

                int itemY = ints2[1] - top;
                activity.selectedDeviceAnim.setVisibility(View.VISIBLE);  // 选中设备显示
                view.setVisibility(View.INVISIBLE);  // 隐藏点击的设备
                alphaAnimation = new TranslateAnimation(itemX, selectedX, itemY, selectedY);  // 从点击位置移到选中区域
                // Its end handler fills the static selection area and re-enables the operate
                // button; the first-time path has no unselected overlay to hide.
                alphaAnimation.setAnimationListener(new CameraItemHideAnimationListener(this));

                alphaAnimation.setDuration(500L);
                activity.selectedDeviceAnim.startAnimation(alphaAnimation);
            }
        }

    }
}
