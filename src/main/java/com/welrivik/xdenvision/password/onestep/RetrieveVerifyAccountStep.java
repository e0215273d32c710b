/*
 * Runs the SMS-code step of password retrieval. onCreate registers an SMS receiver, reads the
 * account key and the masked return phone from the intent, builds the tip text, and starts a
 * 60-second countdown that blocks re-requesting a code. Button taps and helper listeners start
 * worker runnables (VerifyCodeRunnable, ResendSmsRunnable), and a CountdownTask ticks on a Timer.
 * All of them report back by message code to VerifyHandler, which updates the views on the UI
 * thread. Fields without private are package-visible because those helper classes read them
 * directly.
 */
package com.welrivik.xdenvision.password.onestep;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.password.SMSReceiver;
import com.videogo.stat.HikStat;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Timer;

/**
 * Second step of password retrieval. The user enters the SMS code for the account, and a correct
 * code leads on to RetrieveSetPasswd. A code from an incoming SMS is filled in through onCodeReceived().
 */
public class RetrieveVerifyAccountStep extends RootActivity implements View.OnClickListener, SMSReceiver.SmsCodeListener {

    /**
     * Shared wait dialog. It is shown before each network request from this screen or
     * RegetCodeListener, and dismissed by the handler when the reply arrives, or in
     * goToSetPassword. It is non-cancelable, so the user cannot start a second request while one
     * is running.
     */
    WaitDialog	progressDialog7							= null;
    /**
     * Created in onCreate on the UI thread, so messages from CountdownTask and the worker
     * runnables are handled on that thread. The workers skip posting while this field is null.
     */
    VerifyHandler handler = null;
    private SMSReceiver smsReceiver;
    private EditText verifyCodeEditText;
    /**
     * These are the message codes. The helper classes post the literal numbers (1, 2, 5, 6, 13,
     * 14), so any change here must be matched there.
     */
    private final static int 		    FORCE_SET_PASSWORD 			= 1;
    private final static int 		    ERROR_SMS_CODE 				= 2;
    private final static int 		    TIMER_TICK 					= 5;
    private final static int 		    TIMER_OVER 					= 6;
    private final static int            ERROR_GET_PASSWORD_INFO     = 13;
    private final static int           TIME_SMS_CODE               = 14;
    private TextView tipTextView;
    private String returnPhoneNumber;
    /**
     * Package-visible so that VerifyCodeTextWatcher can toggle it.
     */
    Button						deleteButton;
    Button nextButton;
    private TextView regetTextView;
    /**
     * Read from the account_key extra. It is sent with every code check and resend, and passed on
     * when leaving this screen in either direction.
     */
    String accountKey; // 用户名
    /**
     * Replaced on every startCountdown call. onDestroy cancels whichever Timer is current.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_new_verify_account);
        ((CustomApplication)getApplication()).addSingleActivity(this.getLocalClassName(), this);

        // The receiver calls onCodeReceived with a code found in an incoming SMS. It is
        // unregistered in onDestroy.
        smsReceiver = new SMSReceiver(this);
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
        handler = new VerifyHandler();


        // Both fields stay null when the activity is started without extras.
        Bundle bd = getIntent().getExtras();
        if(bd != null) {
            accountKey = bd.getString("account_key");
            returnPhoneNumber = bd.getString("return_phone_number");
        }

        backButton = (Button)findViewById(R.id.back_btn);
        tipTextView = (TextView)findViewById(R.id.retrieve_tip_tv);
        verifyCodeEditText = (EditText) findViewById(R.id.verify_code_et);
        deleteButton = (Button) findViewById(R.id.del_verify_bt);
        nextButton = (Button)findViewById(R.id.retrieve_verify_next_btn);
        regetTextView = (TextView)findViewById(R.id.retrieve_reget_verify_code_tv);
        progressDialog7 = new WaitDialog(this);
        progressDialog7.setCancelable(false);

        backButton.setOnClickListener(this);
        verifyCodeEditText.addTextChangedListener(new VerifyCodeTextWatcher(this));
        deleteButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        regetTextView.setOnClickListener(this);

        // Stays disabled until VerifyCodeTextWatcher sees at least 4 characters.
        nextButton.setClickable(false);

        if(!TextUtils.isEmpty(returnPhoneNumber)){
            // The returned phone number is masked; check whether the account itself is that phone number
            String t[] = TextUtils.split(returnPhoneNumber, "\\*\\*\\*\\*");
            // Example: "12****34" splits on the four literal asterisks into "12" and "34". An
            // account starting with "12" and ending with "34" gets the please-input wording, and
            // any other account gets the account-bound wording. A mask without four asterisks
            // yields one part, and the tip is left unchanged.
            if(null != t && t.length >= 2) {
                String head = t[0];
                String end = t[1];

                if(accountKey.startsWith(head) && accountKey.endsWith(end)){
                    String str1 = this.getResources().getString(R.string.retrieve_please_input);
                    String str2 = returnPhoneNumber;
                    String str3 = this.getResources().getString(R.string.retrieve_rev_sms_code);

                    // The three spans color the lead-in and trailing text gray and the masked
                    // number black. Each range is taken from the running string lengths.
                    SpannableString ss = new SpannableString(str1 + str2 + str3);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.upgrade_gray)), 0, str1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), str1.length(),
                            str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.upgrade_gray)),
                            str1.length() + str2.length(), str1.length() + str2.length() + str3.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    tipTextView.setText(ss);
                } else {
                    String str1 = this.getResources().getString(R.string.retrieve_account_bind);
                    String str2 = returnPhoneNumber;
                    String str3 = this.getResources().getString(R.string.retrieve_please_rv_sms_code);

                    SpannableString ss = new SpannableString(str1 + str2 + str3);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.upgrade_gray)), 0, str1.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)), str1.length(),
                            str1.length() + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.upgrade_gray)), str1.length() + str2.length(),
                            str1.length() + str2.length() + str3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tipTextView.setText(ss);
                }
            }
        }
        // The countdown starts as soon as the screen is built, so re-requesting stays blocked for
        // the first 60 seconds.
        startCountdown();
    }

    private Button	backButton;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any countdown still running, so its Timer thread stops posting to this activity.
        timer.cancel();
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                showBackAbortDialog();
                break;

            case R.id.del_verify_bt:
                verifyCodeEditText.setText("");
                break;

            // This branch repeats the watcher's 4-character rule, so any tap that reaches it with
            // a shorter code gets the toast instead of a request.
            case R.id.retrieve_verify_next_btn:
                String verifyCode = verifyCodeEditText.getText().toString();
                if (TextUtils.isEmpty(verifyCode) || verifyCode.length() < 4) {
                    showToast(R.string.verify_sms_code_must_4);
                } else {
                    progressDialog7.show();
                    // The code is captured here and passed to the runnable, so edits made after
                    // the tap do not change what is checked.
                    new Thread(new VerifyCodeRunnable(this, verifyCode)).start();
                }
                break;

            // The link is clickable only after TIMER_OVER. The dialog asks whether to wait or to
            // request again, and only the reacquire button sends a request.
            case R.id.retrieve_reget_verify_code_tv:
                HikStat.onEvent(this, com.videogo.stat.HikAction.ACTION_Login_verifyCode_get_again);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.retrieve_reget_sms_dialog_content));
                builder.setPositiveButton(getString(R.string.wait), new DismissDialogListener(this));
                builder.setNegativeButton(getString(R.string.reacquire), new RegetCodeListener(this));
                builder.create().show();
                break;

            default:
                break;
        }

    }

    /**
     * Used by both the on-screen back button and the system back key, so leaving this screen
     * always goes through this confirmation.
     */
    private void showBackAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.retrieve_back_abort_dialog_content));
        builder.setPositiveButton(getString(R.string.cancel), new BackAbortCancelListener(this));
        builder.setNegativeButton(getString(R.string.confirm), new BackAbortConfirmListener(this));
        builder.create().show();
    }

    /**
     * Blocks the reget link and schedules a CountdownTask on a new Timer, with a 1 s delay and a 1
     * s period. The TIMER_OVER message makes the link clickable again.
     */
    private void startCountdown() {
        regetTextView.setClickable(false);
        timer = new Timer();
        timer.schedule(new CountdownTask(this, timer), 1000, 1000);
    }

    /**
     * Forwards the typed code, the account key and the OAuth extra to RetrieveSetPasswd. This
     * activity is not finished, so it stays beneath the next screen.
     */
    public final void goToSetPassword(){
        Intent intent = new Intent(RetrieveVerifyAccountStep.this, RetrieveSetPasswd.class);
        intent.putExtra("verify_code_key", verifyCodeEditText.getText().toString());
        intent.putExtra("account_key", accountKey);
        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", this.getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));

        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        progressDialog7.dismiss();

    }



    @Override
    public void onBackPressed() {
        showBackAbortDialog();
    }

    final class VerifyHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by VerifyCodeRunnable after checkSmsCode returns without an exception.
                case FORCE_SET_PASSWORD:{
                    goToSetPassword();
                }
                break;

                // Posted by VerifyCodeRunnable with the SDK error code in arg1. Listed codes get
                // their own message, and any other code falls to the default toast, which is also
                // given the code.
                case ERROR_SMS_CODE:{

                    progressDialog7.dismiss();
                    switch(msg.arg1){
                        case 101011:
                            showToast(R.string.verify_code_error_sms);
                            break;

                        case 101012:
                            showToast(R.string.verify_code_error_invalid);
                            break;

                        case 101021:
                            showToast(R.string.register_para_exception);
                            break;

                        // This code opens a non-cancelable dialog whose only button finishes the
                        // activity, instead of showing a toast.
                        case 101043:
                            new AlertDialog.Builder(RetrieveVerifyAccountStep.this)
                                    .setMessage(R.string.register_code_reget_tip)
                                    .setNeutralButton(R.string.certain, new FinishDialogListener(RetrieveVerifyAccountStep.this))
                                    .setCancelable(false).create().show();
                            break;

                        case 99999:
                            showToast(R.string.verify_fail_server_exception_sms);
                            break;

                        default:
                            showToast(R.string.register_sms_code_fail, msg.arg1);
                            break;
                    }
                }
                break;

                // arg1 holds the seconds left, counting from 59 down to 0, and is shown in
                // parentheses after the reget label.
                case TIMER_TICK:
                    regetTextView.setTextColor(Color.GRAY);
                    regetTextView.setText(getString(R.string.retrieve_reget_verify_code) + "（" + msg.arg1 + "）");
                    break;

                // Sent once, after the last tick. It restores the clickable blue reget link.
                case TIMER_OVER:
                    regetTextView.setClickable(true);
                    regetTextView.setTextColor(getResources().getColor(R.color.blue));
                    regetTextView.setText(getString(R.string.retrieve_reget_verify_code));
                    break;

                // Posted by ResendSmsRunnable with the SDK error code in arg1.
                case ERROR_GET_PASSWORD_INFO:

                    progressDialog7.dismiss();

                    switch (msg.arg1){

                        case 101027:
                            showToast(R.string.user_name_is_subaccount, msg.arg1);
                            break;

                        //用户不存在
                        case 101013:
                            // An "@" in the account selects the sub-account message. Otherwise
                            // ValidateUtil.isAllDigits chooses between the phone and user-name messages.
                            if(accountKey != null && accountKey.contains("@")){
                                showToast(R.string.user_sub_not_exist);
                            }
                            else if (accountKey != null && ValidateUtil.isAllDigits(accountKey)){
                                showToast(R.string.user_phone_not_exist, msg.arg1);
                            }
                            else {
                                showToast(R.string.user_name_not_exist, msg.arg1);
                            }
                            break;

                        case 101008:
                            showToast(R.string.register_phone_illeagel);
                            break;

                        case 101019:
                            showToast(R.string.register_user_name_exist, msg.arg1);
                            break;

                        case 101020:
                            showToast(R.string.register_get_only_once);
                            break;

                        case 101009:
                            showToast(R.string.phone_number_not_match_user_name);
                            break;
                        case 101021:
                            showToast(R.string.register_para_exception, msg.arg1);
                            break;

                        case 99991:
                            showToast(R.string.retrive_password_check_network, msg.arg1);
                            break;

                        case 101011:
                            showToast(R.string.verify_code_incorret, msg.arg1);
                            break;

                        default:
                            showToast(R.string.register_get_verify_code_fail, msg.arg1);
                            break;
                    }
                    break;
                // Posted by ResendSmsRunnable after a successful resend. The earlier countdown had
                // already reached its end, because the link only becomes clickable then, so a
                // fresh 60-second round begins.
                case TIME_SMS_CODE:{

                    progressDialog7.dismiss();
                    startCountdown();
                }break;


                default:
                    break;
            }
        }
    }

    @Override
    public final void onCodeReceived(final String code) {
        // Setting the text fires VerifyCodeTextWatcher, so a code of 4 or more characters enables
        // the next button. The cursor is then moved to the end of the text.
        verifyCodeEditText.setText(code);
        verifyCodeEditText.setSelection(code.length());
    }
}
