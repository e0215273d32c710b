/*
 * Second registration step, where the user enters the SMS code sent to their phone. On creation it
 * reads the phone number and area item from the intent and listens for incoming SMS to fill in the
 * code. It also starts a 60-second resend countdown, driven by a Timer whose CountdownTask posts
 * to the CountdownHandler. Button clicks go to the presenter, which verifies the code or requests
 * a new one and calls back through the view contract, either moving on to step three or showing a
 * toast or dialog for the error. Back navigation always asks for confirmation first.
 */
package com.welrivik.xdenvision.pre.register.registerforphone;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.videogo.password.SMSReceiver;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.pre.BaseActivity;

import java.util.Timer;

public class RegisterPhoneTwoStep extends BaseActivity implements View.OnClickListener, SMSReceiver.SmsCodeListener,
        RegisterPhoneTwoStepContract.RegisterPhoneTwoStepView {

    @Bind(R.id.back_btn)
    Button backButton;
    @Bind(R.id.register_begin_tip_tv)
    TextView inputPhoneTextView;
    @Bind(R.id.verify_code_et)
    EditText verifyCodeEditText;
    @Bind(R.id.del_verify_bt)
    Button delVerifyButton;
    @Bind(R.id.register_verify_next_btn)
    Button verifyNextButton;
    @Bind(R.id.register_reget_verify_code_tv)
    TextView regetVerifyCodeTextView;

    /**
     * Raw number as passed in by the previous step; it is shown in the tip text.
     */
    private String phoneNo;
    /**
     * Number returned by PhoneNoUtil.getRealPhoneNo. It is prefixed with the area code for server
     * calls and forwarded to step three.
     */
    String formattedPhoneNo;
    /**
     * Supplies the area code. It is read from the intent in onCreate and forwarded unchanged to
     * step three.
     */
    AreaItem areaItem = null;

    private SMSReceiver smsReceiver;
    /**
     * CountdownTask reads this from its timer thread, so it must be assigned before startCountdown
     * runs.
     */
    CountdownHandler handler;
    /**
     * Only the latest timer is held, so onDestroy cancels only that one.
     */
    private Timer timer;

    RegisterPhoneTwoStepPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_verify_code);
        ((CustomApplication) getApplication()).addSingleActivity(getLocalClassName(), this);
        presenter = new RegisterPhoneTwoStepPresenter(this);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        smsReceiver = new SMSReceiver(this);
        // The receiver passes any code it finds to onCodeReceived. It is unregistered in
        // onDestroy.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        // The handler is created on the main thread, so messages sent from the timer thread are
        // handled on the main thread, where views may be changed.
        handler = new CountdownHandler();
        Bundle bundle = getIntent().getExtras();
        // Without extras, both number fields stay null.
        if (bundle != null) {
            phoneNo = bundle.getString("phone_no_key");
            formattedPhoneNo = PhoneNoUtil.getRealPhoneNo(phoneNo);
        }
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        verifyCodeEditText.addTextChangedListener(new VerifyCodeTextWatcher(this));
        backButton.setOnClickListener(this);
        regetVerifyCodeTextView.setOnClickListener(this);
        verifyNextButton.setOnClickListener(this);
        delVerifyButton.setOnClickListener(this);
        String tip = this.getResources().getString(R.string.register_please_input);
        String phone = phoneNo;
        String tip2 = getResources().getString(R.string.register_rv_sms_code);
        // The tip reads: the prompt string, the raw number, then the SMS hint, separated by single
        // spaces.
        SpannableString span = new SpannableString(tip + " " + phone + " " + tip2);
        inputPhoneTextView.setText(span);
        inputPhoneTextView.setVisibility(View.VISIBLE);
        // This must come after setOnClickListener, which would otherwise make the button clickable
        // again. VerifyCodeTextWatcher enables the button once four characters are typed.
        verifyNextButton.setClickable(false);
        // This also follows setOnClickListener, for the same reason: startCountdown sets the
        // resend label non-clickable.
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SMS delivery, timer ticks and queued countdown messages are all stopped, so none of them
        // reach views after destruction.
        unregisterReceiver(smsReceiver);
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onCodeReceived(String code) {
        // Setting the text triggers VerifyCodeTextWatcher, so a code of four or more characters
        // enables the next button at once. setSelection then moves the cursor to the end.
        verifyCodeEditText.setText(code);
        verifyCodeEditText.setSelection(code.length());
    }

    /**
     * Message 1 carries the remaining seconds in arg1; message 2 means the countdown has ended.
     */
    final class CountdownHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // During the countdown the label shows its text followed by the seconds in
                    // full-width parentheses, so 59 gives the label then （59）. The label stays
                    // non-clickable.
                    regetVerifyCodeTextView.setTextColor(0xFF888888);
                    regetVerifyCodeTextView.setText(getString(R.string.register_reget_verify_code)
                            + "（" + msg.arg1 + "）");
                    break;
                case 2:
                    // This is the only place where the resend label becomes clickable again.
                    regetVerifyCodeTextView.setClickable(true);
                    regetVerifyCodeTextView.setTextColor(getResources().getColor(R.color.blue));
                    regetVerifyCodeTextView.setText(getString(R.string.register_reget_verify_code));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                showBackDialog();
                break;
            case R.id.register_verify_next_btn:
                String code = verifyCodeEditText.getText().toString();
                // Mirrors the watcher's four-character rule: shorter codes stay on this screen and
                // a toast is shown.
                if (code.length() < 4) {
                    showToast(R.string.verify_sms_code_must_4);
                    return;
                }
                // The area code and the formatted number are concatenated with no separator.
                presenter.verifyCode(areaItem.getAreaCode() + formattedPhoneNo, code);
                break;
            case R.id.register_reget_verify_code_tv:
                HikStat.onEvent(this, HikAction.ACTION_Login_verifyCode_get_again);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getString(R.string.register_reget_sms_dialog_content));
                // Wait only closes the dialog. Reacquire closes it and asks the presenter for a
                // new code; if that succeeds, the countdown restarts.
                builder.setPositiveButton(getString(R.string.wait), new WaitDialogListener(this));
                builder.setNegativeButton(getString(R.string.reacquire), new ReacquireDialogListener(this));
                builder.create().show();
                break;
            case R.id.del_verify_bt:
                // Clearing the text also hides this button and disables next, through the watcher.
                verifyCodeEditText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Asks before leaving: cancel keeps the user here, and confirm finishes the activity.
     */
    private void showBackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.register_back_abort_dialog_content));
        builder.setPositiveButton(getString(R.string.cancel), new BackDialogCancelListener(this));
        builder.setNegativeButton(getString(R.string.confirm), new BackDialogExitListener(this));
        builder.create().show();
    }

    // 验证码 倒计时 一般为60秒,60秒内不允许再次发送
    private void startCountdown() {
        // Resend stays disabled until CountdownHandler receives message 2.
        regetVerifyCodeTextView.setClickable(false);
        timer = new Timer();
        // The first tick comes after one second, then one every second. A new Timer is made each
        // time because a cancelled Timer cannot schedule tasks again.
        timer.schedule(new CountdownTask(this, timer), 1000, 1000);
    }

    @Override
    public final void onVerifySuccess() {
        // Step three receives the formatted number, the entered code, any OAuth extra from this
        // intent, and the area item.
        Intent i = new Intent(this, RegisterPhoneThreeStep.class);
        i.putExtra("phone_no_key", formattedPhoneNo);
        i.putExtra("sms_code_key", verifyCodeEditText.getText().toString());
        i.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
        i.putExtra("areaItem", areaItem);
        startActivity(i);
        // The animation must be set right after startActivity for it to apply to this transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public final void onVerifyError(int errorCode) {
        switch (errorCode) {
            // Known error codes map to fixed messages. The returns and breaks below have the same
            // effect.
            case 101011:
                showToast(R.string.verify_code_error_sms);
                return;
            case 101012:
                showToast(R.string.verify_code_error_invalid);
                return;
            case 101021:
                showToast(R.string.register_para_exception);
                return;
            // This code shows a dialog that back and outside taps cannot dismiss; its only button
            // finishes this activity.
            case 101043:
                {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                    builder1.setMessage(R.string.register_code_reget_tip)
                            .setNeutralButton(R.string.certain, new FinishDialogListener(this))
                            .setCancelable(false).create().show();
                    return;
                }
            case 99999:
                showToast(R.string.verify_fail_server_exception_sms);
                break;
            default:
                // Unmatched codes show a generic failure message with the code passed alongside
                // it.
                showToast(R.string.register_sms_code_fail, errorCode);
                break;
        }
    }

    @Override
    public final void onRestartCountdown() {
        // Called after a new code has been sent successfully; it starts a fresh timer counting
        // from 60 seconds.
        startCountdown();
    }

    @Override
    public final void onGetCodeError(int errorCode) {
        // Handles errors from requesting a new code. Unmatched codes fall through to a generic
        // message with the code.
        switch (errorCode) {
            case 101008:
                showToast(R.string.register_phone_illeagel);
                break;
            case 101006:
                showToast(R.string.register_phone_used);
                break;
            case 101009:
                showToast(R.string.phone_number_not_match_user_name);
                break;
            case 101019:
                showToast(R.string.register_user_name_exist);
                break;
            case 101011:
                showToast(R.string.verify_code_incorret);
                break;
            case 101020:
                showToast(R.string.register_get_only_once);
                break;
            case 101021:
                showToast(R.string.register_para_exception);
                break;
            default:
                showToast(R.string.register_get_verify_code_fail, errorCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key shows the same confirmation as the back button instead of finishing
        // directly.
        showBackDialog();
    }
}
