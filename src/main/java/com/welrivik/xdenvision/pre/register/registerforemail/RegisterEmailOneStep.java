/*
 * First step of email registration: the user enters an email address, and the presenter requests a
 * verification code for it. On success the activity forwards the address and the flow's extras to
 * RegisterEmailTwoStep. The layout is a phone-number layout whose texts and hint are switched to
 * email in onCreate. Failures come back as server codes through showError, which maps known codes
 * to messages. The cancel button asks for confirmation, and confirming clears the cached
 * registration data through ExitConfirmListener.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.pre.BaseActivity;

/**
 * 注册界面 一级页面
 */
public class RegisterEmailOneStep extends BaseActivity implements View.OnClickListener,RegisterEmailOneStepContract.View2 {

    @Bind(R.id.cancel_btn)
    Button mCancel;
    @Bind(R.id.phone_no_tv)
    TextView mRegisterManner;
    @Bind(R.id.register_tv)
    TextView mRegisterTitle;
    @Bind(R.id.phone_no_et)
    EditText mPhoneEt;
    @Bind(R.id.next_btn)
    Button mNextButton;
    @Bind(R.id.previous_btn)
    Button mPreButton;
    private RegisterEmailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // To track open Activities
        CustomApplication app = (CustomApplication)getApplication();
        app.addSingleActivity( getLocalClassName(), this);
        
        setContentView(R.layout.register_step_one);
        presenter = new RegisterEmailPresenter(this);
        
        // Binding needs the layout set just above, and the click listeners that follow would
        // dereference null fields if they were attached before it.
        ButterKnife.bind(this);
        mNextButton.setOnClickListener(this);
        mPreButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        
        SharedPreferences pref = getSharedPreferences("videoGo", Context.MODE_PRIVATE);
        // The address is cached under phone_no_key; when the key is absent the field starts empty.
        String phoneNo = pref.getString("phone_no_key", "");
        mPhoneEt.setText(phoneNo);
        // 修改UI
        mRegisterTitle.setText(R.string.register_title_email);
        mRegisterManner.setText(R.string.register_email);
        mPhoneEt.setHint(R.string.register_email_et);
        // Caps the input at 50 characters; typed or pasted text beyond the limit is cut off.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        mPhoneEt.setFilters(filters);
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                // Only an empty field is rejected locally; every other check is left to the
                // server, whose rejections arrive as codes in showError.
                if(TextUtils.isEmpty(mPhoneEt.getText().toString())){
                   showToast(R.string.register_email_is_null);
                }else{
                    // 申请验证码
                    presenter.sendVerifyCode(mPhoneEt.getText().toString());
                }
                break;
            case R.id.previous_btn:
                onBackPressed();
                break;
            case R.id.cancel_btn:
                // 弹出对话框,提示用户，信息将丢失,确认以后需要清空掉已经存在sharedpreferences中缓存的注册信息
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.register_abort_dialog_content));
                builder.setTitle(getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), new ExitConfirmListener(this));
                builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new CancelDialogListener(this));
                builder.create().show();
                break;
        }
    }

    @Override
    public final void showError(int code) {// 验证码申请失败
        // Both 101006 and 101026 show the email-in-use message. Any unlisted code shows the
        // generic failure message together with the code itself, so 12345 is passed on as 12345 to
        // showToastWithCount.
        switch (code) {
            case 101006:
            case 101026:// 邮箱已被使用
                showToast(R.string.register_email_used);
                break;
            case 101008:
                showToast(R.string.register_email_illeagel);
                break;
            case 101009:// 该邮箱与用户名不匹配，请重新输入
                showToast(R.string.email_not_match_user_name);
                break;
            case 101011:// 校验验证码失败
                showToast(R.string.verify_code_incorret);
                break;
            case 101019:// 用户名已经存在
                showToast(R.string.register_user_name_exist);
                break;
            case 101020:
                showToast(R.string.register_email_get_only_once);
                break;
            case 101021:
                showToast(R.string.register_para_exception);
                break;
            case 101032:
                showToast(R.string.email_info_is_invalidate);
                break;
            default:
                showToastWithCount(R.string.register_get_verify_code_fail, code);
                break;
        }
    }

    @Override
    public final void goToNextStep() {// 申请验证码成功，跳转到下一个页面
        // With no extras nothing happens and the user stays on this screen, so this activity must
        // be started with at least one extra for the flow to continue.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // The type is read and forwarded under "usertype"; RegisterEmailTwoStep later forwards
            // it to the third step under "user_type".
            int userType = extras.getInt("usertype");
            AreaItem item  = (AreaItem)getIntent().getSerializableExtra("areaItem");
            Intent intent = new Intent(this, RegisterEmailTwoStep.class);
            // The email travels under phone_no_key, the key the later steps read it from.
            intent.putExtra("phone_no_key", mPhoneEt.getText().toString());
            intent.putExtra("usertype", userType);
            intent.putExtra("areaItem", item);
            // The OAuth extra is passed through unchanged and is null when this activity did not
            // receive it.
            intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
            startActivity(intent);
        }
    }
}
