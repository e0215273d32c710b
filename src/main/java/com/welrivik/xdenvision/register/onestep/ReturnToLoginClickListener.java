/*
 * Dialog handler that clears the stored videoGo preferences and opens LoginActivity, first
 * dismissing the dialog while the screen is still live.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.welrivik.xdenvision.login.LoginActivity;

final class ReturnToLoginClickListener implements android.content.DialogInterface.OnClickListener { //对话框按钮点击后返回登录页面的监听器.
    final RegisterSetPasswdStep step;

    ReturnToLoginClickListener(RegisterSetPasswdStep registersetpasswdstep) {
        step = registersetpasswdstep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!step.isFinishing())  //界面未结束时关闭对话框.
            dialoginterface.dismiss();
        // commit writes synchronously, so the cleared preferences are stored before LoginActivity
        // starts.
        step.getSharedPreferences("videoGo", Context.MODE_PRIVATE).edit().clear().commit();  //清空videoGo偏好设置.
        Intent intent = new Intent(step, LoginActivity.class); //返回登录页面.
        // Activities above an existing LoginActivity are
        // removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // This screen is not finished directly here.
        step.startActivity(intent);
    }
}
