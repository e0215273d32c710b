/*
 * Background task that shuts the app down. Off the UI thread it resets the DownloadHelper
 * singleton and logs out. It then finishes all registered activities and the main tab activity,
 * sends the task to the back, and kills the process.
 */
package com.welrivik.xdenvision.update;

import android.app.Activity;

import com.videogo.common.HikAsyncTask;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;
import com.welrivik.xdenvision.main.CustomApplication;

public final class ExitTask extends HikAsyncTask {
    private CustomApplication app = null;
    private Activity activity = null;

    @Override
    protected final Object doInBackground(Object[] params) {
    	DownloadHelper.getInstance().reset();
        com.videogo.a.LoginFacade.getInstance().logout(this.app, false);
        return 0;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns only 0, so this branch runs each time.
        if (((Integer) result).intValue() == 0) {
            app.finishAllSingleActivitys();
            if (app.getMainTabActivity() != null) {
                app.getMainTabActivity().finish();
            }
            activity.moveTaskToBack(true);
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    public ExitTask(CustomApplication application, Activity ownerActivity) {
        this.app = application;
        this.activity = ownerActivity;
    }
}
