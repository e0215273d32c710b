/*
 * Login screen acting as the view for LoginPresenter. onCreate reads notification extras and the
 * saved login type, binds views and wires the click and keyboard listeners. onResume refills the
 * fields from the stored session unless an oauth token is present. Pressing login checks the
 * inputs and the network; the presenter then saves the data, logs in and calls back onLoginSuccess
 * or onLoginError. Success stores the session, requests the camera list, starts push if enabled,
 * and routes to the main tab or to a message screen chosen from the notification extras. The
 * package's helper listeners read and write userName, password and loginType directly.
 */
package com.welrivik.xdenvision.pre.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.pre.model.user.LoginInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.MenuDialog;
import com.videogo.widget.ResizeLinearLayout;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.login.AccountConfirmActivity;
import com.welrivik.xdenvision.login.HikGuideActivity;
import com.welrivik.xdenvision.login.VerifyCodeActivity;
import com.welrivik.xdenvision.message.LeaveMessageListActivity;
import com.welrivik.xdenvision.message.MessageActivity;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.pre.password.RetrievePwdStepOne;
import com.welrivik.xdenvision.pre.register.RegisterSelectUserType;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * 登录activity
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener,
        LoginContract.LoginView {

    /**
     * Created in onCreate after the views are bound; it holds this activity as its view and
     * delivers login results back to it.
     */
    private LoginPresenter presenter;

    /**
     * The view fields below are set by the generated binder during ButterKnife.bind and cleared by
     * its unbind, so they are null before binding.
     */
    @Bind(R.id.parentView)
    ResizeLinearLayout mParentView = null;
    @Bind(R.id.username_et)
    public EditText mUserNameEt = null; //用户名  
    @Bind(R.id.password_et)
    public EditText mPasswordEt = null; //密码   
    @Bind(R.id.login_btn)
    public Button mLoginButton = null;//登陆按钮 
    @Bind(R.id.registernow_tv)
    public TextView mRegisterTv = null; //注册    
    @Bind(R.id.forgetPsw_tv)
    public TextView mForgetPswTv = null;//忘记密码
    /**
     * Holds the area code prefix in phone mode. It is hidden and emptied in account mode, and its
     * trimmed text goes to the presenter as regon.
     */
    @Bind(R.id.regon_edit)
    public EditText mRegonEdit = null;
    @Bind(R.id.back_guide_btn)
    public ImageButton backGuideBtn = null;
    @Bind(R.id.tel_code_btn)
    public TextView mTelCodeBtn = null;//选择区号
    @Bind(R.id.changeLoginType)
    public TextView mChangeLoginTypeBtn = null;
    @Bind(R.id.scroll_view)
    public ScrollView scroll;
    /**
     * Copied from the session in onResume. onLoginError uses it to choose between a user name
     * error toast and the account confirmation screen.
     */
    private String oauthToken;
    /**
     * onActivityResult dismisses it when it is set.
     */
    public WaitDialog loadingDialog3 = null;

    /**
     * Shared settings store, fetched once in onCreate. onResume, onPause and onLoginSuccess read
     * from or write to it.
     */
    public AppConfig userSession;// session管理
    /**
     * Last entered or stored credentials. Login, onResume and the helper listeners overwrite them,
     * and onLoginSuccess saves them into the session.
     */
    public String userName;
    public String password;

    // 1：手机号登录，2：账号登录
    public int loginType = 2;
    /**
     * Launch intent extras, null when absent. onLoginSuccess uses them to pick the next screen,
     * and the hardware verification path passes them on.
     */
    public String notificationExt = null;
    public String notificationMessage = null;


    /**
     * Taken just before presenter.login in onClick; onLoginSuccess subtracts it from loginEndTime
     * to get the login duration.
     */
    private long loginStartTime;

    /**
     * Taken just after presenter.login returns; onLoginSuccess measures the user info step from
     * here.
     */
    private long loginEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, since binding looks views up in
        // it.
        setContentView(R.layout.login_page);
        userSession = AppConfig.getInstance();
        // getExtras returns null when the intent carries no extras, and both notification fields
        // then stay null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            notificationExt = bundle
                    .getString("NOTIFICATION_EXT");
            notificationMessage = bundle
                    .getString("NOTIFICATION_MESSAGE");
        }

        // A stored login type replaces the default of 2.
        if (null != userSession) {
            loginType = userSession.getLoginType();
        }

        // Binding comes before refreshLoginType and the listener setup, because all of them touch
        // bound view fields.
        ButterKnife.bind(this);
        refreshLoginType();
        presenter = new LoginPresenter(this);
        mLoginButton.setOnClickListener(this);
        mRegisterTv.setOnClickListener(this);
        mForgetPswTv.setOnClickListener(this);
        backGuideBtn.setOnClickListener(this);
        mTelCodeBtn.setOnClickListener(this);
        mChangeLoginTypeBtn.setOnClickListener(this);
        // Lets the root layout report keyboard show and hide, so the form can scroll to the
        // focused field.
        mParentView.setListener(new KeyboardStateListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (userSession != null) {
            //oauth不为空时，清空账号和密码
            if (TextUtils.isEmpty(userSession.getOauth())) {
                // With no oauth token, the saved credentials and login type are restored from the
                // session.
                userName = userSession.getUserName();
                password = userSession.getPassword();
                loginType = userSession.getLoginType();
            } else {
                mUserNameEt.setText("");
                mPasswordEt.setText("");
                userName = "";
                password = "";
            }
            // Stored even when empty, so onLoginError can tell the two cases apart.
            oauthToken = userSession.getOauth();
        }

        // userName may still be null; TextView treats null text as empty, and the cursor is then
        // left where it is.
        mUserNameEt.setText(userName);
        if (userName != null) {
            mUserNameEt.setSelection(userName.length());
        }

        // Normalising to empty lets the cursor go to the end without a null check. For example, a
        // stored 6-character password puts it at index 6.
        if (password == null) {
            password = "";
        }
        mPasswordEt.setText(password);
        mPasswordEt.setSelection(password.length());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Credentials are persisted only when no oauth token is set, matching onResume, which
        // restores them in that same case.
        if (TextUtils.isEmpty(userSession.getOauth()))
            presenter.saveLoginData(userName, password, oauthToken, mRegonEdit
                    .getText().toString().trim());
    }

    @Override
    @OnClick({R.id.login_btn})
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.login_btn:
                // Checks run in order: user name, password, then network. The first failure shows
                // a toast, moves focus where relevant and returns without logging in.
                HikStat.onEvent(this, HikAction.LOGIN_login);
                userName = mUserNameEt.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    showToast(R.string.login_user_name_is_null);
                    focusUserName();
                    return;
                }

                // Unlike the user name, the password is not trimmed, so leading or trailing spaces
                // are sent as typed.
                password = mPasswordEt.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.login_password_is_null);
                    focusPassword();
                    return;
                }
                if (!ConnectionDetector.isNetworkAvailable(LoginActivity.this)) {
                    showToast(R.string.login_fail_network_exception);
                    return;
                }
                loginStartTime = System.currentTimeMillis();
                // An empty oauth argument means a plain credential login. The presenter prefixes
                // the trimmed area code to the user name, so area "44" and user "12345" become
                // "4412345"; in account mode the area is empty.
                presenter.login(userName, password, "", mRegonEdit.getText().toString().trim());
                loginEndTime = System.currentTimeMillis();
                break;
            // 注册
            case R.id.registernow_tv:
                HikStat.onEvent(this, HikAction.LOGIN_reg);
                intent = new Intent(this, RegisterSelectUserType.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                break;
            // 忘记密码
            case R.id.forgetPsw_tv:
                HikStat.onEvent(this, HikAction.LOGIN_forgetPsd);
                // In RetrievePwdChoiceListener, position 0 of this menu starts account retrieval
                // and position 1 starts phone retrieval.
                String[] optionList = getResources().getStringArray(
                        R.array.forget_pwd_array);
                MenuDialog
                        .show(this, optionList, new RetrievePwdChoiceListener(this));
                break;
            // 返回引导页
            case R.id.back_guide_btn:
                intent = new Intent(this, HikGuideActivity.class);
                intent.putExtra("pos", 4);
                startActivity(intent);
                // finish removes the login screen, so Back from the guide does not come back here.
                finish();
                break;
            case R.id.tel_code_btn:
                intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
                // Request code 1 is the one onActivityResult checks for a picked area.
                startActivityForResult(intent, 1);
                break;
            case R.id.changeLoginType:
                // Toggles between 1 (phone) and 2 (account). Any other value is left unchanged,
                // though the fields below are still cleared.
                if (loginType == 1) {
                    loginType = 2;
                } else if (loginType == 2) {
                    loginType = 1;
                }
                // Switching mode clears the user name and area code. The password field keeps its
                // text while the password variable is emptied.
                userName = "";
                password = "";
                mUserNameEt.setText("");
                mRegonEdit.setText("");
                refreshLoginType();
                break;
            default:
                break;
        }
    }

    /**
     * Shows or hides the area code controls to match loginType, sets the switch label and user
     * name hint, then focuses the first field and raises the keyboard. Values other than 1 or 2
     * change nothing.
     */
    private void refreshLoginType() {
        if (loginType == 1) {
            mTelCodeBtn.setVisibility(View.VISIBLE);
            // Phone mode prefills the area code from the settings store; account mode empties it
            // so no prefix is added to the login name.
            mRegonEdit.setText(AppConfig.getInstance().getAreaCode());
            mChangeLoginTypeBtn.setText(R.string.login_type_name);
            mRegonEdit.setVisibility(View.VISIBLE);
            findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
            mUserNameEt.setHint(R.string.login_user_name_et_hint);
            mRegonEdit.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mRegonEdit, 0);
        } else if (loginType == 2) {
            mTelCodeBtn.setVisibility(View.GONE);
            mChangeLoginTypeBtn.setText(R.string.login_type_phone);
            mRegonEdit.setVisibility(View.GONE);
            mRegonEdit.setText("");
            findViewById(R.id.regon_line).setVisibility(View.GONE);
            mUserNameEt.setHint(R.string.login_type_name_hint);
            mUserNameEt.requestFocus();
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .showSoftInput(mUserNameEt, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any pending wait dialog is closed, whatever result comes back.
        if (loadingDialog3 != null) {
            loadingDialog3.dismiss();
        }
        // Only a successful result from the area picker started with request code 1 is handled.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AreaItem item = (AreaItem) data
                    .getSerializableExtra("areaItem");
            if (item != null) {
                mRegonEdit.setText(item.getAreaCode());
                mRegonEdit.setSelection(item.getAreaCode().length());
                mUserNameEt.requestFocus();

                // A Handler created here on the main thread asks for the keyboard 300 ms after
                // focus moves to the user name field.
                new Handler().postDelayed(new ShowInputRunnable(this), 300);
            }
        }
    }


    /**
     * 设置焦点到密码输入框 <br>
     */
    private void focusPassword() {
        mPasswordEt.requestFocus();
        // Reapplies the current selection end as the cursor, collapsing any selected range to its
        // end.
        mPasswordEt.setSelection(mPasswordEt.getSelectionEnd());
    }

    /**
     * 设置焦点到登录输入框 <br>
     */
    private void focusUserName() {
        mUserNameEt.requestFocus();
        mUserNameEt.setSelection(mUserNameEt.getSelectionEnd());
    }

    @Override
    public final void onLoginError(int errorCode) {
        // Each listed code gets its own reaction. Unknown codes show a generic failure toast with
        // the code filled in and are logged.
        switch (errorCode) {
            case 101014:
                Utils.showToast(this, R.string.login_password_error);
                focusPassword();
                break;
            // Opens the verification code screen with the typed credentials; the login screen
            // stays open beneath it.
            case 101015: {
                Bundle bundle = new Bundle();
                bundle.putString("userName", userName);
                bundle.putString("password", password);
                Intent intent = new Intent(this, VerifyCodeActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            }
            case 101013:
                // Without an oauth token this is a plain user name error. With one, the account
                // confirmation screen receives the token.
                if (null == oauthToken || oauthToken.length() == 0) {
                    Utils.showToast(this, R.string.login_user_name_error);
                    focusUserName();
                } else {
                    Intent intent = new Intent(this, AccountConfirmActivity.class);
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",
                            oauthToken);
                    startActivity(intent);
                }
                break;
            case 101016:
                Utils.showToast(this, R.string.login_fail_user_freeze);
                focusUserName();
                break;
            case 99999:
                Utils.showToast(this, R.string.login_fail_server_exception);
                break;
            case 106002:
                // Two-button dialog: the negative button opens hardware verification, while the
                // positive cancel button and a back-press cancel only close it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                        this).setMessage(
                        getString(R.string.hardware_verfy_tip)).setNegativeButton(
                        R.string.hardware_verfy_now,
                        new HardwareVerifyClickListener(this));
                dialogBuilder.setPositiveButton(R.string.cancel,
                        new CancelClickListener(this));
                dialogBuilder.setOnCancelListener(new DialogCancelListener(this));

                Dialog dialog = dialogBuilder.create();
                dialog.show();
                break;
            case 99991:
                Utils.showToast(this, R.string.login_fail_network_exception);
                break;
            default:
                Utils.showToast(this, R.string.login_fail, errorCode);
                LogUtil.debugLog("LoginActivity", "default, errCode:" + errorCode);
                break;
        }

    }

    @Override
    public final void onLoginSuccess(LoginInfo loginInfo) {
        Utils.onLoginSuccess();
        // Stores the new session id with the credentials that onClick placed in userName and
        // password.
        userSession.saveLoginInfo(loginInfo.getSessionId(), userName, password);
        long loginDoneTime = System.currentTimeMillis();
        // A failed camera list fetch is only printed, and login still proceeds.
        try {
            CameraListCtrl.getInstance().getAllCameraList();
        } catch (VideoGoNetSDKException e) {
            e.printStackTrace();
        }
        long cameraListDoneTime = System.currentTimeMillis();

        // All values are milliseconds. For example, start 1000, end 1020, login done 1500 and list
        // done 2300 give 20, 480 and 800, totalling 1300.
        long loginTime = loginEndTime - loginStartTime;
        long getUserinfoTime = loginDoneTime - loginEndTime;
        long getCameraListTime = cameraListDoneTime - loginDoneTime;

        StringBuilder msg = new StringBuilder();
        msg.append("登陆：").append(loginTime).append("\n")
                .append("获取用户信息：").append(getUserinfoTime).append("\n")
                .append("获取摄像机列表：").append(getCameraListTime).append("\n")
                .append("共耗时：").append(loginTime + getUserinfoTime + getCameraListTime);
        if (userSession.isPushEnabled())
            AndroidpnUtils.startPushService(this);
        // The first comma-separated item of notificationExt is the message type. Type 1 opens
        // MessageActivity and type 2 opens LeaveMessageListActivity. Anything else goes to the
        // main tab: an unparsable first item, or a value of only commas, which splits into no
        // items.
        if (notificationExt != null && !"".equals(notificationExt)) {
            String[] msgArr = notificationExt.split(",");
            int msgType = -1;
            if (msgArr.length > 0) {
                try {
                    msgType = Integer.parseInt(msgArr[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (msgType != 1 && msgType != 2) {
                ActivityUtils.goToMainTab(this);
            } else {
                Intent intent = new Intent(
                        this,
                        msgType == 1 ? MessageActivity.class
                                : LeaveMessageListActivity.class);
                intent.putExtra("NOTIFICATION_MESSAGE",
                        notificationMessage);
                intent.putExtra("NOTIFICATION_EXT", notificationExt);
                // CLEAR_TOP reuses an existing instance of the target screen in the task and
                // removes the screens above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        } else {
            ActivityUtils.goToMainTab(this);
        }

        // Every success path ends by closing the login screen.
        finish();
    }

}
