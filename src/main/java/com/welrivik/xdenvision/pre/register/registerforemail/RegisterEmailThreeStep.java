/*
 * Final step of email registration: the user picks a user name and a password, and both are
 * checked locally. The account is then created through the presenter's register business object,
 * using the email, verification code and area carried over from the earlier steps. Success opens
 * RetrieveSuccessWelcomeActivity with the email and password, and failures come back as error
 * codes through showError. Cancelling asks for confirmation in a dialog.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

/**
 * 注册界面 三级页面
 */
public class RegisterEmailThreeStep extends BaseActivity implements View.OnClickListener, RegisterEmailThreeStepContract.View2 {

   /**
    * Stays null unless onCreate finds it in the extras; while null, registration sends no area id.
    */
   private AreaItem areaItem = null;
   /**
    * Holds the email address, which arrives under phone_no_key.
    */
   private String phoneNo;
   /**
    * The code the user verified in the previous step, sent again with the registration request.
    */
   private String smsCode;
  @Bind(R.id.cancel_btn) Button mCancelBtn;
  @Bind(R.id.username_et) EditText mUserName;
  @Bind(R.id.password_et) EditText mPwd;
  @Bind(R.id.confirmpsw_et) EditText mRePwd;
  @Bind(R.id.complete_btn) Button mComplete;
  @Bind(R.id.area_edit) TextView mAreaId;
  private RegisterEmailThreeStepPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Utils.setupWindow(getWindow());
    CustomApplication app = (CustomApplication)getApplication();
    app.addSingleActivity(getLocalClassName(), this);

    setContentView(R.layout.register_step_three);
    presenter = new RegisterEmailThreeStepPresenter(this);
    ButterKnife.bind(this);
    Bundle extras = getIntent().getExtras();
    if (null != extras) {
      // Missing extras leave these fields null, and they are then sent as null in the registration
      // request.
      smsCode = extras.getString("sms_code_key");
      phoneNo = extras.getString("phone_no_key");
      areaItem  = (AreaItem)extras.getSerializable("areaItem");
    }
    if(areaItem != null){
      mAreaId.setText(areaItem.getAreaName());
    }

    mCancelBtn.setOnClickListener(this);
    mComplete.setOnClickListener(this);

    // 焦点变化监听器
    mUserName.setOnFocusChangeListener(new RegisterEmailUserNameFocusListener(this));
    mPwd.setOnFocusChangeListener(new RegisterEmailPwdFocusListener(this));

    //从SharedPreferences中获取用户名
    SharedPreferences pref = getSharedPreferences("videoGo", Context.MODE_PRIVATE);
    // Prefills the user name cached under user_name_key, or leaves the field empty.
    String lastUserName = pref.getString("user_name_key", "");
    mUserName.setText(lastUserName);
  }

  // 验证用户名的合法性
  boolean validateUserName(String userName) {
    boolean validated = false;

    // Checks run in order, and the first failing one shows its toast and yields false: empty,
    // fewer than 4 characters, then ValidateUtil's all-digits and all-underline tests. For
    // example, "abc" fails on length and "12345" fails the digit test.
    if ("".equals(userName)) {
      showToast(R.string.user_name_is_null);
    } else if (userName.length() < 4) {
      showToast(R.string.user_name_too_short);
    } else if (ValidateUtil.isAllDigits(userName)) {
      showToast(R.string.user_name_all_digit);
    } else if(ValidateUtil.isAllUnderline(userName)){
      showToast(R.string.user_name_all_underline);
    } else {
      validated = true;
    }
    return validated;
  }

  // 验证密码的合法性
  boolean validatePassword(String psw) {
    boolean validated = false;
    // The same first-failure order applies to passwords: empty, fewer than 6 characters, one
    // repeated character, all digits, then all letters. For example, "aaaaaa" passes the length
    // check but fails the repeated-character test, while "abc123" passes every check.
    if ("".equals(psw)) {
      showToast(R.string.password_is_null);
    } else if (psw.length() < 6) {
      showToast(R.string.password_too_short);
    } else if (ValidateUtil.isSameCharacter(psw)) {
      showToast(R.string.password_same_character);
    } else if (ValidateUtil.isAllDigits(psw)) {
      showToast(R.string.pwd_all_digit);
    } else if (ValidateUtil.isAllLetters(psw)) {
      showToast(R.string.pwd_all_letter);
    } else {
      validated = true;
    }
    return validated;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.complete_btn:
        final String userName = mUserName.getText().toString();
        final String pwd = mPwd.getText().toString();
        String rePwd = mRePwd.getText().toString();
        // The checks nest so that only the first failing field shows a toast and takes focus, with
        // the cursor at the end of its text. The network test runs only after all fields pass, and
        // a missing network stops the submission.
        if (validateUserName(userName)) {
          if (validatePassword(pwd)) {
            if (pwd.equals(rePwd)) {
              if (!ValidateUtil.isNetworkAvailable(this)) {
                showToast(R.string.verify_user_name_fail_network_exception);
                return;
              }

              // getExtras() must be non-null here; RegisterEmailTwoStep supplies user_type
              // together with the other extras.
              int userType = getIntent().getExtras().getInt("user_type");
              String registerUserName = mUserName.getText().toString();
              String registerPwd = mPwd.getText().toString();
              // The area id is sent as a decimal string, so an id of 7 becomes "7"; without an
              // area item it is null.
              String areaId = areaItem != null ? "" + areaItem.getAreaId() : null;
              // The request is built from the presenter's registerBiz and handed, together with a
              // RegisterEmailThreeStepSubscriber, to the presenter's subscribeAsync.
              presenter.view.showLoading();
              presenter.subscribeAsync(presenter.registerBiz.registerUser(registerUserName, registerPwd,
                  userType, phoneNo, null, smsCode, 0, null, null, null, null, areaId, 2),
                  new RegisterEmailThreeStepSubscriber(presenter));
            } else {
              showToast(R.string.password_no_equals);
              mRePwd.requestFocus();
              // Focus returns to the confirmation field, and moving the cursor to the end lets the
              // user continue editing where the text stops.
              mRePwd.setSelection(mRePwd.getSelectionEnd());
            }
          } else {
            mPwd.requestFocus();
            mPwd.setSelection(mPwd.getSelectionEnd());
          }
        } else {
          focusUserName();
        }
        break;
      case R.id.cancel_btn:
        // 弹出对话框,提示用户，信息将丢失
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.register_abort_dialog_content));
        builder.setTitle(getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(getString(R.string.register_abort_dialog_sure),
            new RegisterEmailExitDialogListener(this));
        builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
            new RegisterEmailCancelDialogListener(this));
        builder.create().show();
        break;
    }
  }

    /**
     * Shared by the validation path and by error 101002, so the user-name field gets focus with
     * the cursor at the end of its text.
     */
    private void focusUserName() {
    mUserName.requestFocus();
    mUserName.setSelection(mUserName.getSelectionEnd());
  }

    @Override
    public final void showError(int errorCode) {
        // 99991, 99999, 101002 and 101011 get dedicated messages, and 101002 also returns focus to
        // the user name. Every path shows the code with the message. Only unlisted codes are also
        // written to the error log.
        switch (errorCode) {
            case 99991: {
                showToastWithCount(R.string.register_fail_network_exception, errorCode);
                break;
            }
            case 99999: {
                showToastWithCount(R.string.register_fail_server_exception, errorCode);
                break;
            }
            case 101002: {
                showToastWithCount(R.string.user_name_is_exist, errorCode);
                focusUserName();
                break;
            }
            case 101011: {
                showToastWithCount(R.string.verify_code_error, errorCode);
                break;
            }
            default:
                showToastWithCount(R.string.register_fail, errorCode);
                LogUtil.errorLog("RegisterStepThree", "handleRegisterFail->unkown error, errCode:" + errorCode);
                break;
        }
    }

    @Override
    public final void goToNextStep() { // 注册成功
        // Hands the email and the password as currently entered to the welcome screen, and passes
        // the OAuth extra through unchanged.
        Intent intent = new Intent(this, RetrieveSuccessWelcomeActivity.class);
        intent.putExtra("phone_no_key", phoneNo);
        intent.putExtra("pwd_key", mPwd.getText().toString());
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }
}
