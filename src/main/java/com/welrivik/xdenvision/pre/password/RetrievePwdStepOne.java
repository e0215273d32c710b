/*
 * Runs the first of three password-retrieval screens: it collects an account, optionally with a
 * region code, and asks the presenter to send a verification code for it. The "loginType" intent
 * extra decides the form. Type 2 hides the region row and takes a name or email. Other values show
 * the region row and take a phone number, and only type 1 requires a region on submit. showError
 * and goToNextStep are the contract callbacks that report the request's outcome. goToNextStep
 * opens RetrievePwdStepTwo with the account, the region and the OAuth extra.
 */
package com.welrivik.xdenvision.pre.password;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.pre.BaseActivity;

public class RetrievePwdStepOne extends BaseActivity implements View.OnClickListener, RetrievePwdStepOneContract
        .RetrievePwdStepOneView {
    @Bind(R.id.user_name_et)
    EditText mAccoutEt;
    @Bind(R.id.complete_btn)
    Button mGetSmsVerifyCodeBtn;
    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    private RetrievePwdStepOnePresenter presenter;
    /**
     * Defaults to 2 when the intent has no "loginType" extra. Only the value 1 makes a region code
     * mandatory and adds "regonNum" to the next screen's intent.
     */
    private int loginType;
    private String userName;
    /**
     * Holds the region code. Its trimmed text is prefixed to the account on every code request,
     * even when the region row is hidden.
     */
    @Bind(R.id.regon_text)
    EditText regonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_one);
        presenter = new RetrievePwdStepOnePresenter(this);
        ButterKnife.bind(this);
        mAccoutEt.setHint(R.string.username_or_email);
        // Caps the account input at 50 characters, whatever keyboard type is set below.
        mAccoutEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        // The title bar's back button is handled by StepOneClickListener, which receives this
        // activity.
        mTitleBar.addBackButton(new StepOneClickListener(this));
        // The right title button only shows the "step one of three" label and is disabled, so it
        // cannot be tapped.
        mTitleBar.addRightButton(getText(R.string.first_step_of_three), null).setEnabled(false);
        loginType = getIntent().getIntExtra("loginType", 2);
        userName = getIntent().getStringExtra("userName");
        mAccoutEt.setText(userName);
        if (loginType == 2) {
            findViewById(R.id.regon_layout).setVisibility(View.GONE);
            findViewById(R.id.regon_line).setVisibility(View.GONE);
            mAccoutEt.setHint(R.string.login_type_name_hint);
        } else {
            findViewById(R.id.regon_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
            // Prefills the region with the region id stored in LocalInfo, which the user can
            // replace through the area picker.
            regonText.setText(com.videogo.util.LocalInfo.getInstance().getRegionId());
            mAccoutEt.setHint(R.string.login_type_phone_hint);
            // Switches to a phone keypad because, in this branch, the account is expected to be a
            // phone number.
            mAccoutEt.setInputType(EditorInfo.TYPE_CLASS_PHONE);
        }
        mGetSmsVerifyCodeBtn.setOnClickListener(this);
        // The code button opens the area picker, whose result comes back through onActivityResult
        // with request code 1.
        findViewById(R.id.tel_code_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation stops at the first failure. An empty account shows a toast and refocuses
            // the field, and for loginType 1 an empty region shows its own toast. Only then is a
            // request sent.
            case R.id.complete_btn:
                boolean preverify = true;
                String name = mAccoutEt.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    preverify = false;
                    showToast(R.string.register_user_name_is_null);
                }
                if (!preverify) {
                    focusAccountEt();
                    break;
                }
                if (loginType == 1) {
                    String regon = regonText.getText().toString().trim();
                    if (TextUtils.isEmpty(regon)) {
                        showToast(R.string.regon_not_empty);
                        break;
                    }
                }

                // The region is trimmed but the account is not. For example, region " 86 " and
                // account "5551234" give "865551234". With an empty region the account is sent
                // unchanged.
                String phone_no = regonText.getText().toString().trim() + mAccoutEt.getText().toString();

                presenter.requestVerifyCode(phone_no);

                break;
            case R.id.tel_code_btn:
                Intent selectIntent = new Intent(this, AreaSelectActivity.class);
                // MODE_LOCKED is passed under the "requestCode" extra to AreaSelectActivity. The
                // actual request code used for the result is 1.
                selectIntent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
                startActivityForResult(selectIntent, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests, and cancelled picks, are ignored. A null "areaItem" also
        // leaves the region unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            AreaItem areaItem = (AreaItem) data.getSerializableExtra("areaItem");
            if (areaItem != null) {
                regonText.setText(areaItem.getAreaCode());
                // Puts the cursor after the new area code so the user can keep typing.
                regonText.setSelection(areaItem.getAreaCode().length());
            }

        }

    }

    /**
     * Focuses the account field and collapses any selection to its end, so the cursor stays where
     * it was rather than jumping to the start.
     */
    private void focusAccountEt() {
        mAccoutEt.requestFocus();
        mAccoutEt.setSelection(mAccoutEt.getSelectionEnd());
    }

    /**
     * Maps a server error code to a message. Codes passed to showToastWithCount show the code
     * along with the text. Codes that point to the account input also refocus the account field.
     * Any unlisted code falls to the generic "get verify code failed" message.
     */
    @Override
    public final void showError(int errorcode) {
        switch (errorcode) {
            case 101013:
                // The message shown depends on ValidateUtil.isAllDigits applied to the current account text.
                if (ValidateUtil.isAllDigits(mAccoutEt.getText().toString())) {
                    showToastWithCount(R.string.user_phone_not_exist, errorcode);
                } else {
                    showToastWithCount(R.string.user_name_not_exist, errorcode);
                }
                focusAccountEt();
                break;
            case 101011:
                showToastWithCount(R.string.verify_code_incorret, errorcode);
                break;
            case 101020:
                showToast(R.string.register_email_get_only_once);
                focusAccountEt();
                break;
            case 101009:
                showToast(R.string.email_not_match_user_name);
                focusAccountEt();
                break;
            case 101008:
                showToast(R.string.register_email_illeagel);
                focusAccountEt();
                break;
            case 101027:
                showToastWithCount(R.string.user_name_is_subaccount, errorcode);
                focusAccountEt();
                break;
            case 99991:
                showToastWithCount(R.string.retrive_password_check_network, errorcode);
                break;
            case 101019:
                showToastWithCount(R.string.register_user_name_exist, errorcode);
                focusAccountEt();
                break;
            case 101021:
                showToastWithCount(R.string.register_para_exception, errorcode);
                break;
            default:
                showToastWithCount(R.string.register_get_verify_code_fail, errorcode);
                break;
        }
    }

    /**
     * Sends the raw account text, not the region-prefixed string used for the request, as
     * "phone_no_key". The region travels separately as "regonNum", but only for loginType 1.
     */
    @Override
    public final void goToNextStep() {
        Intent intent = new Intent(RetrievePwdStepOne.this, RetrievePwdStepTwo.class);
        intent.putExtra("phone_no_key", mAccoutEt.getText().toString());
        if (loginType == 1) {
            intent.putExtra("regonNum", regonText.getText().toString());
        }
        // Forwards the OAuth extra unchanged, so later steps receive whatever this screen was
        // started with, including null.
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra
                ("com.videogo.EXTRA_LOGIN_OAUTH"));
        // Disables the send button before leaving. Nothing in this class enables it again, so it
        // stays disabled if the user returns to this screen.
        mGetSmsVerifyCodeBtn.setEnabled(false);
        startActivity(intent);
    }


    /**
     * Asks the user to confirm abandoning retrieval. The positive action is handled by
     * StepOneLoginDialogListener and the negative by StepOneDismissListener, and both receive this
     * activity.
     */
    final void showAbortDialog() {
        AlertDialog.Builder abortDialog = new AlertDialog.Builder(this);
        abortDialog.setMessage(getString(R.string.verify_abort_dialog_content));
        abortDialog.setTitle(getString(R.string.register_abort_dialog_title));
        abortDialog.setPositiveButton(getString(R.string.register_abort_dialog_sure),
                new StepOneLoginDialogListener(this));
        abortDialog.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                new StepOneDismissListener(this));
        abortDialog.create().show();
    }


    /**
     * The back key is consumed and opens the abort dialog instead of closing the screen. Every
     * other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showAbortDialog();
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Every way of finishing this screen, including from the dialog listeners, uses the fade_down
     * exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }
}
