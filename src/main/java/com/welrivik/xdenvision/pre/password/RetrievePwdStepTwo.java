/*
 * Runs the middle password-retrieval screen, where the user enters the verification code received
 * for the account. An SMS broadcast receiver can fill the code in automatically. A one-second
 * Timer task runs for the countdown. While counting is true, the Previous button and the back key
 * are blocked, until CountdownHandler gets message 6. The code is checked through the presenter.
 * On success goToNextStep opens RetrievePwdStepThree with the code, phone and region. Receiver,
 * timer and handler are all released in onDestroy.
 */
package com.welrivik.xdenvision.pre.password;

import rx.Observable;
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
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.pre.BaseActivity;

import java.util.Timer;

/**
 * Reset password step two.
 */
public class RetrievePwdStepTwo extends BaseActivity implements View.OnClickListener, SMSReceiver.SmsCodeListener,
        RetrievePwdStepTwoContract.RetrievePwdStepTwoView {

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
    private RetrievePwdStepTwoPresenter presenter;
    /**
     * Created in onCreate on the main thread, so its messages are handled on the UI thread where
     * the buttons can be changed.
     */
    CountdownHandler handler = null;
    private SMSReceiver smsReceiver;
    private String phoneNo = null;
    /**
     * Set in onCreate and cleared only by message 6. While true, the back key is swallowed.
     */
    private boolean counting = false;
    private Timer markTimer;
    /**
     * Starts empty, so "regonNum + phoneNo" is just the phone number when no region was passed.
     */
    private String regonNum = "";

    final class CountdownHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Message 5 shows the remaining count from arg1 on the greyed Previous button. Message
            // 6 ends the countdown: it clears counting, enables the button and restores its colour
            // and label.
            switch (msg.what) {
                case 5:
                    mPreButton.setTextColor(Color.GRAY);
                    // For arg1 = 30, the label reads the previous-button text followed by "（30）"
                    // with full-width parentheses.
                    mPreButton.setText(getString(R.string.previous_button_txt) + "（" + msg.arg1 + "）");
                    break;
                case 6:
                    counting = false;
                    mPreButton.setEnabled(true);
                    mPreButton.setTextColor(getResources().getColor(R.color.black_text));
                    mPreButton.setText(R.string.previous_button_txt);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_two);
        handler = new CountdownHandler();

        // 短信监听器，用于自动填充验证码
        smsReceiver = new SMSReceiver(this);
        // Listens for the SMS_RECEIVED broadcast. The matching unregisterReceiver is in onDestroy,
        // and it must stay there to avoid leaking the receiver.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        presenter = new RetrievePwdStepTwoPresenter(this);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phoneNo = extras.getString("phone_no_key");
            // The region extra counts only when it is present and is not the literal text "null"
            // in any letter case. Otherwise regonNum keeps its empty default.
            if (extras.getString("regonNum") != null && !extras.getString("regonNum").equalsIgnoreCase("null")) {
                regonNum = extras.getString("regonNum");
            }

        }
        mCheckCode.setText(getResources().getString(R.string.email_verify_txt));
        mSmsCodeEt.setHint(getResources().getString(R.string.register_verify_tip));
        mTip.setText(getResources().getString(R.string.retrive_password_email_tip));

        mNextButton.setOnClickListener(this);
        mPreButton.setOnClickListener(this);
        mCancel.setOnClickListener(this);

        // Locks Previous and back navigation before the timer starts. The first timer run comes
        // 1000 ms after scheduling, then one every 1000 ms.
        counting = true;
        mPreButton.setEnabled(false);
        markTimer = new Timer();
        CountdownTask stepTwoCountdown = new CountdownTask(this, markTimer);
        markTimer.schedule(stepTwoCountdown, 1000, 1000);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.cancel_btn:
                AlertDialog.Builder msgDialog = new AlertDialog.Builder(RetrievePwdStepTwo.this);
                msgDialog.setMessage(getString(R.string.verify_abort_dialog_content));
                msgDialog.setTitle(getString(R.string.register_abort_dialog_title));
                msgDialog.setPositiveButton(getString(R.string.register_abort_dialog_sure),
                        new StepTwoBackDialogListener(this));
                msgDialog.setNegativeButton(getString(R.string.register_abort_dialog_cancel),
                        new StepTwoDismissListener(this));
                msgDialog.create().show();
                break;

            // An empty code and a code shorter than 4 characters each get their own toast. Only a
            // code of 4 or more characters is sent for checking.
            case R.id.next_btn:
                String smsCode = mSmsCodeEt.getText().toString();//短信验证码输入框
                if ("".equals(smsCode)) {
                    showToast(R.string.verify_sms_code_is_null);
                } else if (smsCode.length() < 4) {
                    showToast(R.string.verify_sms_code_must_4);
                } else {
                    // Validate the entered code for the account (area code + number)
                    String account = regonNum + phoneNo;
                    // The loading view is shown before subscribing. The result goes to a
                    // StepTwoSubscriber built with this screen's presenter.
                    Observable validateRequest = presenter.passwordBiz.validatePhoneCode(account, smsCode);
                    presenter.view.showLoading();
                    presenter.subscribe(validateRequest, new StepTwoSubscriber(presenter));
                }
                break;
            // Previous closes this screen. Its button is disabled until the countdown's message 6,
            // so this can only happen after that.
            case R.id.previous_btn:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public final void showError(int errorcode) {
        // 101043 shows a dialog that cannot be cancelled, and its only button is handled by
        // StepTwoFinishListener. The other listed codes get fixed messages. Any other code shows
        // the generic failure message together with the code.
        switch (errorcode) {
            case 101011:
                showToast(R.string.verify_code_error_sms);
                break;
            case 101012:
                showToast(R.string.verify_code_error_email_invalid);
                break;
            case 101043:
                new AlertDialog.Builder(this).setMessage(R.string.register_code_reget_tip).setNeutralButton
                        (R.string.certain, new StepTwoFinishListener(this)).setCancelable(false).create().show();
                break;
            case 99999:
                showToast(R.string.verify_fail_server_exception_email);
                break;
            case 101021:
                showToast(R.string.register_para_exception);
                break;
            default:
                showToastWithCount(R.string.register_email_code_fail, errorcode);
                break;
        }
    }

    @Override
    public final void goToNextStep() {
        Intent intent = new Intent(RetrievePwdStepTwo.this, RetrievePwdStepThree.class);
        // Passes the code exactly as typed, with the phone number and region kept separate, so
        // step three receives them unjoined.
        intent.putExtra("verify_code_key", mSmsCodeEt.getText().toString());
        intent.putExtra("phone_no_key", phoneNo);
        intent.putExtra("regonNum", regonNum);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra
                ("com.videogo.EXTRA_LOGIN_OAUTH"));
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back case has no break. When counting is false it falls through to default and
        // reaches the normal key handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (counting) {
                    return true;
                }
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown timer and drops queued handler messages, so no countdown update
        // reaches this activity's views after it is destroyed.
        markTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(smsReceiver);
    }

    /**
     * Only fills the code field. The user still has to press Next to submit it.
     */
    @Override
    public final void onCodeReceived(String code) {
        mSmsCodeEt.setText(code);
    }


}
