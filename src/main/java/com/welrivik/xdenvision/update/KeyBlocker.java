/*
 * Key listener that UpdateActivity sets on its update dialog; it consumes each key event and never
 * uses the stored activity.
 */
package com.welrivik.xdenvision.update;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class KeyBlocker implements DialogInterface.OnKeyListener
{
    KeyBlocker(UpdateActivity activity)
    {
        this.activity = activity;
    }

    // 拦截所有按键，返回键不能关闭对话框
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent e)
    {
        return true;
    }

    final UpdateActivity activity;
}
