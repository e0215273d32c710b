/*
 * Second registration screen, where the user enters a verification code and must wait out a
 * 60-second lock before going back. onCreate registers an SMS receiver that can fill the code
 * field, reads the phone number and area item from the launching intent, disables Back and the
 * previous button, and starts a one-second countdown timer. Tapping next checks the code locally,
 * shows a wait dialog and verifies it on a background thread. That thread and the timer report
 * only through RegisterStepTwoHandler, which is created on the main thread and shows errors,
 * updates the countdown, or opens step three.
 */
package com.welrivik.xdenvision.register;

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

import com.videogo.main.RootActivity;
import com.videogo.password.SMSReceiver;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Timer;

public class RegisterStepTwo extends RootActivity
        implements View.OnClickListener, SMSReceiver.SmsCodeListener {

    /**
     * Message codes shared with RegisterStepTwoCountdownTask and RegisterStepTwoVerifyTask; this
     * one carries the SDK error code in arg1.
     */
    static final int SMS_VERIFY_NO_SEND_FAIL = 2;
    /**
     * Carries the seconds left in arg1, counting 59 down to 0.
     */
    static final int SMS_COUNT_DOWN_START = 5;
    /**
     * Sent once, after the count passes 0, to unlock going back.
     */
    static final int SMS_COUNT_DOWN_END = 6;
    private WaitDialog progressDialog8 = null;
    private Timer countdownTimer;
    /**
     * True while the countdown runs; onKeyDown swallows Back while it is set, and the end message
     * clears it.
     */
    private boolean backDisabled = false;
    private Button cancelButton;
    private Button previousButton;
    private Button nextButton;
    private EditText smsCodeEdit;
    private TextView smsVerifyText;
    private TextView registerTip;
    /**
     * Package-visible so RegisterStepTwoVerifyTask can read it; it stays null if the intent had no
     * extras.
     */
    String phoneNo;
    /**
     * RegisterStepTwoVerifyTask posts this as the literal 1 when the code check passes.
     */
    private static final int SMS_VERIFY_NO_SEND_SUCC = 1;
    private SMSReceiver smsReceiver;
    private AreaItem areaItem = null;
    /**
     * Read from the timer and verify threads, which skip posting while it is null; onCreate
     * assigns it before the timer starts.
     */
    RegisterStepTwoHandler handler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(this
                .getLocalClassName(), this);

        //注册短信变化监听
        smsReceiver = new SMSReceiver(this);
        // Paired with unregisterReceiver in onDestroy. This activity is passed as the
        // SMSReceiver.SmsCodeListener callback, whose onCodeReceived(String) fills the code field.
        registerReceiver(smsReceiver, new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED"));

        setContentView(R.layout.register_step_two);

        handler = new RegisterStepTwoHandler();
        // Without extras, phoneNo and areaItem stay null and are passed on that way to step three.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNo = bundle.getString("phone_no_key");
            areaItem = (AreaItem) bundle.getSerializable("areaItem");
        }
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        previousButton = (Button) findViewById(R.id.previous_btn);
        smsCodeEdit = (EditText) findViewById(R.id.phone_no_et);
        smsVerifyText = (TextView) findViewById(R.id.sms_verify_tv);
        registerTip = (TextView) findViewById(R.id.register_tip);

        progressDialog8 = new WaitDialog(this);
        // Not cancelable, so it stays up until RegisterStepTwoHandler dismisses it on the verify
        // result.
        progressDialog8.setCancelable(false);
        smsVerifyText.setText(R.string.email_verify_txt);
        smsCodeEdit.setHint(R.string.register_verify_tip);
        registerTip.setText(R.string.register_password_email_tip);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 禁用回退键
        backDisabled = true;

        // 禁用"上一步"按钮
        previousButton.setEnabled(false);

        // 开始记时
        countdownTimer = new Timer();
        // First tick comes after one second and then every second; the task cancels this timer
        // itself after its last tick, and onDestroy cancels it too.
        countdownTimer.schedule(new RegisterStepTwoCountdownTask(
                this, countdownTimer), 1000L, 1000L);
    }

    public void onClick(View v) {
        boolean verify = false;
        AlertDialog alertDialog;
        AlertDialog.Builder alertDialogBuilder;
        switch (v.getId()) {
            // Confirming uses RegisterStepTwoClearListener to wipe preferences and restart login;
            // the negative button only closes the dialog.
            case R.id.cancel_btn:
                alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder
                        .setMessage(getString(R.string.register_abort_dialog_content));
                alertDialogBuilder
                        .setTitle(getString(R.string.register_abort_dialog_title));
                alertDialogBuilder.setPositiveButton(
                        getString(R.string.register_abort_dialog_sure),
                        new RegisterStepTwoClearListener(this));
                alertDialogBuilder.setNegativeButton(
                        getString(R.string.register_abort_dialog_cancel),
                        new RegisterStepTwoDismissListener(this));
                alertDialog = alertDialogBuilder.create();
                alertDialog.show();
                break;
            // Only reachable after the countdown ends, because the button stays disabled until the
            // end message enables it.
            case R.id.previous_btn:
                finish();
                break;
            case R.id.next_btn:
                String getVerCode = smsCodeEdit.getText().toString();

                // Empty and too-short codes each get their own toast and stop here; for example
                // "123" is rejected, while "1234" or longer goes on to the server check.
                if ("".equals(getVerCode)) {
                    showToast(R.string.verify_sms_code_is_null);
                } else if (getVerCode.length() < 4) {
                    showToast(R.string.verify_sms_code_must_4);
                } else {
                    verify = true;
                }

                // 非空校验
                if (!verify) {
                    return;
                }

                // The wait dialog stays up until the handler gets a fail or success message; the
                // check runs on a new thread so the UI thread is not blocked.
                progressDialog8.show();
                new Thread(new RegisterStepTwoVerifyTask(this, getVerCode)).start();

                break;
        }
    }

    /**
     * Consumes Back by returning true only while backDisabled is set; other keys, and Back after
     * the countdown, get the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 禁用系统返回键
        if (backDisabled) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //消息入口
    final class RegisterStepTwoHandler extends Handler {
        /**
         * Runs on the main thread and switches on msg.what: 2 is a failed check, 5 and 6 drive the
         * countdown label, and 1 opens step three; other values are ignored.
         */
        public final void handleMessage(Message msg) {
            AlertDialog.Builder builder;
            switch (msg.what) {
                case SMS_VERIFY_NO_SEND_FAIL:
                    // arg1 carries the code from VideoGoNetSDKException.getErrorCode(). Unlisted codes go to
                    // the generic message with the number appended.
                    int errorCode = msg.arg1;
                    progressDialog8.dismiss();
                    switch (errorCode) {
                        case 101011:
                            showToast(R.string.verify_code_error_sms);
                            break;
                        case 101012:
                            showToast(R.string.verify_code_error_email_invalid);
                            break;
                        // This code alone shows a dialog that cannot be cancelled, whose single
                        // button finishes this screen; the other codes only toast.
                        case 101043:
                            builder = new AlertDialog.Builder(RegisterStepTwo.this);
                            builder.setMessage(R.string.register_code_reget_tip);
                            builder.setNeutralButton(R.string.certain,
                                    new RegisterStepTwoFinishListener(RegisterStepTwo.this));
                            builder.setCancelable(false);
                            builder.create().show();
                            break;
                        case 99999:
                            showToast(R.string.verify_fail_server_exception_email);
                            break;
                        case 101021:
                            showToast(R.string.register_para_exception);
                            break;
                        default:
                            // For example, an error code of 5 matches no case and shows the
                            // generic text formatted with 5.
                            showToast(R.string.register_email_code_fail, errorCode);
                            break;
                    }
                    break;
                case SMS_COUNT_DOWN_START:
                    // The button stays disabled and grey while its label gains the seconds in
                    // full-width parentheses, e.g. arg1 59 appends "（59）".
                    previousButton.setTextColor(Color.GRAY);
                    previousButton.setText(getString(R.string.previous_button_txt)
                            + "（" + msg.arg1 + "）");
                    break;
                case SMS_COUNT_DOWN_END:
                    // Unlocks Back and the previous button and restores the button's normal color
                    // and plain label.
                    backDisabled = false;
                    previousButton.setEnabled(true);
                    previousButton.setTextColor(getResources().getColor(
                            R.color.black_text));
                    previousButton.setText(R.string.previous_button_txt);
                    break;
                case RegisterStepTwo.SMS_VERIFY_NO_SEND_SUCC:
                    // 进入注册的第三步
                    progressDialog8.dismiss();
                    Bundle extras = getIntent().getExtras();
                    // getInt returns 0 when user_type is absent from the extras.
                    int userType = extras.getInt("user_type");

                    // Forwards phone number, entered code, user type, area item and the OAuth
                    // extra to step three; this activity is not finished, so it stays on the back
                    // stack.
                    Intent intent = new Intent(RegisterStepTwo.this,
                            RegisterStepThree.class);
                    intent.putExtra("phone_no_key", phoneNo);
                    intent.putExtra("sms_code_key",
                            smsCodeEdit.getText().toString());
                    intent.putExtra("user_type", userType);
                    intent.putExtra("areaItem", areaItem);
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks from posting to a destroyed screen; unregistering pairs with
        // registerReceiver in onCreate.
        countdownTimer.cancel();
        unregisterReceiver(smsReceiver);
    }

    /**
     * Called by SMSReceiver; the received string replaces whatever the user had typed.
     */
    public final void onCodeReceived(String message) {
        smsCodeEdit.setText(message);
    }
}
