/*
 * Shows a login form that works in two modes, phone number plus region code (loginType 1) or user
 * name (loginType 2), and checks the input locally. It stores the credentials in LocalInfo and
 * starts a LoginRequestThread while a non-cancelable wait dialog is shown. Messages sent to
 * LoginHandler, for example through sendHandlerMessage, use their what value to choose between
 * validation errors, a coded login failure handled by handleLoginMessage, success, and suspending
 * or resuming the resizable layout. On success it routes by the notification extras copied from
 * the host activity's intent, then finishes that activity. onCreateView must run before anything
 * else, because it creates the handler, the dialog and every view reference the other methods use.
 */
package com.welrivik.xdenvision.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.ResizeLinearLayout;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.message.LeaveMessageListActivity;
import com.welrivik.xdenvision.message.MessageActivity;
import com.welrivik.xdenvision.open.common.OAuthProvider;
import com.welrivik.xdenvision.password.RetrievePwdStepOne;
import com.welrivik.xdenvision.register.RegisterSelectUserType;
import com.welrivik.xdenvision.util.ActivityUtils;

/**
 * Acts as the single click listener for the six views that initView wires, and onClick tells them
 * apart by view id.
 */
public class LoginFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated layout, and every findViewById call goes through it, so it is null until
     * onCreateView has run.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.login_page, container, false);

        // loginConfig is assigned before initView, which reads the saved login type from it.
        loginConfig = com.videogo.util.LocalInfo.getInstance();
        // Notification extras from the launching intent are kept until handleLoginSuccess uses
        // them for routing. When there are no extras both stay null, and success then leads to the
        // main tab.
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null) {
            notificationExt = extras.getString("NOTIFICATION_EXT");
            notificationMessage = extras.getString("NOTIFICATION_MESSAGE");
        }
        // The handler is created here on the main thread, so its handleMessage runs on the main
        // looper and may touch views. Until this point sendHandlerMessage drops messages because
        // handler is still null.
        handler = new LoginHandler();
        progressDialog = new WaitDialog(getActivity());
        // The dialog cannot be cancelled by the user while a request runs. Only
        // dismissProgressDialog and onActivityResult close it.
        progressDialog.setCancelable(false);
        initView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // restoreLoginState reloads the stored name and password only while pendingAccount is null
        // and no oauth is stored, so clearing it here restores that default for the next run.
        pendingAccount = null;
    }

    private void initView() {
        resizeLayout = (ResizeLinearLayout) rootView.findViewById(R.id.parentView);
        userNameEditText = (EditText) rootView.findViewById(R.id.username_et);
        // This is the initial focus, and updateLoginTypeViews may move it to the region field for
        // loginType 1.
        userNameEditText.requestFocus();
        passwordEditText = (EditText) rootView.findViewById(R.id.password_et);
        loginButton = (Button) rootView.findViewById(R.id.login_btn);
        registerTextView = (TextView) rootView.findViewById(R.id.registernow_tv);
        forgetPasswordTextView = (TextView) rootView.findViewById(R.id.forgetPsw_tv);
        backButton = (ImageButton) rootView.findViewById(R.id.back_guide_btn);
        backButton.setVisibility(View.GONE);
        telCodeButton = (TextView) rootView.findViewById(R.id.tel_code_btn);
        regionEditText = (EditText) rootView.findViewById(R.id.regon_edit);
        changeLoginTypeTextView = (TextView) rootView.findViewById(R.id.changeLoginType);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);

        loginButton.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        forgetPasswordTextView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        telCodeButton.setOnClickListener(this);
        changeLoginTypeTextView.setOnClickListener(this);

        // The resize listener receives this fragment so it can reach the fragment's state.
        resizeLayout.setListener(new LoginFragmentKeyboardListener(this));
        // If there is no config, loginType keeps its default of 2 (user name mode) before the
        // views are shaped for it.
        if (loginConfig != null) {
            loginType = loginConfig.getLoginType();
        }
        updateLoginTypeViews();
        // Any exception while filling the fields is printed and ignored, so view creation still
        // returns rootView.
        try {
            restoreLoginState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    EditText userNameEditText = null;
    EditText passwordEditText = null;
    private Button loginButton = null;
    private TextView registerTextView = null;
    private TextView forgetPasswordTextView = null;
    EditText regionEditText = null;
    private ImageButton backButton = null;

    /**
     * 登陆等待框
     */
    private WaitDialog progressDialog = null;

    /**
     * These hold the values last read from the fields or the config. handleLoginMessage (code
     * 101015) and startActivityWithAccount forward them unchanged.
     */
    String userName = null;
    String password = null;
    /**
     * Mirrors the oauth value written to or read from the config.
     */
    private String oauthToken = null;
    private String pendingAccount = null;

    /**
     * 应用配置信息
     */
    com.videogo.util.LocalInfo loginConfig = null;
    /**
     * 记住密码功能
     */
    private boolean rememberPassword = true;
    OAuthProvider pendingTask;
    LoginHandler handler = null;
    String notificationExt = null;
    String notificationMessage = null;

    private TextView telCodeButton = null;
    private TextView changeLoginTypeTextView = null;
    /**
     * 登录类型：1 手机号码，2 用户名
     */
    int loginType = 2;
    /**
     * 滚动布局
     */
    ScrollView scrollView;
    /**
     * 登录时间：开始，结束；用户获取，设备获取时间
     */
    long timeLoginStart, timeLoginEnd, timeUserInfo, timeCameraList;

    /**
     * The what codes handled are 1 success, 2 coded login failure, 3 and 4 local validation
     * failures with the code in arg1, 8 server info failure, and 6 and 7 layout suspend and
     * resume. Other values are ignored.
     */
    final class LoginHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // 本地校验用户名失败
                    switch (msg.arg1) {
                        // Code 410001 gets its own message, and any other code is shown in the
                        // toast and logged.
                        case 410001:
                            // 用户名为空
                            Utils.showToast(getActivity(), R.string.login_user_name_is_null);
                            break;
                        default:
                            Utils.showToast(getActivity(), R.string.login_user_name_error, msg.arg1);
                            LogUtil.errorLog("LoginActivity", "handleLocalValidateUserNameFail->unknown error, errCode:" + msg.arg1);
                            break;
                    }
                    // Focus returns to the user name field whatever the code was, so the user can
                    // correct it directly.
                    focusUserNameField();
                    break;
                case 4:
                    // 本地校验密码失败
                    switch (msg.arg1) {
                        // Code 410007 gets its own message, and any other code is shown in the
                        // toast and logged.
                        case 410007:
                            // 密码为空
                            Utils.showToast(getActivity(), R.string.login_password_is_null);
                            break;
                        default:
                            Utils.showToast(getActivity(), R.string.login_password_error, msg.arg1);
                            LogUtil.errorLog("LoginActivity", "handleLocalValidatePswFail->unknown error, errCode:" + msg.arg1);
                            break;
                    }
                    focusPasswordField();
                    break;
                case 8:
                    // 服务器信息获取失败
                    Utils.showToast(getActivity(), R.string.get_server_info_eror, msg.arg1);
                    break;
                case 2:
                    handleLoginMessage(msg);
                    break;
                case 1:
                    // 登录成功
                    handleLoginSuccess();
                    break;
                case 6:
                    // The guard makes repeated what 6 messages do nothing until a what 7 clears
                    // the suspension. The focused field is captured before suspending, and the
                    // scroll task is posted to scrollView so it runs after pending layout work.
                    if (!resizeLayout.getLayoutSuspended()) {
                        boolean isUserNameFocused = userNameEditText.isFocused();
                        resizeLayout.setLayoutSuspended(true);
                        scrollView.post(new FocusScrollTask(LoginFragment.this,isUserNameFocused));
                    }
                    break;
                case 7:
                    resizeLayout.setLayoutSuspended(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 界面消息处理器
     */
    private Handler uiHandler = new LoginMessageHandler(this);

    /**
     * The root layout whose resize listener is set in initView and whose layout suspension is
     * toggled by what codes 6 and 7.
     */
    private ResizeLinearLayout resizeLayout = null;

    /**
     * 初始化登陆信息
     */
    final void restoreLoginState() {
        // If no oauth is stored and no pendingAccount is set, the saved name, password and type
        // are reused. Otherwise both fields and values are blanked. For example, after a
        // third-party login has stored a non-empty oauth, the form opens empty.
        if (loginConfig != null) {
            String token = loginConfig.getOauth();
            if (TextUtils.isEmpty(token) && pendingAccount == null) {
                userName = loginConfig.getUserName();
                password = loginConfig.getPassword();
                loginType = loginConfig.getLoginType();
            } else {
                userNameEditText.setText("");
                passwordEditText.setText("");
                userName = "";
                password = "";
            }
            // 记录用户oauth名称
            oauthToken = loginConfig.getOauth();
        }
        // When loginConfig is null, userName keeps its current value, which is null before any
        // login, so the selection step below is skipped.
        userNameEditText.setText(userName);
        // 设置用户名光标在字符尾
        if (userName != null) {
            userNameEditText.setSelection(userName.length());
        }
        // password is normalised to an empty string so password.length() below cannot throw.
        if (password == null) {
            password = "";
        }
        // When passwords are not remembered, the password field is cleared and focus jumps to it
        // if a user name is already filled in.
        if (!rememberPassword) {
            passwordEditText.setText("");
            if (!TextUtils.isEmpty(userName)) {
                focusPasswordField();
            }
        } else {
            passwordEditText.setText(password);
            // 设置密码光标在字符尾
            passwordEditText.setSelection(password.length());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Menu.FIRST item asks for confirmation before exiting. The super result is
            // returned for every item.
            case Menu.FIRST:
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.login_exit);
                builder.setMessage(R.string.login_dialog_content);
                builder.setPositiveButton(R.string.login_certain, new ExitAppDialogListener(this));
                builder.setNegativeButton(R.string.login_cancel,new DismissDialogListener(this));
                builder.show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }
    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
        Activity context = getActivity();
        switch (view.getId()) {
            case R.id.tel_code_btn:
                // Request code 1 here must match the check in onActivityResult that copies the
                // chosen area code into the region field.
                Intent intent = new Intent(context, AreaSelectActivity.class);
                intent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
                startActivityForResult(intent, 1);
                break;
            case R.id.changeLoginType:
                // 登录号码切换
                if (loginType == 1) {
                    // 切换成用户登录
                    loginType = 2;
                } else if (loginType == 2) {
                    // 切换成手机号码登录
                    loginType = 1;
                }
                // Name, password, the name field and the region field are cleared before the views
                // switch mode. For loginType 1, updateLoginTypeViews then refills the region from
                // LocalInfo.
                userName = "";
                password = "";
                userNameEditText.setText("");
                regionEditText.setText("");
                updateLoginTypeViews();
                break;
            case R.id.forgetPsw_tv:
                HikStat.onEvent(context, com.videogo.stat.HikAction.LOGIN_forgetPsd);
                // 忘记密码点击事件

                com.videogo.widget.MenuDialog.show(getActivity(),getResources().getStringArray(
                        R.array.forget_pwd_array), new DialogItemClickListener(this));
                break;
            case R.id.login_btn:
                // 登录按钮点击事件
                HikStat.onEvent(context, com.videogo.stat.HikAction.LOGIN_login);
                // The checks run in this order: trimmed name, then password, then network. The
                // first failure shows a toast and returns before startLogin. The password is not
                // trimmed, so a password of only spaces passes.
                userName = userNameEditText.getText().toString().trim();
                if (TextUtils.isEmpty(userName)) {
                    Utils.showToast(getActivity(), R.string.login_user_name_is_null);
                    focusUserNameField();
                    return;
                }
                password = passwordEditText.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    Utils.showToast(getActivity(), R.string.login_password_is_null);
                    focusPasswordField();
                    return;
                }
                if (!ConnectionDetector.isNetworkAvailable(getActivity())) {
                    Utils.showToast(getActivity(), R.string.login_fail_network_exception);
                    return;
                }
                // An empty oauth is passed, so on the next start restoreLoginState sees no oauth
                // and reloads the saved name and password.
                startLogin(userName, password, "" , regionEditText.getText().toString().trim());
                break;
            case R.id.back_guide_btn:
                // Opens the guide at position 4 and finishes the host activity, so back navigation
                // does not return here.
                intent = new Intent(context, HikGuideActivity.class);
                intent.putExtra("pos", 4);
                context.startActivity(intent);
                context.finish();
                break;
            case R.id.registernow_tv:
                HikStat.onEvent(context, com.videogo.stat.HikAction.LOGIN_reg);
                // 注册按钮点击事件
                Intent newIntent = new Intent(context, RegisterSelectUserType.class);
                context.startActivity(newIntent);
                context.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
                break;
            default:
                break;
        }
    }
    /**
     * 获取登录类型，以调整页面展示
     */
    private void updateLoginTypeViews() {
        // Mode 1 shows the region input and its divider, fills the region from the stored region
        // id, and focuses it with the soft keyboard. Mode 2 hides and clears the region and
        // focuses the user name instead.
        if (loginType == 1) {
            telCodeButton.setVisibility(View.VISIBLE);
            regionEditText.setText(com.videogo.util.LocalInfo.getInstance().getRegionId());
            changeLoginTypeTextView.setText(R.string.login_type_name);
            regionEditText.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
            userNameEditText.setHint(R.string.login_user_name_et_hint);
            regionEditText.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(regionEditText, 0);
        } else if (loginType == 2) {
            telCodeButton.setVisibility(View.GONE);
            changeLoginTypeTextView.setText(R.string.login_type_phone);
            regionEditText.setVisibility(View.GONE);
            regionEditText.setText("");
            rootView.findViewById(R.id.regon_line).setVisibility(View.GONE);
            userNameEditText.setHint(R.string.login_type_name_hint);
            userNameEditText.requestFocus();
            ((InputMethodManager) getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE)).showSoftInput(userNameEditText, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The wait dialog is dismissed for every result, whatever the request code.
        progressDialog.dismiss();
        if (requestCode == 1) {
            Activity activity = getActivity();
            // data is only read when the result is RESULT_OK. A missing areaItem leaves the region
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                AreaItem areaItem = (AreaItem) data.getSerializableExtra("areaItem");
                if (areaItem != null) {
                    regionEditText.setText(areaItem.getAreaCode());
                    regionEditText.setSelection(areaItem.getAreaCode().length());
                    userNameEditText.requestFocus();
                    // The keyboard task runs 300 ms later on a new Handler bound to the main
                    // thread.
                    new Handler().postDelayed(new ShowLoginKeyboardTask(this), 300);
                }
            }
        }
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param password 密码
     * @param oauth    oauth信息
     * @param region   区号
     */
    final void startLogin(final String userName, final String password, final String oauth, final String region) {
        // 更新本地用户密码和oauth信息
        if (loginConfig != null) {
            // Credentials and type are saved before the request starts, so they persist even if
            // the login fails, and restoreLoginState reloads them next time.
            loginConfig.setUserName(userName);
            loginConfig.setPassword(password);
            loginConfig.setLoginType(loginType);
            loginConfig.setRegionId(region);
            loginConfig.setOauth(oauth);
            oauthToken = oauth;
        }
        progressDialog.show();
        // Each call starts a new request thread. The modal wait dialog shown first covers the form
        // while it runs.
        new LoginRequestThread(this, region, userName, password, oauth).start();
    }

    /**
     * 第三方帐号授权成功：以授权uid和token登录，oauth为授权类型
     */
    final void openLogin(String uid, String accessToken, String authType, String region) {
        // The uid is used as the user name, the token as the password, and the auth type as the
        // oauth value. Because that oauth is stored and not empty, restoreLoginState will later
        // blank the form.
        startLogin(uid, accessToken, authType, region);
    }

    /**
     * 第三方帐号授权失败
     */
    final void onOpenAccessFailed() {
        // The wait dialog is closed first so that the failure toast is not left behind it.
        dismissProgressDialog();
        Utils.showToast(getActivity(), R.string.login_fail);
    }

    /**
     * 密码输入框获取焦点
     */
    private void focusPasswordField() {
        passwordEditText.requestFocus();
        // Setting the selection to its own end collapses any selected range, so the cursor sits at
        // the end instead of text being highlighted.
        passwordEditText.setSelection(passwordEditText.getSelectionEnd());
    }

    /**
     * 用户名输入框获取焦点
     */
    private void focusUserNameField() {
        userNameEditText.requestFocus();
        // Same behaviour as focusPasswordField, for the user name field.
        userNameEditText.setSelection(userNameEditText.getSelectionEnd());
    }

    /**
     * 关闭登陆等待框
     */
    void dismissProgressDialog() {
        // The dialog is only dismissed while the activity is not finishing.
        if (!getActivity().isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * @param msg
     * @return void
     * @Description: 登录请求之后信息处理
     */
    public final void handleLoginMessage(Message msg) {
        // arg1 carries the server error code. 101015 opens token verification with the current
        // userName and password. 101013 needs a non-empty String in obj, or it is reported as a
        // user name error. 106002 offers hardware verification. Any other code is shown in the
        // toast and logged.
        dismissProgressDialog();
        int errCode = msg.arg1;
        switch (errCode) {
            case 101014:
                // 用戶密碼错误
                Utils.showToast(getActivity(), R.string.login_password_error);
                focusPasswordField();
                break;
            case 101016:
                // 用户账号被冻结
                Utils.showToast(getActivity(), R.string.login_fail_user_freeze);
                focusUserNameField();
                break;
            case 99999:
                // 服务器异常
                Utils.showToast(getActivity(), R.string.login_fail_server_exception);
                break;
            case 99991:
                // 网络异常
                Utils.showToast(getActivity(), R.string.login_fail_network_exception);
                break;
            case 101015:
                // 请用动态令牌校验
                Bundle extras = new Bundle();
                extras.putString("userName", userName);
                extras.putString("password", password);
                Intent intent = new Intent(getActivity(), VerifyCodeActivity.class);
                intent.putExtras(extras);
                getActivity().startActivity(intent);
                break;
            case 101013:
                // 需要oauth补充信息验证
                if (msg.obj == null || ((String) msg.obj).length() == 0) {
                    Utils.showToast(getActivity(), R.string.login_user_name_error);
                    focusUserNameField();
                    break;
                }
                String oauth = (String) msg.obj;
                Intent it = new Intent(getActivity(), AccountConfirmActivity.class);
                it.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", oauth);
                getActivity().startActivity(it);
                break;
            case 106002:
                // The verify action is attached to the negative button and cancel to the positive
                // one, so the button order on screen follows that placement.
                new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.hardware_verfy_tip))
                        .setNegativeButton(R.string.hardware_verfy_now, new LoginDialogConfirmListener(this))
                        .setPositiveButton(R.string.cancel, new DialogNoopListener(this))
                        .setOnCancelListener(new DialogCancelListener(this))
                        .create()
                        .show();
                break;
            default:
                Utils.showToast(getActivity(), R.string.login_fail, errCode);
                LogUtil.errorLog("LoginActivity", "default, errCode:" + errCode);
                break;
        }
    }

    /**
     * 向登录消息处理器发送消息
     */
    void sendHandlerMessage(int what) {
        // Message.obtain reuses pooled messages. When handler is null the request is dropped
        // silently.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = what;
            handler.sendMessage(message);
        }
    }

    /**
     * 进入找回密码页面
     */
    void startRetrievePassword(int type) {
        // The typed name is passed only when the requested type matches the current mode, and the
        // region only for type 1. For example, with loginType 2 and type 1 the bundle holds
        // loginType 1 and the region, but no userName.
        userName = userNameEditText.getText().toString().trim();
        Bundle bundle = new Bundle();
        if (type == loginType) {
            bundle.putString("userName", userName);
        }
        bundle.putInt("loginType", type);
        if (type == 1) {
            bundle.putString("regonText", regionEditText.getText().toString().trim());
        }
        Activity activity = getActivity();
        Intent intent = new Intent(activity, RetrievePwdStepOne.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_up, R.anim.alpha_fake_fade);
    }

    /**
     * 登录成功，根据通知信息进入对应页面
     */
    private void handleLoginSuccess() {
        dismissProgressDialog();
        // With start 1000, end 1800, user info 2100 and camera list 2600 (all in ms), this gives
        // 800, 300 and 500, for a total of 1600.
        long loginTime = timeLoginEnd - timeLoginStart;
        long userInfoTime = timeUserInfo - timeLoginEnd;
        long cameraListTime = timeCameraList - timeUserInfo;
        getActivity();
        // 登录耗时统计
        new StringBuilder("\u767b\u9646\uff1a").append(loginTime).append("\n\u83b7\u53d6\u7528\u6237\u4fe1\u606f\uff1a")
                .append(userInfoTime).append("\n\u83b7\u53d6\u6444\u50cf\u673a\u5217\u8868\uff1a").append(cameraListTime)
                .append("\n\u5171\u8017\u65f6\uff1a").append(loginTime + userInfoTime + cameraListTime);
        // The push service is started only when message push is enabled in the config.
        if (loginConfig.isMessagePushEnabled()) {
            AndroidpnUtils.startPushService(getActivity());
        }
        // The first comma field picks the screen: 1 opens MessageActivity, 2 opens
        // LeaveMessageListActivity, and anything else goes to the main tab. For example, "2,abc"
        // opens the leave message list, "x" fails to parse and becomes -1, and "," splits into an
        // empty array and also becomes -1.
        if (notificationExt != null && !"".equals(notificationExt)) {
            String[] extParts = notificationExt.split(",");
            int messageType;
            if (extParts.length > 0) {
                try {
                    messageType = Integer.parseInt(extParts[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    messageType = -1;
                }
            } else {
                messageType = -1;
            }
            if (messageType != 1 && messageType != 2) {
                ActivityUtils.goToMainTab(getActivity());
            } else {
                Intent intent = new Intent(getActivity(),
                        messageType == 1 ? MessageActivity.class : LeaveMessageListActivity.class);
                intent.putExtra("NOTIFICATION_MESSAGE", notificationMessage);
                intent.putExtra("NOTIFICATION_EXT", notificationExt);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of the
                // target on the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent);
            }
        } else {
            ActivityUtils.goToMainTab(getActivity());
        }
        // The host activity is finished on every branch, so after success the user cannot go back
        // to the login screen.
        getActivity().finish();
    }

    /**
     * 携带账号信息跳转并结束当前页面
     */
    void startActivityWithAccount() {
        // Forwards the account, password and notification extras so the hardware verification
        // screen can carry them on, then finishes the host activity.
        Bundle bundle = new Bundle();
        bundle.putString("account", userName);
        bundle.putString("password", password);
        bundle.putString("NOTIFICATION_EXT", notificationExt);
        bundle.putString("NOTIFICATION_MESSAGE", notificationMessage);
        ActivityUtils.startVerifyHardwareActivity(getActivity(), bundle);
        getActivity().finish();
    }

    static String PLUS_LOGIN_SCOPE = "https://www.googleapis.com/auth/plus.login";
    /**
     * This value is fixed when the class is initialised, so later changes to the non-final
     * PLUS_LOGIN_SCOPE do not change it. It joins the oauth2: prefix and the two scopes with
     * single spaces.
     */
    private static final String OAUTH_SCOPE_PROFILE = "oauth2:"
            + " https://www.googleapis.com/auth/userinfo.profile"
            + " " + PLUS_LOGIN_SCOPE;
}
