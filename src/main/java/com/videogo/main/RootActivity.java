/*
 * Base activity that the app's screens extend, tying each lifecycle step to shared app state.
 * onCreate registers the activity with the activity stack and caches the AppConfig singleton.
 * onStart and onStop flip the in-background flag and trigger preconnect work, while onPause and
 * onResume report to analytics and statistics and keep a scroll position. When onStop finds the
 * whole app has left the foreground, schedulePreconnect posts a delayed task and a pooled task;
 * when onStart finds the app coming back, doForegroundTask may restart device preconnect and
 * pre-play. It also owns one reused toast and one wait dialog.
 */
package com.videogo.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ScrollView;
import android.widget.Toast;

import com.dianping.app.MyActivity;
import com.dianping.app.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.videogo.accountmgt.AccountManager;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.common.ActivityHandler;
import com.videogo.common.ActivityStackManager;
import com.videogo.device.DeviceManager;
import com.videogo.stat.HikStat;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

public class RootActivity extends MyActivity{
    private ScrollView scrollView;
    /**
     * Vertical offset saved in onPause and smoothly scrolled back to in onResume, both only when
     * scrollView is non-null.
     */
    private int scrollY;

    /**
     * The single current wait dialog; each show method dismisses the old one first and then
     * replaces this reference.
     */
    private WaitDialog progressDialog;
    /**
     * Created on the first non-empty message and then reused with setText, so a new message
     * replaces the one on screen instead of queuing another toast.
     */
    private Toast toast = null;
    /**
     * True between onStart and onStop; showToastText drops messages while it is false.
     */
    private boolean isForeground = false;
    /**
     * Statistics id passed to HikStat on pause and resume; stays -1 until a subclass calls
     * setStatId.
     */
    protected int statId = -1;

    /**
     * Cached in onCreate; every later lifecycle callback dereferences it, so they rely on onCreate
     * having run first.
     */
    private AppConfig appState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with removeActivity in onDestroy.
        ActivityStackManager.getInstance().addActivity(this);
        appState = AppConfig.getInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // appVisible follows pause and resume, a narrower window than the in-background flag,
        // which only onStart and onStop change.
        appState.appVisible = false;

        MobclickAgent.onPause(this);

        HikStat.onPause(statId);

        if (scrollView != null) {
            scrollY = scrollView.getScrollY();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        appState.appVisible = true;

        MobclickAgent.onResume(this);

        HikStat.onResume(statId);

        if (scrollView != null) {
            scrollView.smoothScrollTo(0 , scrollY);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
        Utils.onActivityStop(this);
        // Marks background and schedules preconnect only when the flag is not yet set and no
        // activity of the app is in the foreground; checking the flag first keeps a second
        // stopping activity from scheduling the tasks again.
        if(!appState.isInBackground() && !Utils.isAppOnForeground(this)) {
            appState.setInBackground(true);
            schedulePreconnect(this);
        }
    }

    /**
     * Does nothing unless the background flag is set and preconnect is enabled; otherwise it posts
     * a delayed task through an ActivityHandler bound to the given activity and also starts a task
     * on the large thread pool.
     */
    public static void schedulePreconnect(Activity activity) {
        AppConfig appState = AppConfig.getInstance();
        if(appState.isInBackground() && AppConfig.isPreconnectEnabled()) {
            // 3 minutes
            new ActivityHandler(activity).postDelayed(new BackgroundDelayedTask(appState), 180000);

            ThreadManager.getLargePool().execute(new BackgroundTask());
        }
    }

    /**
     * Restarts preconnect only when all four conditions hold: app in foreground, preconnect
     * enabled, a preconnect flagged as needed, and a verified account.
     */
    public static void doForegroundTask() {
        AppConfig appState = AppConfig.getInstance();
        LogUtil.debugLog("RootActivity", "doForegroundTask:" + appState.isNeedPreconnect() + "," + AccountManager.getInstance().isAccountVerified());
        if(!appState.isInBackground() && AppConfig.isPreconnectEnabled() && appState.isNeedPreconnect() && AccountManager.getInstance().isAccountVerified()) {
            LogUtil.debugLog("RootActivity","前台：开始预打洞P2P");
            // Clearing the flag before starting means repeated onStart calls will not restart
            // preconnect until something sets the flag again.
            appState.setNeedPreconnect(false);
            DeviceManager.getInstance().startPreconnect();
            CameraListCtrl.getInstance().startAllPreRealPlay();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;

        Utils.onActivityStart(this);
        // Reverse of onStop: the first activity to start after the app went to the background
        // clears the flag and runs the foreground task; later onStart calls find the flag cleared
        // and skip it.
        if(appState.isInBackground()) {
            appState.setInBackground(false);
            doForegroundTask();
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to the window of a
        // destroyed activity.
        dismissDialog();
        super.onDestroy();
        ActivityStackManager.getInstance().removeActivity(this);
        ((MyApplication)getApplication()).removeSingleActivity(this);
    }

    /**
     * 消息提示框
     *
     * @param resId
     *            资源ID
     */
    public final void showToast(final int resId) {
        showToastText(getString(resId));
    }

    /**
     * 消息提示框
     *
     * @param resId
     *            资源ID
     * @param count
     *            数量：（为0时没有）
     */
    @Deprecated
    public final void showToastWithCount(final int resId, final int count) {
        String message = getString(resId);
        // With resource text "Done" and count 3 the toast reads "Done (3)"; a count of 0 leaves
        // the text unchanged.
        if (count != 0)
            message += " (" + count + ")";
        showToastText(message);
    }

    /**
     * 消息提示框
     *
     * @param message
     *            显示内容
     */
    public final void showToastText(final CharSequence message) {
        // Messages are dropped, not queued, while the activity is stopped or finishing.
        if (!isForeground) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // Null or empty text shows nothing and leaves any existing toast untouched.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
                // Gravity is set only when the toast is created; later messages reuse the centered
                // toast.
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

    protected final void showAddCameraFailToast() {
        showToastText(getString(R.string.add_camera_fail_network_exception));
    }

    /**
     * onResume passes statId on, so the id must be set before the first resume for that report to
     * use it.
     */
    protected final void setStatId(final int statId) {
        this.statId = statId;
    }

    protected final void showLoadingDialog(final int resId) {
        // Each call dismisses any shown dialog before creating a new one, so isDialogShowing and
        // dismissDialog always see the only one.
        dismissDialog();
        progressDialog = new WaitDialog(this);
        progressDialog.setMessage(getString(resId));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * 正在加载框
     *
     * @return void
     */
    public final void showBlockingDialog() {
        dismissDialog();
        progressDialog = new WaitDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Same as showBlockingDialog except the user can cancel the dialog with the back key.
     */
    public final void showCancelableDialog() {
        dismissDialog();
        progressDialog = new WaitDialog(this);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * 当前dialog是否显示
     *
     * @return true：显示   false：没显示
     */
    public final boolean isDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 结束正在加载
     *
     * @return void
     */
    public final void dismissDialog() {
        // Only dismisses; the reference stays set, so isDialogShowing returns false afterwards
        // through isShowing rather than through the null check.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * A null token makes removeCallbacksAndMessages clear every pending callback and message on
     * the handler; a null handler is ignored.
     */
    protected static void removeAllCallbacks(Handler h) {
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }

    /** Toast of a string resource with the error code after it; code 0 shows the text alone. */
    public final void showToast(final int resId, final int errorCode) {
        String message = getString(resId);
        if (errorCode != 0)
            message += " (" + errorCode + ")";
        showToastText(message);
    }

    public final void showToast(final String message, final int errorCode) {
        // Same formatting as the resource overload, for text already at hand: "Failed" with code
        // 1005 gives "Failed (1005)".
        showToastText(errorCode != 0 ? message + " (" + errorCode + ")" : message);
    }

    /**
     * Plain alias of showToast(int, int), as is showToastWithCode.
     */
    public final void showErrorToast(final int resId, final int errorCode) {
        showToast(resId, errorCode);
    }

    public final void showToastWithCode(final int resId, final int errorCode) {
        showToast(resId, errorCode);
    }

    /** Blocking wait dialog while a task runs. */
    public final void showWaitDialog() {
        showBlockingDialog();
    }
}
