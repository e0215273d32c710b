/*
 * Dialog button handler that only dismisses the dialog, and skips even that when
 * RegisterSetPasswdStep is already finishing; it starts no other action.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.DialogInterface;

final class SetPasswdDismissListener implements android.content.DialogInterface.OnClickListener { //注册密码设置的提示对话框按钮点击取消

    final RegisterSetPasswdStep step;

    SetPasswdDismissListener(RegisterSetPasswdStep registersetpasswdstep) {
        step = registersetpasswdstep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!step.isFinishing())
            dialoginterface.dismiss();
    }
}
