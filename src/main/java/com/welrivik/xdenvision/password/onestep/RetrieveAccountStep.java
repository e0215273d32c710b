/*
 * Account-entry screen of the one-step retrieval. A click on the verify button starts a
 * RetrieveAccountSmsRunnable on a new thread. Results arrive at AccountStepHandler as message 3, a
 * failure with its code in arg1, or message 4, a success, posted by sendRequestFail and
 * sendRequestSuccess. A success dismisses the wait dialog and starts RetrieveVerifyAccountStep
 * with the whitespace-stripped account, returnPhone and the incoming open-access extra. A failure
 * maps its code to a toast.
 */
package com.welrivik.xdenvision.password.onestep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.main.RootActivity;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

public class RetrieveAccountStep extends RootActivity implements
        View.OnClickListener {
    /**
     * Built in onCreate with the default constructor, so it runs on the UI thread's Looper and its
     * handlers may update views. What values other than 3 and 4 are ignored.
     */
    final class AccountStepHandler extends Handler {
        public final void handleMessage(Message message) {
            switch (message.what) {
            default:
                break;
            case 3:
                handleRequestFail(RetrieveAccountStep.this, message.arg1);
                break;
            case 4:
                handleRequestSuccess(RetrieveAccountStep.this);
                break;
            }
        }

        AccountStepHandler() {
            super();
        }
    }

    /**
     * Non-cancelable wait dialog shown while a request runs. Both result handlers dismiss it
     * first.
     */
    private WaitDialog        loadingDialog;
    /**
     * Null until onCreate creates it. Both send methods drop their message while it is null.
     */
    AccountStepHandler handler;
    Button            deleteButton;
    /**
     * Forwarded to the next step as return_phone_number. It starts null.
     */
    String            returnPhone;
    private Button    backButton;
    EditText          accountInput;
    Button            verifyButton;
    /**
     * Account text that onCreate prefills into accountInput. An empty value means no prefill.
     */
    private String    initialAccount;

    public RetrieveAccountStep() {
        handler = null;
        returnPhone = null;
        initialAccount = "";
    }

    // Shows the message matching the server error code
    static void handleRequestFail(RetrieveAccountStep step, int i) {
        step.loadingDialog.dismiss();
        switch (i) {
        default:
            step.showToast(R.string.register_get_verify_code_fail, i);
            break;
        case 101008:
            step.showToast(R.string.register_phone_illeagel);
            step.focusInput();
            break;
        case 101009:
            step.showToast(R.string.phone_number_not_match_user_name);
            step.focusInput();
            break;
        case 101011:
            step.showToast(R.string.verify_code_incorret, i);
            break;
        case 101013:
            // With "@" the text gets the sub-account message. Otherwise ValidateUtil.isAllDigits decides
            // between the phone and user name messages.
            String s = step.accountInput.getText().toString();
            if (s.contains("@"))
                step.showToast(R.string.user_sub_not_exist);
            else if (ValidateUtil.isAllDigits(s))
                step.showToast(R.string.user_phone_not_exist, i);
            else
                step.showToast(R.string.user_name_not_exist, i);
            step.focusInput();
            break;
        case 101019:
            step.showToast(R.string.register_user_name_exist, i);
            step.focusInput();
            break;
        case 101020:
            step.showToast(R.string.register_get_only_once);
            step.focusInput();
            break;
        case 101021:
            step.showToast(R.string.register_para_exception, i);
            break;
        case 101027:
            step.showToast(R.string.user_name_is_subaccount, i);
            step.focusInput();
            break;
        case 101060:
            step.showToast(R.string.retrieve_account_not_bind_phone);
            break;
        case 99991:
            step.showToast(R.string.retrive_password_check_network, i);
            break;
        }
    }

    /**
     * Posts what=3 with the error code in arg1, and does nothing when handler is null.
     */
    static void sendRequestFail(RetrieveAccountStep step, int arg1) {
        if (step.handler != null) {
            Message message = step.handler.obtainMessage();
            message.what = 3;
            message.arg1 = arg1;
            step.handler.sendMessage(message);
        }
    }

    /**
     * Runs on the handler's thread for message 4. The open-access extra is copied from this
     * screen's own intent so the next step receives it.
     */
    static void handleRequestSuccess(RetrieveAccountStep step) {
        step.loadingDialog.dismiss();
        Intent intent = new Intent(step,
                RetrieveVerifyAccountStep.class);
        // The account is passed through PhoneNoUtil.removeWhitespace before it is handed to the next step.
        intent.putExtra(
                "account_key",
                PhoneNoUtil.removeWhitespace(step.accountInput.getText().toString()));
        intent.putExtra("return_phone_number",
                step.returnPhone);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH",
                step.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        step.startActivity(intent);
        step.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Posts what=4 with no arguments and, like sendRequestFail, drops it while handler is null.
     */
    static void sendRequestSuccess(RetrieveAccountStep step) {
        if (step.handler != null) {
            Message message = step.handler.obtainMessage();
            message.what = 4;
            step.handler.sendMessage(message);
        }
    }

    /**
     * Returns focus to the account field and collapses any selection to its end, leaving the
     * cursor where the selection ended.
     */
    private void focusInput() {
        accountInput.requestFocus();
        accountInput.setSelection(accountInput.getSelectionEnd());
    }

    /**
     * After marking the activity finished, hides the soft keyboard using accountInput's window
     * token and plays a fade-down exit instead of the default transition.
     */
    public void finish() {
        super.finish();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(accountInput.getWindowToken(), 0);
        overridePendingTransition(0, R.anim.fade_down);
    }

    public void onClick(View view) {
        switch (view.getId()) {
        default:
            break;
        case R.id.retrieve_verify_btn:
            // flag ends false only when the cleaned account is empty. In that case focus returns
            // to the field and no request starts.
            boolean flag = true;
            // The check runs on the output of PhoneNoUtil.removeWhitespace, so input for which it returns empty
            // is rejected too.
            if (TextUtils.isEmpty(PhoneNoUtil.removeWhitespace(accountInput
                    .getText().toString()))) {
                showToast(R.string.register_user_name_is_null);
                flag = false;
            }
            if (!flag)
                focusInput();
            else {
                // The dialog is shown before the thread starts and cannot be cancelled by the
                // user, so it stays up until a result handler dismisses it.
                loadingDialog.show();
                (new Thread(new RetrieveAccountSmsRunnable(
                        this))).start();
            }
            break;
        case R.id.back_btn:
            onBackPressed();
            break;
        case R.id.del_account_bt:
            accountInput.setText("");
            break;
        }
    }

    /**
     * Creates handler before any click can start a request, reads the prefill account from the
     * extras, then wires the views.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.retrieve_new_account);
        ((CustomApplication) getApplication())
                .addSingleActivity(getLocalClassName(), this);
        handler = new AccountStepHandler();
        Bundle bundle1 = getIntent().getExtras();
        // With no extras at all, initialAccount stays empty and nothing is prefilled.
        if (bundle1 != null) {
            // A "reback" value of 1 restores the account from "back_accout_key". Otherwise getUserName()
            // prefills it only when getOauth() is empty.
            int i = bundle1.getInt("reback", 0);
            if (i != 1) {
                if (TextUtils.isEmpty(com.videogo.util.LocalInfo.getInstance().getOauth()))
                    initialAccount = com.videogo.util.LocalInfo.getInstance().getUserName();
            } else if (i == 1)
                initialAccount = bundle1.getString("back_accout_key");
        }
        backButton = (Button) findViewById(R.id.back_btn);
        accountInput = (EditText) findViewById(R.id.account_et);
        deleteButton = (Button) findViewById(R.id.del_account_bt);
        verifyButton = (Button) findViewById(R.id.retrieve_verify_btn);
        loadingDialog = new WaitDialog(this);
        loadingDialog.setCancelable(false);
        backButton.setOnClickListener(this);
        accountInput
                .addTextChangedListener(new RetrieveAccountTextWatcher(
                        this));
        deleteButton
                .setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes a view clickable. Afterwards the button
        // ignores clicks until its clickability is restored.
        verifyButton.setClickable(false);
        // The prefill runs after RetrieveAccountTextWatcher is attached, so the watcher is
        // notified of it like typed text. The cursor is then placed after the last character.
        if (!TextUtils.isEmpty(initialAccount)) {
            accountInput.setText(initialAccount);
            accountInput.setSelection(initialAccount.length());
        }
    }
}
