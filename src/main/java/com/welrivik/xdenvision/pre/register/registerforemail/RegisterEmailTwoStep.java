/*
 * Second step of email registration: the user enters the code sent to the email address, and the
 * presenter verifies it. Success opens RegisterEmailThreeStep with the email, the code and the
 * carried-over extras. A Timer-driven countdown keeps the previous button disabled and the back
 * key blocked until CountdownHandler receives its end message. An SMS receiver, registered for the
 * activity's lifetime, can fill the code field through onCodeReceived.
 */
package com.welrivik.xdenvision.pre.register.registerforemail;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.password.SMSReceiver;
import com.videogo.restful.bean.resp.AreaItem;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.pre.BaseActivity;

import java.util.Timer;

/**
 * 注册界面 二级页面
 */
public class RegisterEmailTwoStep extends BaseActivity implements
                View.OnClickListener, SMSReceiver.SmsCodeListener, RegisterEmailTwoStepContract.View2 {
    @Bind(R.id.phone_no_et)
    EditText mSmsCodeEt;
    @Bind(R.id.cancel_btn)
    Button mCancel;
    @Bind(R.id.previous_btn)
    Button mPreButton;
    @Bind(R.id.next_btn)
    Button mNextButton;
    @Bind(R.id.sms_verify_tv)
    TextView mCheckCode;
    @Bind(R.id.register_tip)
    TextView mTip;
    /**
     * Created in onCreate on the main thread, so its messages are handled on the UI thread, where
     * the previous button can be changed.
     */
    CountdownHandler handler;
    /**
     * True while the countdown runs. onKeyDown swallows the back key while it is set, and only
     * CountdownHandler's end message clears it.
     */
    private boolean counting = false;
    /**
     * Cancelled in onDestroy so that no further countdown ticks run after the activity is
     * destroyed.
     */
    private Timer timer;
    /**
     * Holds the email address, which arrives under phone_no_key.
     */
    private String phoneNo;
    private SMSReceiver smsReceiver;
    private AreaItem areaItem = null;
    private RegisterEmailTwoStepPresenter presenter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // To track open Activities
        CustomApplication app = (CustomApplication)getApplication();
        app.addSingleActivity( getLocalClassName(), this);

        setContentView(R.layout.register_step_two);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws. Codes it delivers arrive
        // through onCodeReceived(String).
        smsReceiver = new SMSReceiver(this);
        registerReceiver(smsReceiver, new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED"));
        handler = new CountdownHandler();
        presenter = new RegisterEmailTwoStepPresenter(this);
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            phoneNo = extras.getString("phone_no_key");
            areaItem = (AreaItem) extras.getSerializable("areaItem");
        }
        mCheckCode.setText(R.string.email_verify_txt);
        mSmsCodeEt.setHint(R.string.register_verify_tip);
        mTip.setText(R.string.register_password_email_tip);
        mNextButton.setOnClickListener(this);
        mPreButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        // 设置按钮状态
        counting = true;
        mPreButton.setEnabled(false);
        timer = new Timer();// 定时任务
        // The task first runs after 1000 ms and then every 1000 ms; it receives the Timer as well
        // as this activity.
        timer.schedule(new RegisterEmailCountdownTask(this, timer), 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                String smsCode = mSmsCodeEt.getText().toString();
                boolean validated = true;
                // Empty input and codes shorter than 4 characters are rejected locally, so "123"
                // shows the must-be-4 toast. Codes of 4 or more characters are accepted here and
                // left to the server.
                if ("".equals(smsCode)) {
                    validated = false;
                    showToast(R.string.verify_sms_code_is_null);
                } else if (smsCode.length() < 4) {
                    validated = false;
                    showToast(R.string.verify_sms_code_must_4);
                }
                if (validated) {
                    // phoneNo holds the email here, so verification is keyed on the address.
                    presenter.verifyCode(phoneNo, smsCode);
                }
                break;
            case R.id.previous_btn:
                // Reachable only after the countdown ends, because the button is disabled until
                // then.
                finish();
                break;
            case R.id.cancel_btn:
                // 弹出对话框,提示用户，信息将丢失
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.register_abort_dialog_content));
                builder.setTitle(getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(getString(R.string.register_abort_dialog_sure),
                        new RegisterEmailTwoStepExitDialogListener(this));
                builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                        new RegisterEmailTwoStepCancelDialogListener(this));
                builder.create().show();
                break;
        }
    }

    @Override
    public final void showError(int errorCode) {// 验证失败
        // 101043 shows a non-cancellable dialog whose only button runs
        // RegisterEmailTwoStepFinishListener, so the user must acknowledge it. The other listed
        // codes show a toast, and unlisted codes show the generic message with the code.
        switch (errorCode) {
            case 101011: {
                showToast(R.string.verify_code_error_sms);
                break;
            }
            case 101012: {// 验证码已失效，请到邮箱重新获取
                showToast(R.string.verify_code_error_email_invalid);
                break;
            }
            case 101021: {
                showToast(R.string.register_para_exception);
                break;
            }
            case 101043: {
                new AlertDialog.Builder(this).setMessage(R.string.register_code_reget_tip)
                        .setNeutralButton(R.string.certain, new RegisterEmailTwoStepFinishListener(this))
                        .setCancelable(false).create().show();
                break;
            }
            case 99999: {
                showToast(R.string.verify_fail_server_exception_email);
                break;
            }
            default:
                showToastWithCount(R.string.register_email_code_fail, errorCode);
                break;
        }
    }

    @Override
    public final void goToNextStep() {// 验证成功， 跳转到下一个页面
        // Requires the intent extras to be present. The type arrives as "usertype" and is
        // forwarded as "user_type", the key the third step reads.
        int userType = getIntent().getExtras().getInt("usertype");
        Intent intent = new Intent(this, RegisterEmailThreeStep.class);
        intent.putExtra("phone_no_key", phoneNo);
        // The code goes forward because the third step sends it again with the registration
        // request.
        intent.putExtra("sms_code_key", mSmsCodeEt.getText().toString());
        intent.putExtra("user_type", userType);
        intent.putExtra("areaItem", areaItem);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is swallowed while counting; every other key, and back after the
        // countdown, goes to the default handling.
        if (counting) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks, and unregistering matches the registration made
        // in onCreate.
        super.onDestroy();
        timer.cancel();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public final void onCodeReceived(String code) {
        // Only fills the field; the user must still press next to have the code verified.
        mSmsCodeEt.setText(code);
    }

    final class CountdownHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // what 1 is a tick with the remaining count in arg1, so arg1 5 shows the previous
            // label followed by "（5）" in gray. what 2 ends the countdown: it clears counting,
            // re-enables the button and restores its label and color. Other values are ignored.
            switch (msg.what) {
                case 1:
                    mPreButton.setTextColor(Color.GRAY);
                    mPreButton.setText(getString(R.string.previous_button_txt) + "（" + msg.arg1 + "）");
                    break;
                case 2:
                    counting = false;
                    mPreButton.setEnabled(true);
                    mPreButton.setTextColor(getResources().getColor(R.color.black_text));
                    mPreButton.setText(R.string.previous_button_txt);
                    break;
            }
        }
    }
}
