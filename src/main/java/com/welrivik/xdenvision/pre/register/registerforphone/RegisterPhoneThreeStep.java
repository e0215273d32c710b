/*
 * Final step of phone registration, where the user picks a user name and password and submits them
 * with the phone number and SMS code from earlier steps. onCreate reads sms_code_key, phone_no_key
 * and areaItem from the intent and prefills the user name from the videoGo preferences. The focus
 * listeners and the complete button both call validateUserName and validatePassword, which show a
 * toast for the first rule broken. Complete submits only after every local check passes, and the
 * presenter answers through navigateToSuccess or showRegisterError.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.util.ValidateUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.password.RetrieveSuccessWelcomeActivity;
import com.welrivik.xdenvision.pre.BaseActivity;

public class RegisterPhoneThreeStep extends BaseActivity implements View.OnClickListener, RegisterPhoneThreeStepContract.RegisterPhoneThreeStepView {
    @Bind(R.id.cancel_btn)
    Button mCancelBtn;
    @Bind(R.id.username_et)
    EditText mUserName;
    @Bind(R.id.password_et)
    EditText mPwd;
    @Bind(R.id.confirmpsw_et)
    EditText mRePwd;
    @Bind(R.id.area_edit)
    TextView mAreaId;
    @Bind(R.id.complete_btn)
    Button mComplete;

    private RegisterPhoneThreeStepPresenter presenter;
    /**
     * phoneNo and smsCode stay null when the intent carries no extras.
     */
    private String phoneNo;
    private String smsCode;
    /**
     * While this is null, complete only asks the user to select an area and never submits.
     */
    private AreaItem areaItem = null;

    /**
     * Static wrapper that forwards to validateUserName and returns its result; the one below does
     * the same for validatePassword.
     */
    static boolean access$5000(RegisterPhoneThreeStep step, String userName) {
        return step.validateUserName(userName);
    }

    static boolean access$5700(RegisterPhoneThreeStep step, String password) {
        return step.validatePassword(password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.initWindow(this.getWindow());
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.register_new_set_passwd);

        presenter = new RegisterPhoneThreeStepPresenter(this);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            smsCode = bundle.getString("sms_code_key");
            phoneNo = bundle.getString("phone_no_key");
        }
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        // Without an areaItem the area label is left empty.
        mAreaId.setText(areaItem == null ? "" :areaItem.getAreaName());

        mCancelBtn.setOnClickListener(this);
        mComplete.setOnClickListener(this);
        mUserName.setOnFocusChangeListener(new UserNameFocusListener(this));
        mPwd.setOnFocusChangeListener(new PasswordFocusListener(this));
        // Prefills the user name saved under user_name_key, or empty text when none is saved.
        mUserName.setText(getSharedPreferences("videoGo", MODE_PRIVATE).getString("user_name_key", ""));
    }

    /**
     * Rules run in order and only the first failure is toasted: empty, under 4 characters, all
     * digits, then isAllUnderline; e.g. "1234" passes the length check but fails all-digit.
     */
    boolean validateUserName(String userName) {
        if ("".equals(userName)) {
            showToast(R.string.user_name_is_null);
            return false;
        } else if (userName.length() < 4) {
            showToast(R.string.user_name_too_short);
            return false;
        } else if (ValidateUtil.isAllDigit(userName)) {
            showToast(R.string.user_name_all_digit);
            return false;
        } else if (ValidateUtil.isAllUnderline(userName)) {
            showToast(R.string.user_name_all_underline);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 验证密码
     */
    boolean validatePassword(String password) {
        // Rules run in order and only the first failure is toasted: empty, under 6 characters,
        // isSameCharacter, all digits, all letters; e.g. "abc12" stops at the length check with 5
        // characters.
        if ("".equals(password)) {
            showToast(R.string.password_is_null);
            return false;
        } else if (password.length() < 6) {
            showToast(R.string.password_too_short);
            return false;
        } else if (ValidateUtil.isSameCharacter(password)) {
            showToast(R.string.password_same_character);
            return false;
        } else if (ValidateUtil.isAllDigit(password)) {
            showToast(R.string.pwd_all_digit);
            return false;
        } else if (ValidateUtil.isAllLetter(password)) {
            showToast(R.string.pwd_all_letter);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel_btn: {
            // Abort dialog: the positive button goes to LogoutDialogListener and the negative one
            // to ThreeStepDismissListener.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(this.getString(R.string.register_abort_dialog_content));
            alertDialog.setTitle(this.getString(R.string.register_abort_dialog_title));
            alertDialog.setPositiveButton(this.getString(R.string.register_abort_dialog_sure), new LogoutDialogListener(this));
            alertDialog.setNegativeButton(this.getString(R.string.register_abort_dialog_cancel), new ThreeStepDismissListener(this));
            alertDialog.create().show();
            break;
        }
        //完成
        case R.id.complete_btn: {
            String userName = mUserName.getText().toString();
            String password = mPwd.getText().toString();
            String rePassword = mRePwd.getText().toString();
            // Checks run in a fixed order, so only the first problem is reported and focused: user
            // name, password, matching confirmation, network, then area.
            if (!validateUserName(userName)) {
                focusUserName();
            } else if (!validatePassword(password)) {
                mPwd.requestFocus();
                mPwd.setSelection(mPwd.getSelectionEnd());
            } else if (!password.equals(rePassword)) {
                showToast(R.string.password_no_equals);
                mRePwd.requestFocus();
                mRePwd.setSelection(mRePwd.getSelectionEnd());
            } else if (!ValidateUtil.isNetworkAvailable(this)) {
                showToast(R.string.verify_user_name_fail_network_exception);
            } else if (areaItem == null) {
                showToast(R.string.please_select_area);
            } else {
                Bundle bundle = getIntent().getExtras();
                // getInt gives 0 when user_type is absent from the extras.
                int userType = bundle.getInt("user_type");
                // The full number puts the area code before the stored phone number, e.g. 44 and
                // 12345678901 give 4412345678901; the area id is sent as a string.
                String phone = areaItem.getAreaCode() + phoneNo;
                String areaId = areaItem.getAreaId()+"";
                presenter.registerUser(mUserName.getText().toString(), mPwd.getText().toString(), userType, phone, smsCode, areaId);
            }
        }
        break;
        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void focusUserName() {
        mUserName.requestFocus();
        mUserName.setSelection(mUserName.getSelectionEnd());
    }

    @Override
    public final void showRegisterError(int errorCode) {
        // Only 101002 also focuses the user name field; unlisted codes get the generic failure
        // toast plus an error log line that carries the code.
        switch (errorCode) {
            case 99991:
                showToastWithCount(R.string.register_fail_network_exception, errorCode);
                break;
            case 99999:
                showToastWithCount(R.string.register_fail_server_exception, errorCode);
                break;
            case 101002:
                showToastWithCount(R.string.user_name_is_exist, errorCode);
                focusUserName();
                break;
            case 101011:
                showToastWithCount(R.string.verify_code_error, errorCode);
                break;
            default:
                showToastWithCount(R.string.register_fail, errorCode);
                LogUtil.errorLog("RegisterStepThree", "handleRegisterFail->unkown error, errCode:" + errorCode);
                break;
        }
    }

    @Override
    public final void navigateToSuccess() {
        // The OAuth extra passes through unchanged, and this method does not call finish on the
        // current screen.
        Intent intent = new Intent(this, RetrieveSuccessWelcomeActivity.class);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }
}
