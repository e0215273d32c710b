/*
 * Click listener that opens DeviceVerifyCodeActivity for the control's device, passing the device
 * serial and the screen id of the control's layout.
 */
package com.welrivik.xdenvision.realplay;

import android.content.Intent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.login.DeviceVerifyCodeActivity;

final class VerifyCodeClickListener implements View.OnClickListener {

    final RealPlayControl owner;

    VerifyCodeClickListener(RealPlayControl recordController) {
        this.owner = recordController;
    }

    @Override
    public final void onClick(View v) {
            // 跳转到修改设备验证码页面
            Intent gotoverifyCode = new Intent(owner.activity, DeviceVerifyCodeActivity.class);
            gotoverifyCode.putExtra("com.videogo.EXTRA_DEVICE_ID", owner.deviceInfo.getDeviceSerial());
            gotoverifyCode.putExtra("screen_index", owner.screenLayout.getScreenId());
            // The result returns to the control's activity in onActivityResult under request code
            // 35. The fade_up and alpha_fake_fade animations are applied right after starting it.
            owner.activity.startActivityForResult(gotoverifyCode, 35);
            owner.activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }
}
