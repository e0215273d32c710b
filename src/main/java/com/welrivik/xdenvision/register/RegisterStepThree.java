/*
 * Final registration step: the user enters a username and a password twice, and the inputs are
 * checked locally in a fixed order. A RegistInfo is built from them plus the sms code, phone
 * number and area taken from the start intent, then handed to RegisterStepThreeSubmitTask on a new
 * thread. sendRegisterSuccess and sendRegisterFail post messages 2 and 3 to StepThreeHandler on
 * the UI thread. The handler dismisses the wait dialog, then either saves the credentials and
 * opens RetrieveSuccessWelcomeActivity or maps the error code to a toast. The wait dialog is shown
 * before the thread starts, and only the handler dismisses it.
 */
package com.welrivik.xdenvision.register;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.register.RegistInfo;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;

/**
 * 注册第三步，输入用户名、密码并提交注册
 */
public class RegisterStepThree extends RootActivity implements
        View.OnClickListener {

    private Button cancelButton;

    private Button completeButton;

    private TextView areaLabel;

    /**
     * 确认密码编辑框
     */
    private EditText confirmPasswordInput;

    /**
     * 密码编辑框
     */
    EditText passwordInput;

    /**
     * 用户名编辑框
     */
    EditText usernameInput;


    /**
     * 上一步短信校验码
     */
    private String smsCode;

    /**
     * 手机号码
     */
    private String phoneNo;

    /**
     * Created in onCreate on the UI thread; until then sendRegisterSuccess and sendRegisterFail
     * drop their messages.
     */
    StepThreeHandler handler = null;

    /**
     * 进度框
     */
    private Dialog loadingDialog;

    /**
     * 用户类型
     */
    private int userType;

    /**
     * 应用Application
     */
    private CustomApplication app = null;

    /**
     * 用户信息存储区域
     */
    private com.videogo.util.LocalInfo userInfoStore = null;


    /**
     * Read from the areaItem extra. When it is null, the area label keeps its layout text and no
     * register mode is set on submit.
     */
    private AreaItem areaItem = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupWindow(this.getWindow());
        CustomApplication app = (CustomApplication) getApplication();
        app.addSingleActivity(this.getLocalClassName(), this);
        setContentView(R.layout.register_step_three);
        this.app = (CustomApplication) getApplication();
        handler = new StepThreeHandler();

        // Without extras, smsCode, phoneNo and areaItem stay null, and smsCode and phoneNo then
        // reach RegistInfo as null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            smsCode = extras.getString("sms_code_key");
            phoneNo = extras.getString("phone_no_key");
            areaItem = (AreaItem)extras.getSerializable("areaItem");
        }

        initViews();
        initValues();
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        completeButton = (Button) findViewById(R.id.complete_btn);
        passwordInput = (EditText) findViewById(R.id.password_et);
        confirmPasswordInput = (EditText) findViewById(R.id.confirmpsw_et);
        usernameInput = (EditText) findViewById(R.id.username_et);
        areaLabel = (TextView) findViewById(R.id.area_edit);
        if (areaItem != null) {
            areaLabel.setText(areaItem.getAreaName());
        }

        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);

        cancelButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        usernameInput.setOnFocusChangeListener(new RegisterStepThreeNameFocusListener(this));
        passwordInput.setOnFocusChangeListener(new RegisterStepThreeSecondFocusListener(this));
    }

    private void initValues() {
        SharedPreferences sharedPreferences = getSharedPreferences("videoGo",
                Context.MODE_PRIVATE);
        // Prefills the username saved under user_name_key in the videoGo preferences, or leaves it
        // empty when none is stored.
        String userName = sharedPreferences.getString("user_name_key", "");
        usernameInput.setText(userName);
    }

    /**
     * 通知界面注册失败
     */
    void sendRegisterFail(int errorCode) {
        // Posts message 3 with the error code in arg1. It may be called from the worker thread,
        // since handling happens on the UI thread where the handler was created.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }

    /**
     * 通知界面注册成功
     */
    void sendRegisterSuccess() {
        // Posts message 2 with no arguments; the message is dropped if the handler has not been
        // created.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Checks run in order and stop at the first failure with its own toast: empty, shorter than 4,
     * all digits, all underscores. For example, "abc" fails as too short, "12345" as all digits,
     * and "user1" passes.
     */
    boolean validateUserName(String userName) {
        if ("".equals(userName)) {
            showToast(R.string.user_name_is_null);
            return false;
        }
        else if (userName.length() < 4) {
            showToast(R.string.user_name_too_short);
            return false;
        }
        else if (ValidateUtil.isAllDigits(userName)) {
            showToast(R.string.user_name_all_digit);
            return false;
        }

        else if (ValidateUtil.isAllUnderline(userName)) {
            showToast(R.string.user_name_all_underline);
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Same first-failure order: empty, shorter than 6, one repeated character, all digits, all
     * letters. "111111" is reported as a repeated character, not all digits, because that check
     * comes first; "abcdef" fails as all letters and "abc123" passes.
     */
    final boolean validatePassword(String password) {
        if ("".equals(password)) {
            showToast(R.string.password_is_null);
            return false;
        }
        else if (password.length() < 6) {
            showToast(R.string.password_too_short);
            return false;
        }
        else if (ValidateUtil.isSameCharacter(password)) {
            showToast(R.string.password_same_character);
            return false;
        }
        else if (ValidateUtil.isAllDigits(password)) {
            showToast(R.string.pwd_all_digit);
            return false;
        }
        else if (ValidateUtil.isAllLetters(password)) {
            showToast(R.string.pwd_all_letter);
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Confirmation actions are in RegisterStepThreeClearListener and
                // RegisterStepThreeDismissListener, each given this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this
                        .getString(R.string.register_abort_dialog_content));
                builder.setTitle(this
                        .getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(
                        this.getString(R.string.register_abort_dialog_sure),
                        new RegisterStepThreeClearListener(this));
                builder.setNegativeButton(
                        this.getString(R.string.register_abort_dialog_cancel),
                        new RegisterStepThreeDismissListener(this));
                builder.create().show();
                break;

            case R.id.complete_btn:
                String username = usernameInput.getText().toString();
                String password = passwordInput.getText().toString();
                String confirm_password = confirmPasswordInput.getText()
                        .toString();
                // Each failed check shows its toast inside the validator, then puts focus and the
                // cursor on the offending field and stops without submitting.
                if (!validateUserName(username)) {
                    focusUsername();
                    break;
                }

                if (!validatePassword(password)) {
                    passwordInput.requestFocus();
                    passwordInput.setSelection(passwordInput.getSelectionEnd());
                    break;
                }

                // Compared exactly, so a confirmation that differs only in case or a trailing
                // space is rejected.
                if (!password.equals(confirm_password)) {
                    showToast(R.string.password_no_equals);
                    confirmPasswordInput.requestFocus();
                    confirmPasswordInput.setSelection(confirmPasswordInput
                            .getSelectionEnd());
                    break;
                }

                // The network check comes after all local checks, so input errors are reported
                // even when offline.
                if (!ValidateUtil.isNetworkAvailable(this)) {
                    showToast(R.string.verify_user_name_fail_network_exception);
                    break;
                }

                // Shown before the worker thread starts; it cannot be cancelled and is dismissed
                // only when StepThreeHandler receives a message.
                loadingDialog.show();
                // Gives 0 when the start intent has no extras or user_type is missing.
                userType = getIntent().getIntExtra("user_type", 0);
                RegistInfo registerInfo = new RegistInfo();
                // smsCode is sent through setReferralCode and phoneNo through setRegion.
                registerInfo.setReferralCode(smsCode);
                // Username and password are read again from the inputs; they match the values just
                // validated, since nothing runs in between.
                registerInfo.setUserName(usernameInput.getText().toString());
                registerInfo.setPassword(passwordInput.getText().toString());
                registerInfo.setRegion(phoneNo);
                registerInfo.setUserType(userType);
                // Set only when areaItem was taken from the areaItem extra in onCreate.
                if (areaItem != null) {
                    registerInfo.setRegisterMode(areaItem.getAreaId());
                }
                registerInfo.setClientType(2);
                // A new thread is started for each valid Complete click; the filled RegistInfo and
                // this activity are handed to RegisterStepThreeSubmitTask.
                Thread t = new Thread(new RegisterStepThreeSubmitTask(this,
                        registerInfo));
                t.start();
                break;

            default:
                break;
        }

    }

    private void focusUsername() {
        usernameInput.requestFocus();
        usernameInput.setSelection(usernameInput.getSelectionEnd());
    }

    final class StepThreeHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            // Dismisses the wait dialog for every message, before branching.
            loadingDialog.dismiss();

            switch (msg.what) {
                // Message 2 saves the credentials typed on this screen, then starts
                // RetrieveSuccessWelcomeActivity; this activity is not finished here.
                case 2:
                    String userName = usernameInput.getText().toString();
                    String password = passwordInput.getText().toString();

                    // Credentials are stored only when LocalInfo.getInstance() returns an instance. Registration
                    // success continues either way.
                    userInfoStore = com.videogo.util.LocalInfo.getInstance();
                    if (userInfoStore != null) {
                        userInfoStore.setUserName(userName);
                        userInfoStore.setPassword(password);
                    }

                    // 注册成功进入注册成功提示页面
                    Intent intent = new Intent(RegisterStepThree.this,
                            RetrieveSuccessWelcomeActivity.class);
                    // phoneNo and the user type used in the submitted RegistInfo are forwarded
                    // together with the password and the OAuth extra from this screen's start
                    // intent.
                    intent.putExtra("phone_no_key", phoneNo);
                    intent.putExtra("pwd_key", passwordInput.getText().toString());
                    intent.putExtra("user_type", userType);
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra(
                            "com.videogo.EXTRA_LOGIN_OAUTH"));
                    RegisterStepThree.this.startActivity(intent);
                    break;

                // Message 3 carries the error code in arg1. Four known codes get specific toasts,
                // and only the first also refocuses the username; every toast includes the code.
                case 3:
                    int errorCode = msg.arg1;
                    switch (errorCode) {
                        case 101002:
                            showToast(R.string.user_name_is_exist,
                                    errorCode);
                            focusUsername();
                            break;

                        case 99991:
                            showToast(
                                    R.string.register_fail_network_exception,
                                    errorCode);
                            break;

                        case 99999:
                            showToast(
                                    R.string.register_fail_server_exception,
                                    errorCode);
                            break;
                        case 101011:
                            showToast(
                                    R.string.verify_code_error, errorCode);
                            break;

                        // Unlisted codes get the generic register_fail toast and are also written
                        // to the error log under the RegisterStepThree tag.
                        default:
                            showToast(R.string.register_fail,
                                    errorCode);
                            LogUtil.errorLog("RegisterStepThree",
                                    "handleRegisterFail->unkown error, errCode:"
                                            + errorCode);
                            break;
                    }
                    break;
            }
        }
    }

}
