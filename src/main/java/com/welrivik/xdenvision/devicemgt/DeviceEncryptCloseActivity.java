/*
 * Runs the SMS check that turns off a device's security code, or the verification step of the
 * share flow when share_mode is not 0. onCreate registers an SMS receiver, reads share_mode and
 * device_id from the intent, sets the labels for the chosen mode and asks for a code at once. The
 * reacquire and finish buttons start worker threads behind a wait dialog that cannot be cancelled.
 * Message codes 1000 to 1006 reach CloseHandler on the main thread, for example through
 * postMessage, and drive the countdown label, the toasts and the activity result. onDestroy undoes
 * what onCreate set up by cancelling the countdown timer and unregistering the receiver.
 */
package com.welrivik.xdenvision.devicemgt;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.main.RootActivity;
import com.videogo.password.SMSReceiver;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

import java.util.Timer;

public class DeviceEncryptCloseActivity extends RootActivity implements View.OnClickListener, SMSReceiver.SmsCodeListener {

    private Button cancelButton = null;
    private Button finishButton= null;
    private Button reacquireButton = null;
    private TextView verifyTipView = null;
    private EditText phoneNoEdit = null;
    String deviceId = null;
    protected Handler handler = null;
    DeviceInfoEx deviceInfo;
    private WaitDialog loadingDialog = null;
    /**
     * 0 is also the default when the extra is missing; 0 shows the close-protection labels, and
     * any other value shows the share-flow labels and logs a back event when cancel is pressed.
     */
    private int shareMode = 0;
    private SMSReceiver smsReceiver;
    /**
     * A new Timer is made on each successful code request (message 1004), so only the latest one
     * is held here and cancelled in onDestroy.
     */
    private Timer countdownTimer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_encrypt_close_page);

        //短信广播侦听器
        smsReceiver = new SMSReceiver(this);
        // The receiver is registered before requestVerifyCode runs, so a code that arrives soon
        // after the request can still fill the input through onCodeReceived.
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED"); // SMS intent
        registerReceiver(smsReceiver, filter);

        Intent intent = getIntent();
        if(null != intent){
            shareMode = intent.getIntExtra("share_mode", 0);
            deviceId = intent.getStringExtra("device_id");
        }

        handler = new CloseHandler();
        // If the intent had no device_id, deviceId is still null at this point and is passed to
        // the lookup unchanged.
        deviceInfo = DeviceManager.getInstance().getDeviceInfoEx(deviceId);
        cancelButton = (Button)findViewById(R.id.cancel_btn);
        finishButton = (Button)findViewById(R.id.finish_btn);
        reacquireButton = (Button) findViewById(R.id.reacquire_btn);
        phoneNoEdit = (EditText) findViewById(R.id.phone_no_et);
        verifyTipView = (TextView) findViewById(R.id.verify_hardware_tip_tv);
        loadingDialog = new WaitDialog(this);
        // Back cannot close the dialog, so only the handler's dismiss calls (cases 1003, 1004,
        // 1005 and 1006) take it down.
        loadingDialog.setCancelable(false);
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        reacquireButton.setOnClickListener(this);

        if(shareMode==0){
            TextView tv = ((TextView)findViewById(R.id.retrieve_password_tv));
            tv.setText(R.string.hardware_verify_titile);
        }else{
            finishButton.setText(R.string.next_button_txt);
            phoneNoEdit.setHint(R.string.encrypt_password_txt);
            ((TextView)findViewById(R.id.retrieve_password_tv)).setText(R.string.retrieve_input_verify_code);
        }
        // The string resource holds HTML, which Html.fromHtml turns into styled text with a link.
        String phoneNo = getString(R.string.hardware_verify_text_tip_tv3 );
        //添加超链接
        verifyTipView.setText(Html.fromHtml(phoneNo));
        //设置安全码取消布防按钮的文字
        if(shareMode==0){
            ((TextView)findViewById(R.id.finish_btn)).setText(R.string.safe_password_close_confirm);
        }
        // A code is requested as soon as the screen opens, and the reacquire button repeats the
        // same request.
        requestVerifyCode();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.cancel_btn :
            //在安全码页面点击 返回按钮
            if(shareMode!=0){
                HikStat.onEvent(this, HikAction.ACTION_Share_share_back);
            }
            finish();
            break;
        case R.id.finish_btn :
            String password = phoneNoEdit.getText().toString();
            // Only an exactly empty field is refused here, so input made only of spaces still goes
            // on to the network check.
            if("".equals(password)){
                showToast(R.string.hardware_fail_input_null_exception);
                return ;
            }
            if (!ConnectionDetector.isNetworkAvailable(this)) {
                showToast(R.string.hardware_fail_network_exception);
                return ;
            }
            // The dialog stays up until case 1005 or 1006 dismisses it.
            loadingDialog.show();
            EncryptClosePasswordThread ecpt = new EncryptClosePasswordThread(this, password);
            ecpt.start();
            break;
        case R.id.reacquire_btn:
            requestVerifyCode();
            break;
        default :
            break;
        }
    }

    /**
     *请求验证码
     */
    private void requestVerifyCode() {
        // The network is checked before the dialog is shown, so going offline only shows a toast
        // and never leaves a dialog on screen.
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            showToast(R.string.hardware_fail_network_exception);
            return;
        }
        loadingDialog.show();
        EncryptCloseLogoutThread eclt = new EncryptCloseLogoutThread(this);
        eclt.start();
    }

    /**
     * Does nothing while handler is null. arg2 is set to 0 every time, so handlers read only what
     * and arg1.
     */
    protected final void postMessage(int what, int arg){
        if(handler != null){
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg;
            msg.arg2 = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * It is created in onCreate on the main thread, so handleMessage runs on the UI thread and may
     * touch views directly.
     */
    final class CloseHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            switch(msg.what){
            //重新获取按钮的倒计时显示
            case 1000:
                // With arg1 set to 5, for example, the button reads the reacquire label followed
                // by "(5)", in gray.
                int countDown = msg.arg1;
                reacquireButton.setTextColor(Color.GRAY);
                reacquireButton.setText(getString(R.string.reacquire) +"(" + countDown+")");
                break;

            //可以重新获取短信验证码
            case 1001:
                resetReacquireButton();
                break;

            //获取短信验证码失败
            case 1003:
                // Error codes 101010, 101013 and 101014 each have their own toast; any other code
                // shows a generic failure toast that includes the number.
                int errorCode = msg.arg1;
                loadingDialog.dismiss();
                resetReacquireButton();
                if(errorCode == 101010){
                    showToast(R.string.obtain_verify_code_fail);
                }else if(errorCode == 101013){
                    showToast(R.string.user_name_not_exist);
                }else if(errorCode == 101014){
                    showToast(R.string.password_error);
                }else{
                    showToastWithCount(R.string.register_get_verify_code_fail, errorCode);
                }
                break;

            //重新获取短信验证码成功
            case 1004:
                loadingDialog.dismiss();
                reacquireButton.setEnabled(false);
                // The task gets both the activity and this timer, and the first tick comes 1000 ms
                // after scheduling, then one every 1000 ms.
                countdownTimer = new Timer();
                EncryptCloseCountdownTask countdownTask = new EncryptCloseCountdownTask(DeviceEncryptCloseActivity.this, countdownTimer);
                countdownTimer.schedule(countdownTask, 1000, 1000);
                break;

                //安全码解除布防成功
            case 1005:
                loadingDialog.dismiss();
                // The launching intent is returned as the result, so the caller gets back the same
                // share_mode and device_id extras.
                setResult(Activity.RESULT_OK, getIntent());
                finish();
                break;

            //安全码解除布防失败
            case 1006:
                int _errorCode = msg.arg1;
                loadingDialog.dismiss();
                // 99997 sends the user to login, 106002 opens hardware verification, and 101011
                // and every other code show a toast that includes the code.
                if (_errorCode == 99997) {
                    // session 失效
                    ActivityUtils.routeToLogin(DeviceEncryptCloseActivity.this);
                } else if (_errorCode == 101011) {
                    showToastWithCount(R.string.register_verify_code_is_incorrect, _errorCode);
                }else if(_errorCode==106002){
                    ActivityUtils.startVerifyHardwareActivity(DeviceEncryptCloseActivity.this,null);
                }else {
                    showToastWithCount(R.string.register_sms_code_fail, _errorCode);
                }
                break;
            }
        }

        /**
         * Undoes what cases 1000 and 1004 did: the button is enabled again, turns black, and loses
         * its countdown suffix.
         */
        private void resetReacquireButton() {
            reacquireButton.setEnabled(true);
            reacquireButton
            .setTextColor(getResources().getColor(R.color.black_text));
            reacquireButton.setText(R.string.reacquire);
        }
    }

    @Override
    public final void onCodeReceived(String string) {
        // Only fills the field; the user still has to press the finish button to submit the code.
        phoneNoEdit.setText(string);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no countdown ticks reach the handler after the screen is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit uses the fade_down animation, including the finish calls made by the handler
        // and the cancel button.
        overridePendingTransition(0, R.anim.fade_down);
    }
}
