/*
 * Runs the last password-retrieval screen. The user types a new password twice, and on submit the
 * entry is checked locally, then network availability is checked. Only after that does the
 * presenter get the phone number, verification code, new password and region that came in the
 * intent. showError and goToSuccess are the contract callbacks for the reset result. goToSuccess
 * opens RetrieveSuccessWelcomeActivity with the OAuth extra passed along.
 */
package com.welrivik.xdenvision.pre.password;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;
import com.welrivik.xdenvision.pre.BaseActivity;

/**
 * Retrieve password step three.
 */
public class RetrievePwdStepThree extends BaseActivity implements View.OnClickListener, RetrievePwdStepThreeContract
        .RetrievePwdStepThreeView {
    /**
     * Tag for the error log lines written by onClick and showError.
     */
    private static String TAG = "RetrievePwdStepThree";
    @Bind(R.id.cancel_btn)
    Button mCancel;
    @Bind(R.id.password_et)
    EditText mNewPwd;
    @Bind(R.id.confirmpsw_et)
    EditText mReNewPwd;
    @Bind(R.id.complete_btn)
    Button mCommitBtn;

    private RetrievePwdStepThreePresenter presenter;
    /**
     * Filled from the intent in onCreate and stay null if the extras are missing. Both this field
     * and verifyCode are required before a reset is requested.
     */
    private String phoneNo = null;
    private String verifyCode = null;
    private String newPassword = null;
    private String confirmPassword = null;
    /**
     * May stay null, since the intent may not carry "regonNum". It is passed to the presenter as
     * is.
     */
    private String regonNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setupWindow(getWindow());
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_three);
        presenter = new RetrievePwdStepThreePresenter(this);
        ButterKnife.bind(this);

        // If the intent has no extras, phoneNo and verifyCode remain null. A later submit then
        // only logs an error and sends nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phoneNo = extras.getString("phone_no_key");
            verifyCode = extras.getString("verify_code_key");
            regonNum = extras.getString("regonNum");
        }

        mCancel.setOnClickListener(this);
        mCommitBtn.setOnClickListener(this);

        // Focus changes on the new-password field are handled by StepThreeFocusListener, which
        // receives this activity.
        mNewPwd.setOnFocusChangeListener(new StepThreeFocusListener(this));
    }

    /**
     * Verify password.
     */
    boolean validatePassword(String psd) {
        // Runs the checks in order and shows a toast only for the first one that fails. For
        // example, "" gives password_is_null and "abc12" gives password_too_short, because 5 is
        // less than 6. The later character-class checks are reached only with at least 6
        // characters.
        boolean ret = false;
        if ("".equals(psd)) {
            showToast(R.string.password_is_null);
        } else if (psd.length() < 6) {
            showToast(R.string.password_too_short);
        } else if (ValidateUtil.isSameCharacter(psd)) {
            showToast(R.string.password_same_character);
        } else if (ValidateUtil.isAllDigits(psd)) {
            showToast(R.string.pwd_all_digit);
        } else if (ValidateUtil.isAllLetters(psd)) {
            showToast(R.string.pwd_all_letter);
        } else {
            ret = true;
        }
        return ret;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel first asks for confirmation. Confirming is handled by
            // StepThreeBackDialogListener and declining by StepThreeDismissListener.
            case R.id.cancel_btn:
                AlertDialog.Builder msgDialog = new AlertDialog.Builder(RetrievePwdStepThree.this);
                msgDialog.setMessage(getString(R.string.verify_abort_dialog_content));
                msgDialog.setTitle(getString(R.string.register_abort_dialog_title));
                msgDialog.setPositiveButton(getString(R.string.register_abort_dialog_sure),
                        new StepThreeBackDialogListener(this));
                msgDialog.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                        new StepThreeDismissListener(this));
                msgDialog.create().show();
                break;

            case R.id.complete_btn:
                // Both entries are stored in fields before checking, so the last submitted values
                // stay on the activity.
                newPassword = mNewPwd.getText().toString();
                confirmPassword = mReNewPwd.getText().toString();

                // A failed check puts focus back in the new-password field with the cursor at the
                // end of any selection.
                if (!validatePassword(newPassword)) {
                    mNewPwd.requestFocus();
                    mNewPwd.setSelection(mNewPwd.getSelectionEnd());
                    break;
                }

                // The comparison is exact, so a difference in case or a trailing space counts as a
                // mismatch.
                if (!newPassword.equals(confirmPassword)) {
                    showToast(R.string.password_no_equals);
                    mReNewPwd.requestFocus();
                    mReNewPwd.setSelection(mReNewPwd.getSelectionEnd());
                    break;
                }

                // The request goes out only when ValidateUtil.isNetworkAvailable(this) returns true; otherwise a
                // network-failure toast is shown.
                if (!ValidateUtil.isNetworkAvailable(RetrievePwdStepThree.this)) {
                    showToast(R.string.update_fail_network_exception);
                    break;
                }

                // The reset is sent only when both intent values arrived. Otherwise the submit
                // ends with a log line and no feedback to the user.
                if (null != phoneNo && null != verifyCode) {
                    presenter.resetPassword(phoneNo, verifyCode, newPassword, regonNum);
                } else {
                    LogUtil.errorLog(TAG, "onClick-> mBundle is null");
                }

                break;
            default:
                break;
        }
    }

    @Override
    public final void showError(int errorcode) {
        // 99991 and 99999 get their own network and server messages, both shown with the code.
        // Every other code gets the generic failure message and is also logged.
        switch (errorcode) {

            case 99991:
                showToastWithCount(R.string.update_fail_network_exception, errorcode);
                break;
            case 99999:
                // 网络异常-服务器错误
                showToastWithCount(R.string.update_fail_server_exception, errorcode);
                break;

            default:
                showToastWithCount(R.string.update_fail, errorcode);
                LogUtil.errorLog(TAG, "handleModifyPswFail-> unkown error, errCode:" + errorcode);
                break;
        }
    }

    @Override
    public final void goToSuccess() {
        // Forwards the OAuth extra from this screen's intent unchanged to the success screen.
        Intent intent = new Intent(RetrievePwdStepThree.this, RetrieveSuccessWelcomeActivity.class);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra
                ("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }


}
