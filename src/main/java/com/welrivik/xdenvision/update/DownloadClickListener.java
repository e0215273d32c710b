/*
 * Handles the download button: it keeps the update dialog open, starts the download, and disables
 * the button so a second tap cannot start another one.
 */
package com.welrivik.xdenvision.update;

import android.content.DialogInterface;

import java.lang.reflect.Field;

final class DownloadClickListener
        implements DialogInterface.OnClickListener
{

    final UpdateActivity activity;

    DownloadClickListener(UpdateActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        try {
            // Dialog, the superclass of AlertDialog, declares mShowing; with it false, the dismiss
            // that follows a button click leaves the dialog up to show progress.
            Field field = activity.dialog.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(activity.dialog, false);
        }
        catch (Exception e1) {
            e1.printStackTrace();
        }
        UpdateActivity updateActivity = activity;
        activity.remoteVersion.getDownloadUrl();
        UpdateActivity.startDownload(updateActivity);
        this.activity.dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setEnabled(false);
    }
}
