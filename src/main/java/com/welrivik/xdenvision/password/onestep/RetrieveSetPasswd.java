/*
 * Password-entry screen of the one-step retrieval. The new password is checked locally and then
 * sent by a ModifyPasswordThread. Results arrive at SetPasswdHandler as message 0, a success, or
 * message 1, a failure with its code in arg1, posted by sendModifySuccess and sendModifyFail. On
 * success the account and new password are saved to LocalInfo and RetrieveSuccessWelcomeActivity
 * opens with the open-access extra. On failure the code selects a toast.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;

public class RetrieveSetPasswd extends RootActivity implements View.OnClickListener {

    /**
     * Created in onCreate on the UI thread, so it uses that Looper and its handlers may update
     * views. What values other than 0 and 1 are ignored.
     */
    final class SetPasswdHandler extends Handler {
        public final void handleMessage(Message message) {
            switch (message.what) {
            default:
                break;
            case 0:
                handleModifySuccess(RetrieveSetPasswd.this);
                break;
            case 1:
                handleModifyFail(RetrieveSetPasswd.this, message.arg1);
                break;
            }
        }

        SetPasswdHandler() {
            super();
        }
    }

    /**
     * True while the field masks its text. It starts true, so onCreate applies the masking
     * transformation and the hidden icon.
     */
    private boolean     passwordHidden;
    private EditText    passwordInput;
    Button              completeButton;
    private Button      backButton;
    /**
     * Account from the account_key extra. It is saved as the user name after a successful reset.
     */
    String              accountKey;
    private WaitDialog          loadingDialog;
    SetPasswdHandler    handler;
    Button              deletePasswordButton;
    View                dividerView;
    /**
     * Read from verify_code_key in onCreate. It stays null when the extra or the whole bundle is
     * absent.
     */
    String              verifyCode;
    /**
     * Set from the field on each complete-button click, before validation and even when validation
     * then fails. It is saved as the password on success.
     */
    String              newPassword;
    Button              toggleVisibilityButton;

    public RetrieveSetPasswd() {
        passwordHidden = true;
        loadingDialog = null;
        handler = null;
    }

    /**
     * Posts what=1 with the error code in arg1, and does nothing when handler is null.
     */
    static void sendModifyFail(RetrieveSetPasswd passwd, int arg1) {
        if (passwd.handler != null) {
            Message message = passwd.handler.obtainMessage();
            message.what = 1;
            message.arg1 = arg1;
            passwd.handler.sendMessage(message);
        }
    }

    /**
     * Codes 99999 and 99991 get their own toasts. Any other code shows the generic failure toast
     * and is also logged with the code.
     */
    static void handleModifyFail(RetrieveSetPasswd passwd, int i) {
        passwd.loadingDialog.dismiss();
        switch (i) {
        default:
            passwd.showToast(R.string.update_fail, i);
            LogUtil.errorLog("RetrieveSetPasswd", (new StringBuilder())
                    .append("handleModifyPswFail-> unkown error, errCode:")
                    .append(i).toString());
            break;
        case 99999:
            passwd.showToast(R.string.update_fail_server_exception, i);
            break;
        case 99991:
            passwd.showToast(R.string.update_fail_network_exception, i);
            break;
        }
    }

    /**
     * Posts what=0 with no arguments, and does nothing when handler is null.
     */
    static void sendModifySuccess(RetrieveSetPasswd passwd) {
        if (passwd.handler != null) {
            Message message = passwd.handler.obtainMessage();
            message.what = 0;
            passwd.handler.sendMessage(message);
        }
    }

    // Stores the new credentials and opens the welcome screen
    static void handleModifySuccess(RetrieveSetPasswd passwd) {
        com.videogo.util.LocalInfo config = com.videogo.util.LocalInfo.getInstance();
        // If LocalInfo.getInstance() returns null the credentials are not saved, but the dialog is
        // still dismissed and the welcome screen still opens.
        if (config != null) {
            config.setUserName(passwd.accountKey);
            config.setPassword(passwd.newPassword);
        }
        passwd.loadingDialog.dismiss();
        Intent intent = new Intent(passwd,
                RetrieveSuccessWelcomeActivity.class);
        intent.putExtra(
                "com.videogo.EXTRA_LOGIN_OAUTH",
                passwd.getIntent().getStringExtra(
                        "com.videogo.EXTRA_LOGIN_OAUTH"));
        // This screen is not finished here, so it stays in the back stack beneath the welcome
        // screen.
        passwd.startActivity(intent);
    }

    /**
     * After marking the activity finished, plays a slide-in-left and slide-out-right transition
     * instead of the default.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        case R.id.back_btn:
            onBackPressed();
            break;
        case R.id.del_passwd_bt:
            passwordInput.setText("");
            break;
        // Each press flips between plain and masked display, records a stat event and swaps the
        // icon, then moves the cursor to the end of the text.
        case R.id.dis_bt:
            HikStat.onEvent(this,
                    com.videogo.stat.HikAction.ACTION_Login_password_show);
            if (passwordHidden) {
                passwordHidden = false;
                toggleVisibilityButton
                        .setBackgroundResource(R.drawable.display);
                passwordInput.setTransformationMethod(SingleLineTransformationMethod
                        .getInstance());
            } else {
                passwordHidden = true;
                toggleVisibilityButton
                        .setBackgroundResource(R.drawable.hidden);
                passwordInput.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            passwordInput
                    .setSelection(passwordInput.getText().length());
            break;
        case R.id.retrieve_complete_btn:
            boolean flag = true;
            // Checks stop at the first failure: empty, under 6 characters, then ValidateUtil.isSameCharacter, isAllDigits
            // and isAllLetters in turn. For example, "abc" fails as too short.
            newPassword = passwordInput.getText().toString();
            String s = newPassword;
            if (TextUtils.isEmpty(s)) {
                showToast(R.string.password_is_null);
                flag = false;
            } else if (s.length() < 6) {
                showToast(R.string.password_too_short);
                flag = false;
            } else if (ValidateUtil.isSameCharacter(s)) {
                showToast(R.string.password_same_character);
                flag = false;
            } else if (ValidateUtil.isAllDigits(s)) {
                showToast(R.string.pwd_all_digit);
                flag = false;
            } else if (ValidateUtil.isAllLetters(s)) {
                showToast(R.string.pwd_all_letter);
                flag = false;
            }
            // A local failure only refocuses the field. If ValidateUtil.isNetworkAvailable(this) is false, the
            // network message shows and no thread starts.
            if (!flag) {
                passwordInput.requestFocus();
                passwordInput.setSelection(passwordInput.getSelectionEnd());
            } else if (!ValidateUtil.isNetworkAvailable(this))
                showToast(R.string.update_fail_network_exception);
            else {
                // The dialog is non-cancelable and is dismissed only by the two result handlers.
                loadingDialog.show();
                (new ModifyPasswordThread(this)).start();
            }
            break;
        }
    }

    /**
     * Creates handler before any click can start the thread, so later results have a target. The
     * visibility state is applied once from passwordHidden.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Utils.setupWindow(getWindow());
        setContentView(R.layout.retrieve_new_set_passwd);
        ((CustomApplication) getApplication())
                .addSingleActivity(getLocalClassName(), this);
        handler = new SetPasswdHandler();
        Bundle bundle1 = getIntent().getExtras();
        // Without extras, accountKey and verifyCode stay null.
        if (bundle1 != null) {
            accountKey = bundle1.getString("account_key");
            verifyCode = bundle1.getString("verify_code_key");
        }
        backButton = (Button) findViewById(R.id.back_btn);
        passwordInput = (EditText) findViewById(R.id.passwd_et);
        deletePasswordButton = (Button) findViewById(R.id.del_passwd_bt);
        dividerView = findViewById(R.id.divide_view);
        toggleVisibilityButton = (Button) findViewById(R.id.dis_bt);
        completeButton = (Button) findViewById(R.id.retrieve_complete_btn);
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);
        backButton.setOnClickListener(this);
        passwordInput
                .addTextChangedListener(new SetPasswordTextWatcher(
                        this));
        deletePasswordButton
                .setOnClickListener(this);
        toggleVisibilityButton
                .setOnClickListener(this);
        completeButton.setOnClickListener(this);
        if (passwordHidden) {
            toggleVisibilityButton.setBackgroundResource(R.drawable.hidden);
            passwordInput.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        } else {
            toggleVisibilityButton
                    .setBackgroundResource(R.drawable.display);
            passwordInput.setTransformationMethod(SingleLineTransformationMethod
                    .getInstance());
        }
        // This must follow setOnClickListener, which makes a view clickable. The button then
        // ignores clicks until its clickability is restored.
        completeButton.setClickable(false);
    }
}
