/*
 * First step of phone registration: the user enters an area code and phone number, agrees to the
 * terms, and asks for an SMS verification code. onCreate fills the fields from the intent's
 * back_phone_no_key and areaItem extras and leaves the verify button unclickable; a click on the
 * agree checkbox enables it when the normalized number has 11 characters. Tapping verify passes
 * the area code plus the normalized number to the presenter, which answers through
 * navigateToStepTwo or showRegisterError. areaItem is shared state: both the area picker result
 * and the verify tap write its area code, and step two receives it.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.register.RegisterDealActivity;

public class RegisterPhoneOneStep extends BaseActivity implements View.OnClickListener, RegisterPhoneOneStepContract.RegisterPhoneOneStepView {
    @Bind(R.id.back_btn)
    Button backButton;
    @Bind(R.id.tel_no_et)
    EditText mPhoneEt;
    @Bind(R.id.del_phone_bt)
    Button delPhoneButton;
    @Bind(R.id.register_verify_btn)
    Button verifyButton;
    @Bind(R.id.agree_deal_cb)
    CheckBox agreeCheckBox;
    @Bind(R.id.view_deal)
    TextView dealTextView;
    @Bind(R.id.tel_code_et)
    EditText mCodeEt;
    @Bind(R.id.tel_code_btn)
    TextView mCodeBtn;

    private RegisterPhoneOneStepPresenter presenter;
    /**
     * Phone number passed in under back_phone_no_key; it becomes null if the extras lack that key,
     * which the isEmpty check in onCreate tolerates.
     */
    private String backPhoneNo = "";
    /**
     * Selected area; it stays null until the intent or the area picker supplies one, and while
     * null the area code field keeps its layout text.
     */
    private AreaItem areaItem = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_phone);

        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);

        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout.
        ButterKnife.bind(this);

        presenter = new RegisterPhoneOneStepPresenter(this);

        Bundle bundle = getIntent().getExtras();
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");

        // getString returns null when the key is absent, replacing the empty default;
        // TextUtils.isEmpty below treats null and empty alike.
        if (bundle != null) {
            backPhoneNo = bundle.getString("back_phone_no_key");
        }
        // 默认无效
        verifyButton.setClickable(false);

        if (!TextUtils.isEmpty(backPhoneNo)) {
            mPhoneEt.setText(backPhoneNo);
        }

        if (areaItem != null) {
            mCodeEt.setText(areaItem.getAreaCode());
            // Places the cursor after the area code, e.g. a 3-character code puts it at index 3.
            mCodeEt.setSelection(areaItem.getAreaCode().length());
        }
        mPhoneEt.addTextChangedListener(new RegisterPhoneOneStepTextWatcher(this));

        backButton.setOnClickListener(this);
        delPhoneButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        // setOnClickListener makes the view clickable, so it is disabled again here.
        verifyButton.setClickable(false);
        agreeCheckBox.setOnClickListener(this);
        dealTextView.setOnClickListener(this);
        mCodeBtn.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(mPhoneEt.getWindowToken(), 0);
        overridePendingTransition(0, R.anim.fade_down);
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tel_code_btn:
                // Opens the area picker in MODE_LOCKED under request code 1, which
                // onActivityResult handles.
                intent = new Intent(this, AreaSelectActivity.class);
                intent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
                startActivityForResult(intent, 1);
                break;
            // 返回
            case R.id.back_btn:
                onBackPressed();
                break;
            // 手机号码一键删除
            case R.id.del_phone_bt: {
                mPhoneEt.setText("");
                break;
            }
            // 获取验证码
            case R.id.register_verify_btn:
                // Agreement is checked again here, even though the button is normally unclickable
                // without it.
                if (!agreeCheckBox.isChecked()) {
                    showToast(R.string.register_must_agree);
                } else {
                    // The request number is the area code text followed by the normalized number,
                    // e.g. code "44" and a normalized "12345678901" give "4412345678901".
                    String phoneNoWithoutPrefix = PhoneNoUtil.normalizePhoneNo(mPhoneEt.getText().toString());
                    String phoneCode = mCodeEt.getText().toString();
                    // Step two checks the code with areaItem's area code, so it takes the one
                    // the SMS is requested for.
                    if (areaItem != null) {
                        areaItem.setAreaCode(phoneCode);
                    }
                    presenter.requestVerifyCode(phoneCode + phoneNoWithoutPrefix);
                }
                break;
            case R.id.agree_deal_cb:
                // The checkbox has already toggled when onClick runs, so unchecked here means the
                // user has just cleared it.
                if (!agreeCheckBox.isChecked()) {
                    verifyButton.setBackgroundResource(R.drawable.button_dis);
                    verifyButton.setTextColor(getResources().getColor(R.color.gray_text));
                    verifyButton.setClickable(false);
                } else {
                    String phoneNo = mPhoneEt.getText().toString();
                    if (!TextUtils.isEmpty(phoneNo)) {
                        String phoneNoWithoutPrefix = PhoneNoUtil.normalizePhoneNo(phoneNo);
                        // Only an 11-character normalized number enables the button; a
                        // 10-character one leaves the button as it was.
                        if (!TextUtils.isEmpty(phoneNoWithoutPrefix) && phoneNoWithoutPrefix.length() == 11) {
                            verifyButton.setClickable(true);
                            verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                            verifyButton.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                }
                break;
            case R.id.view_deal:
                intent = new Intent(this, RegisterDealActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Any result other than RESULT_OK skips the break and falls through to default,
                // which does nothing.
                if (resultCode == Activity.RESULT_OK) {
                    AreaItem ai = (AreaItem) data.getSerializableExtra("areaItem");
                    if (ai != null) {
                        mCodeEt.setText(ai.getAreaCode());
                        mCodeEt.setSelection(ai.getAreaCode().length());
                        // A first pick adopts the returned item whole, while an existing areaItem
                        // takes only the new area code and keeps its other fields.
                        if (areaItem == null) {
                            areaItem = ai;
                        } else {
                            areaItem.setAreaCode(ai.getAreaCode());
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void navigateToStepTwo() {
        // Step two gets the raw phone field text rather than the normalized one, the OAuth extra
        // passed through unchanged, and the current areaItem, which can still be null.
        Intent intent = new Intent(this, RegisterPhoneTwoStep.class);
        intent.putExtra("phone_no_key", mPhoneEt.getText().toString());
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        intent.putExtra("areaItem", areaItem);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public final void showRegisterError(int errorCode) {
        // Codes 101008, 101006 and 101020 also return focus to the phone field; unlisted codes
        // show the generic failure text through showToastWithCount with the code.
        switch (errorCode) {
            case 101011:
                showToast(R.string.verify_code_incorret);
                break;
            case 101019:
                showToast(R.string.register_user_name_exist);
                break;
            case 101008:
                showToast(R.string.register_phone_illeagel);
                focusPhoneField();
                break;
            case 101006:
                showToast(R.string.register_phone_used);
                focusPhoneField();
                break;

            case 101009:
                showToast(R.string.phone_number_not_match_user_name);
                break;

            case 101020:// 只能获取一次
                showToast(R.string.register_get_only_once);
                focusPhoneField();
                break;

            case 101021:
                showToast(R.string.register_para_exception);
                break;
            default:
                showToastWithCount(R.string.register_get_verify_code_fail, errorCode);
                break;
        }
    }

    /**
     * Focuses the phone field and collapses any selection to its end, so typing continues there.
     */
    private void focusPhoneField() {
        mPhoneEt.requestFocus();
        mPhoneEt.setSelection(mPhoneEt.getSelectionEnd());
    }
}
