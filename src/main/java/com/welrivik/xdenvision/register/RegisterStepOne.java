/*
 * First registration step, where the phoneNoInput field takes an email address. A Next click shows
 * a non-cancelable wait dialog and hands the work to RegisterStepOneVerifyTask on a new thread.
 * Results come back as numbered messages through sendHandlerMessage to StepOneHandler, which
 * always dismisses the dialog first and then updates the views. Success (message 4) opens
 * RegisterStepTwo and starts a one-second timer, while messages 5 and 6 update and then restore
 * the Next button. The handler field must be set in onCreate before any message is sent, or
 * sendHandlerMessage drops it.
 */
package com.welrivik.xdenvision.register;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Timer;

/**
 * 注册第一步
 */
public class RegisterStepOne extends RootActivity implements
        View.OnClickListener {

    /**
     * 手机号码标题
     */
    private TextView phoneNoLabel;
    /**
     * 注册标题
     */
    private TextView registerTitleLabel;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 下一步
     */
    private Button nextButton;

    /**
     * 上一步
     */
    private Button previousButton;

    /**
     * 验证码输入框
     */
    EditText verifyCodeInput;

    /**
     * 邮箱输入框
     */
    EditText phoneNoInput;

    /**
     * 验证码图片
     */
    private ImageView verifyCodeImage;

    /**
     * 加载验证码图片的进度条
     */
    private ProgressBar verifyCodeProgress;

    /**
     * 加载失败时验证码图片
     */
    private Drawable verifyCodeDefaultDrawable;

    /**
     * 刷新按钮
     */
    private TextView refreshButton;


    /**
     * 界面消息处理
     */
    StepOneHandler handler = null;

    /**
     * 进度框
     */
    private WaitDialog loadingDialog = null;

    /**
     * Area chosen on the previous screen. It is read from the areaItem extra in onCreate and
     * passed on to RegisterStepTwo, and is null when the extra is missing.
     */
    private AreaItem areaItem = null;

    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        CustomApplication app = (CustomApplication) getApplication();
        app.addSingleActivity(this.getLocalClassName(), this);
        setContentView(R.layout.register_step_one);
        // Created here on the UI thread, so its messages are handled on the UI thread; the views
        // it touches are bound right after by initViews.
        handler = new StepOneHandler();

        initViews();
        initValues();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        previousButton = (Button) findViewById(R.id.previous_btn);
        phoneNoInput = (EditText) findViewById(R.id.phone_no_et);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_et);
        verifyCodeImage = (ImageView) findViewById(R.id.verify_code_img);
        verifyCodeProgress = (ProgressBar) findViewById(R.id.verify_code_progress);
        refreshButton = (TextView) findViewById(R.id.refresh);
        phoneNoLabel = (TextView) findViewById(R.id.phone_no_tv);
        registerTitleLabel = (TextView) findViewById(R.id.register_tv);
        loadingDialog = new WaitDialog(this);
        // Non-cancelable so the user cannot dismiss it while the background check runs; only
        // StepOneHandler dismisses it.
        loadingDialog.setCancelable(false);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void initValues() {
        SharedPreferences sharedPreferences = getSharedPreferences("videoGo",
                Context.MODE_PRIVATE);
        // Prefills the input with the value saved under phone_no_key in the videoGo preferences,
        // or leaves it empty when nothing is stored.
        String phoneNo = sharedPreferences.getString("phone_no_key", "");
        phoneNoInput.setText(phoneNo);
        // The title, label and hint all come from email strings, so the phoneNoInput field is used
        // for an email address here.
        registerTitleLabel.setText(R.string.register_title_email);
        phoneNoLabel.setText(R.string.register_email);
        phoneNoInput.setHint(R.string.register_email_et);
        // Caps input at 50 characters; a paste longer than that is cut to the first 50.
        phoneNoInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                50) });
    }

    /**
     * 向界面线程发送带参数的消息
     */
    void sendHandlerMessage(int what, int arg1) {
        // Drops the message when handler is null, which only happens before onCreate assigns it.
        // sendMessage may be called from the worker thread, since the message is queued for
        // StepOneHandler on the UI thread.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    /**
     * 向界面线程发送消息
     */
    void sendHandlerMessage(int what) {
        // Same as the two-argument form but leaves arg1 at its default 0, for messages that carry
        // no code.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            handler.sendMessage(msg);
        }
    }

    private void focusVerifyCode() {
        verifyCodeInput.requestFocus();
        // Setting the selection to its current end collapses any highlighted range and leaves the
        // cursor at that end.
        verifyCodeInput.setSelection(verifyCodeInput.getSelectionEnd());
    }

    private void focusPhoneNo() {
        phoneNoInput.requestFocus();
        phoneNoInput.setSelection(phoneNoInput.getSelectionEnd());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Asks for confirmation before abandoning; the actions are in
            // RegisterStepOneClearListener and RegisterStepOneDismissListener, each given this
            // activity.
            case R.id.cancel_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(this
                        .getString(R.string.register_abort_dialog_content));
                builder.setTitle(this
                        .getString(R.string.register_abort_dialog_title));
                builder.setPositiveButton(
                        this.getString(R.string.register_abort_dialog_sure),
                        new RegisterStepOneClearListener(this));
                builder.setNegativeButton(
                        this.getString(R.string.register_abort_dialog_cancel),
                        new RegisterStepOneDismissListener(this));
                builder.create().show();
                break;

            case R.id.next_btn:
                // An empty input is rejected here before any network work: a toast appears, the
                // field is focused and no thread is started.
                if (TextUtils.isEmpty(phoneNoInput.getText().toString())) {
                    showToast(R.string.register_email_is_null);
                    focusPhoneNo();
                    break;
                }

                // The dialog is shown before the worker starts, so it is up before any result
                // message can reach StepOneHandler, which dismisses it.
                loadingDialog.show();
                Thread t = new Thread(new RegisterStepOneVerifyTask(this));
                t.start();
                break;

            case R.id.previous_btn:
                this.onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    final class StepOneHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            // Every message, including countdown updates, dismisses the wait dialog first;
            // dismissing an already hidden dialog has no visible effect.
            loadingDialog.dismiss();
            switch (msg.what) {
                // Message 1 resets the code image area: it clears the typed code, allows
                // refreshing again, hides the progress bar and shows the default image.
                case 1:
                    verifyCodeInput.setText("");
                    refreshButton.setClickable(true);
                    verifyCodeProgress.setVisibility(View.INVISIBLE);
                    verifyCodeImage
                            .setImageDrawable(verifyCodeDefaultDrawable);
                    verifyCodeImage.setVisibility(View.VISIBLE);
                    break;

                // Message 2 means the code image failed to load; the typed code is cleared,
                // refresh is re-enabled and a toast reports it.
                case 2:
                    verifyCodeInput.setText("");
                    refreshButton.setClickable(true);
                    showToast(R.string.load_image_fail);
                    break;

                // Message 3 carries an error code from the worker in arg1. Known codes pick a
                // specific toast and, for some, move focus back to the email or verify-code field.
                // Any other code shows register_get_verify_code_fail with the code included.
                case 3:
                    int errorCode = msg.arg1;
                    switch (errorCode) {
                        case 101008:
                            showToast(R.string.register_email_illeagel);
                            focusPhoneNo();
                            break;

                        case 101006:
                        case 101026:
                            showToast(R.string.register_email_used);
                            focusPhoneNo();
                            break;

                        case 101019:
                            showToast(R.string.register_user_name_exist);
                            break;

                        case 101011:
                            showToast(R.string.verify_code_incorret);
                            focusVerifyCode();
                            break;

                        case 101020:
                            showToast(R.string.register_email_get_only_once);
                            focusPhoneNo();
                            break;

                        case 101009:
                            showToast(R.string.email_not_match_user_name);
                            break;

                        case 101021:
                            showToast(R.string.register_para_exception);
                            focusVerifyCode();
                            break;

                        case 101032:
                            showToast(R.string.email_info_is_invalidate);
                            focusPhoneNo();
                            break;

                        default:
                            showToast(R.string.register_get_verify_code_fail,
                                    errorCode);
                            break;
                    }
                    break;

                case 4:
                    // 验证成功后点击下一步进入第二个填写界面
                    Bundle extras = getIntent().getExtras();
                    // If the activity was started without extras nothing else happens, so the user
                    // stays on this screen; user_type reads as 0 when that key is absent.
                    if (extras != null) {
                        int userType = extras.getInt("user_type");
                        Intent intent = new Intent(RegisterStepOne.this,
                                RegisterStepTwo.class);
                        intent.putExtra("phone_no_key", phoneNoInput.getText().toString());
                        intent.putExtra("user_type", userType);
                        intent.putExtra("areaItem", areaItem);
                        intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", getIntent().getStringExtra(
                                "com.videogo.EXTRA_LOGIN_OAUTH"));
                        // 下一步按钮不可用、刷新按钮隐藏
                        nextButton.setEnabled(false);
                        refreshButton.setVisibility(View.INVISIBLE);
                        // The timer first fires after one second and then every second, and the
                        // task receives both this activity and the timer. Next stays disabled and
                        // refresh stays hidden until message 6 restores them.
                        Timer timer = new Timer();
                        timer.schedule(new RegisterStepOneCountdownTask(RegisterStepOne.this, timer), 1000, 1000);
                        // RegisterStepTwo is started after the timer, so this screen stays in the
                        // back stack with its timer running while the next step is shown.
                        RegisterStepOne.this.startActivity(intent);
                    }
                    break;

                // Message 5 shows arg1 in full-width parentheses after the Next label; for
                // example, arg1 60 gives the label followed by （60）.
                case 5:
                    int countDown = msg.arg1;
                    nextButton.setText(getString(R.string.register_get_sms_code_next) + "（" + countDown + "）");
                    break;

                // Message 6 undoes what message 4 did to the buttons: Next is enabled with its
                // plain label and refresh is visible again.
                case 6:
                    nextButton.setEnabled(true);
                    nextButton.setText(R.string.register_get_sms_code_next);
                    refreshButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

}
