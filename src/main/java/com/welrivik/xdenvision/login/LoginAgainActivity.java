/*
 * Re-login screen that fills its fields from saved credentials, submits on its own when a password
 * is present, and otherwise waits for the login button. attemptLogin checks the input, saves it
 * and starts LoginAgainLoginThread, which reports through sendLoginSuccessMessage or
 * sendLoginFailMessage to LoginAgainHandler on the main thread. On success it starts push and a
 * stats runnable and finishes; on failure it shows the form again and maps the error code to a
 * toast or a verify screen. onPause saves whatever is typed, so the values are reused on the next
 * resume.
 */
package com.welrivik.xdenvision.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hik.stunclient.StunClient;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.ServerInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.LocalInfo;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * 登录后提示重新登录Activity
 */
public class LoginAgainActivity extends RootActivity implements View.OnClickListener {

    private RelativeLayout contentLayout = null;
    private TextView usernameView = null;
    private EditText passwordView = null;
    // 密码保存相关
    String account = null;
    String password = null;

    private RelativeLayout loginButton = null;

    private CustomApplication app = null;
    LocalInfo preferences = null;

    LoginAgainHandler handler = null;

    private WaitDialog loadingDialog = null;

    private StunClient stunClient = null;
    private com.videogo.main.VideoGoAppEx manager = null;
    private com.videogo.restful.AbstractApiClient restClient = null;
    private ServerInfo serverInfo = null;
    private int lastErrorCode = -1;

    // 通知handler登录失败
    static void sendLoginFailMessage(LoginAgainActivity activity, int errorCode) {
        // Posts what 2 with the server error code in arg1; dropped while handler is still null.
        if (activity.handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = errorCode;
            activity.handler.sendMessage(msg);
        }
    }

    // 通知handler登录成功
    static void sendLoginSuccessMessage(LoginAgainActivity activity) {
        // Posts what 1 with no code; dropped while handler is still null.
        if (activity.handler != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupWindow(this.getWindow());
        setContentView(R.layout.login_again_page);
        // The out-of-date toast is shown every time the activity is created.
        showToast(R.string.permission_out_of_date);

        app = (CustomApplication) getApplication();
        preferences = LocalInfo.getInstance();
        handler = new LoginAgainHandler();

        loadingDialog = new WaitDialog(this);
        // Not cancelable, so the user cannot dismiss it while the login thread runs.
        loadingDialog.setCancelable(false);

        stunClient = com.videogo.main.VideoGoAppEx.getInstance().getStunClient();
        manager = com.videogo.main.VideoGoAppEx.getInstance();
        restClient = com.videogo.restful.AbstractApiClient.getInstance();

        contentLayout = (RelativeLayout) findViewById(R.id.login_again_rl);
        usernameView = (TextView) findViewById(R.id.username_et);
        passwordView = (EditText) findViewById(R.id.password_et);
        // Limits the password to 16 characters; the filter also applies to setText in onResume, so
        // a longer saved password is cut.
        passwordView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});

        loginButton = (RelativeLayout) findViewById(R.id.login_rty);

        loginButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Stored credentials are loaded only when preferences.getOauth() is empty. Otherwise the fields
        // keep the values kept from the last saveInput.
        if (preferences != null && TextUtils.isEmpty(preferences.getOauth())) {
            account = preferences.getUserName();
            password = preferences.getPassword();
        }

        // account can still be null here if oauth was non-empty on the first resume.
        usernameView.setText(account);
        passwordView.setText(password);

        // 密码不为空时自动登录
        if (password != null && !password.equals("")) {
            attemptLogin();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps typed values for the next onResume.
        saveInput();
    }

    /**
     * Stores the typed account and password, and writes an empty string through setOauth(). Does nothing
     * when preferences is null.
     */
    private void saveInput() {
        if (preferences != null) {
            account = usernameView.getText().toString();
            password = passwordView.getText().toString();

            preferences.setUserName(account);
            preferences.setPassword(password);
            // Clearing oauth makes the next onResume reload the stored username and password.
            preferences.setOauth("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            attemptLogin(); // 自动帐号登录
        }
    }

    private void attemptLogin() {
        // 用户名为空
        account = usernameView.getText().toString();
        // Checks run in order (username, then password, then network) and stop at the first
        // failure with its own toast.
        if (account.equals("")) {
            showToast(R.string.login_user_name_is_null);
            return;
        }

        // 密码为空
        password = passwordView.getText().toString();
        if (password.equals("")) {
            showToast(R.string.login_password_is_null);
            return;
        }

        // 无可用网络
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToast(R.string.login_fail_network_exception);
            return;
        }

        // Saved before the thread starts, so a later onResume reloads exactly what was submitted.
        saveInput();
        // The form is hidden while the wait dialog shows; the failure branch makes it visible
        // again.
        contentLayout.setVisibility(View.INVISIBLE);
        loadingDialog.show();

        new LoginAgainLoginThread(this).start();

    }

    /**
     * 登录结果Handler
     */
    final class LoginAgainHandler extends Handler {

        public final void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // The dismiss is skipped once the activity is finishing.
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    if (preferences.isMessagePushEnabled()) {
                        AndroidpnUtils.startPushService(LoginAgainActivity.this);
                    }
                    // The stats report runs on its own thread so the UI thread can finish at once.
                    new Thread(new LoginAgainStatReportRunnable(LoginAgainActivity.this))
                            .start();
                    finish();
                    break;
                case 2:
                    if (!isFinishing()) {
                        loadingDialog.dismiss();
                    }
                    contentLayout.setVisibility(View.VISIBLE);
                    switch (msg.arg1) {
                        // Unlike the splash screen there is no dialog: the verify screen opens
                        // directly and this activity stays open.
                        case 106002:
                            // 需要硬件验证
                            Bundle bundle = new Bundle();
                            bundle.putString("account", account);
                            bundle.putString("password", password);
                            ActivityUtils.startVerifyHardwareActivity(LoginAgainActivity.this, bundle);
                            break;
                        case 101013:
                            // 用户不存在
                            showToast(R.string.login_user_name_error);
                            break;
                        case 101016:
                            showToast(R.string.login_fail_user_freeze);
                            break;
                        case 101014:
                            // 密码错误
                            showToast(R.string.login_password_error);
                            break;
                        case 101015:
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("userName", account);
                            bundle1.putString("password", password);
                            // login_again marks the verify-code screen as opened from re-login.
                            bundle1.putBoolean("login_again", true);
                            Intent intent = new Intent(LoginAgainActivity.this,
                                    VerifyCodeActivity.class);
                            intent.putExtras(bundle1);
                            startActivity(intent);
                            finish();
                            break;
                        case 99991:
                            // 联网态不可用
                            showToast(R.string.login_fail_network_exception);
                            break;
                        case 99999:
                            // 服务器错误
                            showToast(R.string.login_fail_server_exception);
                            break;
                        default:
                            // 登录失败
                            showToast(R.string.login_password_error,
                                    msg.arg1);
                            LogUtil.errorLog("LoginAgainActivity", "handleLoginFail->unknown error, errCode:"
                                    + msg.arg1);
                            break;
                    }
                    break;
                // Only shows a toast; the form and dialog are left as they are.
                case 3:
                    showToast(R.string.get_server_info_eror, msg.arg1);
                    break;
            }
        }
    }
}
