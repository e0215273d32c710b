/*
 * Middle registration step: shows which number received the SMS, takes the code typed by the user
 * or filled in by SMSReceiver, submits it, and opens RegisterSetPasswdStep on success.
 * VerifyCodeSubmitTask, ResendPhoneVerifyCodeTask and CountdownTimerTask report through
 * sendStepMessage and sendStepMessageWithArg to VerifyStepHandler. Its codes are 1 and 2 for
 * submit success and failure, 5 and 6 for a countdown tick and re-enabling the resend link, and 11
 * and 12 for resend success and failure. The SMS receiver is registered in onCreate and
 * unregistered in onDestroy, and the resend link stays unclickable from startCountdown until
 * message 6.
 */
package com.welrivik.xdenvision.register.onestep;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.password.SMSReceiver;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.stat.HikStat;
import com.videogo.stat.HikAction;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Timer;

/**
 * 手机验证码步骤
 */
public class RegisterVerifyStep extends RootActivity implements View.OnClickListener,SMSReceiver.SmsCodeListener{
    private Button backButton;
    private TextView tipText;
    private EditText verifyCodeEdit;
    Button delVerifyButton;
    Button nextButton;
    private TextView regetTextView;

    /**
     * The number as received from the phone step, shown in the tip text.
     */
    private String phoneNo;
    /**
     * Holds the getRawPhoneNo result of phoneNo and is what gets forwarded to the password step.
     */
    String formattedPhoneNo;

    private SMSReceiver smsReceiver;
    VerifyStepHandler handler;
    WaitDialog loadingDialog = null;
    AreaItem areaItem = null;
    /**
     * Replaced on each startCountdown; onDestroy cancels the one held at that moment.
     */
    private Timer timer;

    void sendStepMessage(int what) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = what;
            this.handler.sendMessage(msg);
        }
    }

    /**
     * Used when the handler needs a number as well, such as a failure code or the seconds left.
     */
    void sendStepMessageWithArg(int what, int arg1) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = what;
            msg.arg1 = arg1;
            this.handler.sendMessage(msg);
        }
    }

    // 重新获取验证码
    void requestVerifyCodeAgain() {
        // The resend runs off the main thread and reports back as message 11 or 12.
        new Thread(new ResendPhoneVerifyCodeTask(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register_new_verify_code);
        final CustomApplication customApp = (CustomApplication)getApplication();
        customApp.addSingleActivity(this.getLocalClassName(), this);
        
        this.smsReceiver = new SMSReceiver(this);
        // Listens for the platform's incoming-SMS broadcast; SMSReceiver hands codes back through
        // onCodeReceived.
        this.registerReceiver(this.smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        this.handler = new VerifyStepHandler();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phoneNo = bundle.getString("phone_no_key");
            formattedPhoneNo = PhoneNoUtil.getRawPhoneNo(phoneNo);
        }
        
        // 返回区域码的bean实例
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");

        this.backButton = (Button)this.findViewById(R.id.back_btn);
        this.tipText = (TextView)this.findViewById(R.id.register_begin_tip_tv);
        this.verifyCodeEdit = (EditText)this.findViewById(R.id.verify_code_et);
        this.delVerifyButton = (Button)this.findViewById(R.id.del_verify_bt);
        this.nextButton = (Button)this.findViewById(R.id.register_verify_next_btn);
        this.regetTextView = (TextView)this.findViewById(R.id.register_reget_verify_code_tv);
        this.loadingDialog = new WaitDialog(this);
        this.loadingDialog.setCancelable(false);

        this.verifyCodeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
        this.backButton.setOnClickListener(this);
        this.regetTextView.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.delVerifyButton.setOnClickListener(this);

        String pre = this.getResources().getString(R.string.register_please_input);
        String mid = phoneNo;
        String aft = this.getResources().getString(R.string.register_rv_sms_code);

        // The tip reads the leading text, the number and the trailing text joined by single
        // spaces.
        SpannableString spannablestring = new SpannableString(pre + " " + mid + " " + aft);
        tipText.setText(spannablestring);

        this.tipText.setVisibility(View.VISIBLE);
        // Must follow setOnClickListener, which makes a view clickable again.
        this.nextButton.setClickable(false);
        // The countdown starts straight away because the phone step has just requested a code.
        this.startCountdown();
        
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.timer.cancel();
        // Pairs with registerReceiver in onCreate so the receiver does not outlive the activity.
        this.unregisterReceiver(this.smsReceiver);
    }

    @Override
    public final void onCodeReceived(String code) {
        this.verifyCodeEdit.setText(code);
        // Puts the cursor after the filled-in code; setText also fires VerifyCodeWatcher.
        this.verifyCodeEdit.setSelection(code.length());
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back_btn) {
           this.showBackConfirmDialog();
        } else if(v.getId() == R.id.del_verify_bt) {
            this.verifyCodeEdit.setText("");
        } else if(v.getId() == R.id.register_verify_next_btn) {
            String verifyCode = this.verifyCodeEdit.getText().toString();
            // Codes shorter than 4 characters are rejected locally, so "123" shows a toast while
            // "1234" is submitted.
            if(verifyCode.length() < 4) {
                this.showToast(R.string.verify_sms_code_must_4);
                return;
            }

            this.loadingDialog.show();
            new Thread(new VerifyCodeSubmitTask(this, verifyCode)).start();
        } else if(v.getId() == R.id.register_reget_verify_code_tv) {
            //统计获得验证码用户行为
            HikStat.onEvent(this, HikAction.ACTION_Login_verifyCode_get_again);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getString(R.string.register_reget_sms_dialog_content));
            builder.setPositiveButton(this.getString(R.string.wait), new VerifyDialogDismissListener(this));
            // The negative button, labelled reacquire, leads to ResendCodeClickListener; the
            // positive one only closes the dialog.
            builder.setNegativeButton(this.getString(R.string.reacquire), new ResendCodeClickListener(this));
            builder.create().show();
        }
    }

    private void showBackConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.register_back_abort_dialog_content));
        builder.setPositiveButton(this.getString(R.string.cancel), new VerifyDismissListener(this));
        // Here confirm is the negative button and goes to VerifyDismissFinishListener, while
        // cancel only closes the dialog.
        builder.setNegativeButton(this.getString(R.string.confirm), new VerifyDismissFinishListener(this));
        builder.create().show();
    }

    private void startCountdown() {
        // Kept unclickable until the countdown sends message 6.
        this.regetTextView.setClickable(false);
        timer = new Timer();
        CountdownTimerTask timerTask = new CountdownTimerTask(this, timer);
        // First tick after one second, then every second after that.
        timer.schedule(timerTask, 1000L, 1000L);
    }

    public final void resetVerifyCountdown() {
        // Run on message 11: closes the wait dialog left by the resend and starts a fresh
        // countdown.
        this.loadingDialog.dismiss();
        this.startCountdown();
    }

    final class VerifyStepHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:	// 验证码提交成功
                    Intent intent = new Intent(RegisterVerifyStep.this, RegisterSetPasswdStep.class);
                    // Sends the raw number, so the password step can join it straight after the
                    // area code.
                    intent.putExtra("phone_no_key", formattedPhoneNo);
                    intent.putExtra("sms_code_key", verifyCodeEdit.getText().toString());
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", 
                    		getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    intent.putExtra("areaItem", RegisterVerifyStep.this.areaItem);

                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    // Unlike the phone step, this handler dismisses the dialog inside each case
                    // that needs it, because countdown messages must not touch it.
                    loadingDialog.dismiss();
                    break;
                case 2:	// 验证码提交失败
                	loadingDialog.dismiss();
                    switch(msg.arg1) {
                        case 101011:
                            showToast(R.string.verify_code_error_sms);
                            break;
                        case 101021:
                            showToast(R.string.register_para_exception);
                            break;
                        case 99999:
                            showToast(R.string.verify_fail_server_exception_sms);
                            break;
                        case 101012:
                            showToast(R.string.verify_code_error_invalid);
                            break;
                        case 101043:
                            // Code 101043 shows a dialog that cannot be cancelled; its only button
                            // goes to FinishActivityClickListener.
                            AlertDialog.Builder builder = new AlertDialog.Builder(RegisterVerifyStep.this).setMessage(R.string.register_code_reget_tip).setNeutralButton(R.string.certain, new FinishActivityClickListener(RegisterVerifyStep.this));
                            builder.setCancelable(false);
                            builder.create().show();
                            break;
                        default:
                            showToastWithCount(R.string.register_sms_code_fail, msg.arg1);
                            break;
                    }
                    break;
                case 5:	// 更新倒计时
                    regetTextView.setTextColor(Color.GRAY);
                    // Shows the seconds left in full-width brackets, so arg1 30 appends "（30）" to
                    // the resend text.
                    regetTextView.setText(getString(R.string.register_reget_verify_code)+"（"+msg.arg1+"）");
                    break;
                case 6:	// 允许重新获取验证码
                    regetTextView.setClickable(true);
                    // Turning the text blue and clickable marks the end of the countdown.
                    regetTextView.setTextColor(RegisterVerifyStep.this.getResources().getColor(R.color.blue));
                    regetTextView.setText(getString(R.string.register_reget_verify_code));
                    break;
                    
                case 11:	// 重新获取验证码成功
                	resetVerifyCountdown();
                	break;
                case 12:	// 重新获取验证码失败
                	loadingDialog.dismiss();
                	// Same code-to-toast mapping as the phone step's failure case, but without
                	// moving focus, since there is no phone field on this screen.
                	switch(msg.arg1) {
                	case 101008:
                		showToast(R.string.register_phone_illeagel);
                		break;
	                case 101006:
	                    showToast(R.string.register_phone_used);
	                    break;
	                case 101009:
	                    showToast(R.string.phone_number_not_match_user_name);
	                    break;
	                case 101021:
	                    showToast(R.string.register_para_exception);
	                    break;
	                case 101020:
	                    showToast(R.string.register_get_only_once);
	                    break;
	                case 101019:
	                    showToast(R.string.register_user_name_exist);
	                    break;
	                case 101011:
	                    showToast(R.string.verify_code_incorret);
	                    break;
	                default:
	                    showToastWithCount(R.string.register_get_verify_code_fail, msg.arg1);
	                    break;
	            }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
    	// The back key goes through the same confirmation dialog as the back button instead of
    	// closing at once.
    	this.showBackConfirmDialog();
    }
}
