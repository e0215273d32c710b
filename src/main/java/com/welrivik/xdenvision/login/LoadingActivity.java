/*
 * Splash screen that loads the saved account settings, auto-logs in on a background thread and
 * picks the next screen from the result. onCreate posts a 3 s runnable and starts
 * LoadingInitThread, and the static helpers let those outside classes set loginReady, run login
 * and post codes to LoadingHandler. LoadingHandler turns code 0 into the main tab or a
 * push-message screen, and code 1 (error code in arg1) into the verify-code screen, hardware
 * dialog 1110 or the login screen. Code 2 opens the login screen and code 1005 shows a toast.
 * Messages are dropped until handler exists, so nothing sent before onCreate reaches it is
 * handled.
 */
package com.welrivik.xdenvision.login;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.TextView;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.SigntureUtil;
import com.videogo.util.Utils;
import com.videogo.util.LocalInfo;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.message.LeaveMessageListActivity;
import com.welrivik.xdenvision.message.MessageActivity;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.util.ShortcutUtils;

public class LoadingActivity extends RootActivity {

    private TextView versionText = null;
    // 初始化状态
    boolean loginReady = false;
    CustomApplication app = null;
    // 密码保存相关
    String account = null;
    private int userType = 0;
    String password = null;
    private boolean rememberPassword = false;

    /**
     * Created in onCreate only after both early exits; while it is null the send helpers do
     * nothing.
     */
    LoadingHandler handler = null;
    LocalInfo preferences = null;

    /**
     * Push payload copied from the launching intent; notificationExt is a comma list whose first
     * item picks the message screen, and both values are passed on to the next screen.
     */
    String notificationExt = null, notificationMessage = null;

    static void notifyHandler(LoadingActivity activity, int what) {
        activity.sendHandlerMessage(what);
    }

    /**
     * Sets the flag on the given activity and always returns true.
     */
    static boolean setLoginReady(LoadingActivity activity) {
        activity.loginReady = true;
        return true;
    }

    // 需要硬件验证，带上帐号和推送信息跳转
    static void goToVerifyHardware(LoadingActivity activity) {
        // Carries the saved account and password plus any push payload, so the verify screen still
        // receives the pushed message; this activity then finishes.
        Bundle bundle = new Bundle();
        bundle.putString("account", activity.account);
        bundle.putString("password", activity.password);
        bundle.putString("NOTIFICATION_EXT", activity.notificationExt);
        bundle.putString("NOTIFICATION_MESSAGE", activity.notificationMessage);
        ActivityUtils.startVerifyHardwareActivity(activity, bundle);
        activity.finish();
    }

    // 自动登录，结果通过handler返回
    static void login(LoadingActivity activity) {
        String loginResult = null;
        // Kept as 100000 when login returns null without throwing, so that case reaches the
        // default branch of LoadingHandler (login-failed toast, then the login screen).
        int errorCode = 100000;
        try {
            // When LocalInfo.isLogin() is true no password login is made. The camera list is refreshed only if
            // the main tab is not running, and success (0) is sent either way.
            if (!LocalInfo.isLogin()) {
                // The region id is put directly in front of the saved account: a region id of 1
                // and account abc send "1abc".
                loginResult = com.videogo.a.LoginFacade.getInstance().login(LocalInfo.getInstance().getRegionId() + activity.account, activity.password, null);
            } else {
                if (activity.app.getMainTabActivity() == null) {
                    try {
                        com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
                    } catch (VideoGoNetSDKException e) {
                        e.printStackTrace();
                    }
                }
                activity.sendHandlerMessage(0);
                return;
            }
        } catch (VideoGoNetSDKException e) {
            errorCode = e.getErrorCode();
        }
        // On success the returned value is saved with the account and password before the camera
        // list is fetched; a failed fetch is only printed and success (0) is still sent.
        if (loginResult != null) {
            Utils.onLoginSuccess();
            activity.preferences.saveLoginInfo(loginResult, activity.account, activity.password);
            try {
                com.videogo.cameralist.CameraListCtrl.getInstance().getAllCameraList();
            } catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
            activity.sendHandlerMessage(0);
        } else if (activity.handler != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = errorCode;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Finishes before any setup when a debugger is attached or SigntureUtil.a returns any
        // value other than the expected constant.
        if (Debug.isDebuggerConnected() || 350072125 != SigntureUtil.a(this, "com.welrivik.xdenvision")) {
            finish();
            return;
        }

        // 统一single activity属性
        CustomApplication applicationTmp = (CustomApplication) getApplication();
        // Registration happens before the main-tab check, so the early-exit path below is
        // registered too.
        applicationTmp.addSingleActivity(getLocalClassName(), this);
        if (applicationTmp.getMainTabActivity() != null) {
            // 主界面已在运行，直接进入主界面
            LogUtil.infoLog("LoadingActivity", "main is running");
            ActivityUtils.goToMainTab(this);
            finish();
            return;
        }

        setContentView(R.layout.loading_page);

        Handler updateHandler = new Handler();
        // Runs on the main thread after 3000 ms; per getImage this ends the splash wait.
        updateHandler.postDelayed(new LoadingRefreshRunnable(this), 3000);
        versionText = (TextView) findViewById(R.id.loading_verision);
        // Created only past both early exits, so a finished activity never handles messages.
        handler = new LoadingHandler();

        app = (CustomApplication) getApplication();

        // Config
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int mScreenHeight = dm.heightPixels;
        preferences = LocalInfo.getInstance();
        // When preferences is null, the version label stays unset and account and password remain
        // null.
        if (preferences != null) {
            preferences.setScreenSize(mScreenWidth, mScreenHeight);
            // A 25 dp status bar is assumed: density 2.0 stores ceil(50.0)=50 px, density 1.5
            // stores ceil(37.5)=38 px.
            preferences.setStatusBarHeight((int) Math.ceil(25 * dm.density));
            account = preferences.getUserName();// 密码保存相关
            password = preferences.getPassword();
            rememberPassword = preferences.isRememberPassword();
            userType = preferences.getUserType();
            preferences.setCurrentFlow(0L);

            String mCurVerName = preferences.getVersionName();
            // When Utils.isEmpty(...) is true, the installed package's versionName replaces the stored
            // one. If that lookup fails, the stored value is kept.
            if (Utils.isEmpty(preferences.getVersionName())) {
                try {
                    PackageInfo info = getPackageManager()
                            .getPackageInfo(this.getPackageName(), 0);
                    mCurVerName = info.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.debugLog("LocalInfo", "get version name failed!");
                }
            }
            // A version name of 2.1 is shown as "V2.1".
            versionText.setText("V" + mCurVerName);
        }

        Bundle bundle = getIntent().getExtras();
        // Without extras both push fields stay null, so success code 0 goes straight to the main
        // tab.
        if (bundle != null) { // 推送相关
            notificationExt = bundle.getString("NOTIFICATION_EXT");
            notificationMessage = bundle.getString("NOTIFICATION_MESSAGE");
        }

        // 桌面上有旧名称的快捷方式时，去掉并换成新的
        if (ShortcutUtils.shortcutExists(this, getString(R.string.app_old_name))) {
            ShortcutUtils.removeShortcut(this, getString(R.string.app_old_name), LoadingActivity.class.getName());
            ShortcutUtils.createShortcut(this, LoadingActivity.class.getName());
        }

        /* 网页中打开app代码 */
        Intent intentdst = getIntent();
        String actionstr = intentdst.getAction();
        // Only the url query parameter of a VIEW intent is logged; it does not change the login
        // flow.
        if (Intent.ACTION_VIEW.equals(actionstr)) {
            Uri uridst = intentdst.getData();
            if (uridst != null) {
                LogUtil.debugLog("LoadingActivity", "网页中打开app url = " + uridst.getQueryParameter("url"));
            }
        }

        // The init thread receives this activity; its results come back to handler as message
        // codes.
        new LoadingInitThread(this).start();

    }

    /**
     * Sends a message with the given what to the handler.
     *
     * @param what message code
     */
    void sendHandlerMessage(int what) {
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread in onCreate, so all routing below runs on the UI thread.
     */
    final class LoadingHandler extends Handler {
        public final void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (preferences.isMessagePushEnabled()) {
                        AndroidpnUtils.startPushService(LoadingActivity.this);
                    }
                    // When Utils.isAppOnForeground(...) is false, the activity just finishes and opens no other
                    // screen.
                    if (!Utils.isAppOnForeground(LoadingActivity.this)) {
                        finish();
                    } else {
                        // 模块化消息也要判断是否为空
                        if (notificationExt == null || "".equals(notificationExt)) {
                            ActivityUtils.goToMainTab(LoadingActivity.this);
                        } else {
                            // For "1,abc" the first item 1 opens MessageActivity and "2,x" opens
                            // LeaveMessageListActivity; a non-numeric first item leaves arg1 at
                            // -1, which falls back to the main tab.
                            String[] exts = notificationExt.split(",");
                            int arg1 = -1;
                            if (exts.length > 0) {
                                try {
                                    arg1 = Integer.parseInt(exts[0]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (arg1 == 1 || arg1 == 2) {
                                Intent intent = new Intent(LoadingActivity.this,
                                        arg1 == 1 ? MessageActivity.class : LeaveMessageListActivity.class);
                                intent.putExtra("NOTIFICATION_MESSAGE",
                                        notificationMessage);
                                intent.putExtra("NOTIFICATION_EXT",
                                        notificationExt);
                                // CLEAR_TOP brings an existing instance of the target to the top
                                // and clears the activities above it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            } else {
                                ActivityUtils.goToMainTab(LoadingActivity.this);
                            }
                        }
                        // Finishes after every route in the foreground branch, so back does not
                        // return to the splash.
                        finish();
                    }
                    break;
                case 1:
                    switch (msg.arg1) {
                        case 101015:
                            // 需要验证码，跳至VerifyCodeActivity
                            Bundle bundle = new Bundle();
                            // The keys here are userName and password, not the account key that
                            // goToVerifyHardware uses.
                            bundle.putString("userName", account);
                            bundle.putString("password", password);
                            Intent intent = new Intent(LoadingActivity.this, VerifyCodeActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                            break;
                        // The activity stays open so the dialog's buttons decide the next step.
                        case 106002:
                            // 需要硬件验证
                            showDialog(1110);
                            break;
                        case 99991:
                            // 联网态不可用
                            Utils.showToast(LoadingActivity.this,
                                    R.string.auto_login_fail_network_exception);
                            startLoginActivity();
                            break;
                        case 99999:
                            // 服务器错误
                            Utils.showToast(LoadingActivity.this,
                                    R.string.auto_login_fail_server_exception);
                            startLoginActivity();
                            break;
                        default:
                            // 自动登录失败，进入登录界面
                            Utils.showToast(LoadingActivity.this, R.string.auto_login_fail,
                                                           msg.arg1);
                            startLoginActivity();
                            LogUtil.errorLog("LoadingActivity", "handleLoginFail->unknown error, errCode:"
                                    + msg.arg1);
                            break;
                    }
                    break;
                case 2:
                    startLoginActivity();
                    break;
                // Only shows a toast; nothing finishes or routes, so the splash stays until
                // another message arrives.
                case 1005:
                    Utils.showToast(LoadingActivity.this,
                            R.string.get_server_info_eror,
                            msg.arg1);
                    break;
            }
        }
    }

    /**
     * Splash time is over (posted 3 s after onCreate): the splash image has been shown, so the
     * init thread may go on to the login.
     */
    final void getImage() {
        setLoginReady(this);
    }

    /**
     * Auto-login with the saved account; runs on the init thread.
     */
    final void startLogin() {
        login(this);
    }

    /**
     * "Verify now" of the hardware dialog: the verify screen puts the user's area prefix
     * before the account itself, so the account goes on as saved.
     */
    final void getUserPrefix() {
        goToVerifyHardware(this);
    }

    /**
     * Every auto-login failure except the verify-code and hardware cases ends here; finishing
     * keeps back from returning to the splash.
     */
    final void startLoginActivity() {
        Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    @Deprecated
    protected Dialog onCreateDialog(int id) {
        // Only id 1110 builds a dialog; any other id returns null.
        Dialog dialog = null;
        switch (id) {
            case 1110: // 硬件验证
                // 去验证
                dialog = new AlertDialog.Builder(LoadingActivity.this)
                        .setMessage(getString(R.string.hardware_verfy_tip))
                        .setNegativeButton(R.string.hardware_verfy_now, new LoadingRetryListener(this))
                        .setPositiveButton(R.string.cancel, new LoadingCancelClickListener(this))
                        .setOnCancelListener(new LoadingCancelListener(this)).create();
                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1110:
                if (dialog != null) {
                    // removeDialog drops the cached instance, so each showDialog(1110) builds a
                    // new dialog; this instance is still shown, with its message centred.
                    removeDialog(1110);
                    ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                }
                break;

            default:
                break;
        }

    }

}
