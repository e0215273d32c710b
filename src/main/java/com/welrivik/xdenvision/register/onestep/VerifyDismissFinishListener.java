/*
 * Dismisses the dialog while the screen is still live, then finishes RegisterVerifyStep either
 * way.
 */
package com.welrivik.xdenvision.register.onestep;

import android.content.DialogInterface;

final class VerifyDismissFinishListener implements android.content.DialogInterface.OnClickListener {
    //关闭对话框并退出当前页面的监听器.
    final RegisterVerifyStep step;

    VerifyDismissFinishListener(RegisterVerifyStep registerverifystep) {
        step = registerverifystep;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        if (!step.isFinishing())
            dialoginterface.dismiss();
        // finish runs even when isFinishing was already true and the dismiss was skipped.
        step.finish();
    }
}
