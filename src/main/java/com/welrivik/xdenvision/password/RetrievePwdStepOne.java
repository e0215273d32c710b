/*
 * Runs the first step of password retrieval. The user enters a user name, or a phone number with a
 * region code when loginType is not 2, and the screen shows a verify-code image. Helper classes
 * receive this activity and can post numbered messages to MessageHandler through the static
 * sendHandlerMessage methods; the handler then updates the views on the main thread. Message 4
 * opens RetrievePwdStepTwo and starts a Timer countdown reported by messages 5 and 6, during which
 * the complete button stays disabled. Message 3 carries an error code that picks a toast and a
 * field to focus. Back opens an abort dialog instead of closing the screen.
 */
package com.welrivik.xdenvision.password;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.util.AppConfig;
import com.videogo.util.ValidateUtil;
import com.videogo.widget.TitleBar;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.main.CustomApplication;

import java.util.Timer;
import java.util.TimerTask;

public class RetrievePwdStepOne extends RootActivity implements View.OnClickListener {
    EditText userNameEdit;
    EditText verifyCodeEdit;
    ImageView verifyCodeImage;
    private ProgressBar verifyCodeProgress;
    private TextView refreshView;
	private Button completeButton;
    String phoneNumber;
    /**
     * Never assigned in this class, yet case 1 of MessageHandler puts whatever it holds into
     * verifyCodeImage. It therefore has to be filled before message 1 is sent.
     */
    Drawable verifyCodeDrawable;
    /**
     * Value 2, the default when the intent has no extra, hides the region row and asks for a user
     * name. Any other value shows the region row, but only 1 also requires a region before
     * submitting.
     */
    private int loginType;
	private String userName;
    EditText regonEdit;
	private TitleBar titleBar;
    /**
     * Null until onCreate runs, so sendHandlerMessage calls made before then are dropped.
     */
    MessageHandler handler = null;
    private WaitDialog loadingDialog = null;

    /**
     * Posts a message that carries only what. Message.obtain reuses pooled messages instead of
     * allocating new ones.
     */
    static void sendHandlerMessage(RetrievePwdStepOne activity, int what) {
        if (activity.handler != null) {
            Message message = Message.obtain();
            message.what = what;
            activity.handler.sendMessage(message);
        }
    }

    /**
     * The same as above but with an int in arg1, which case 5 reads as the countdown value and
     * case 3 reads as the error code.
     */
    static void sendHandlerMessage(RetrievePwdStepOne activity, int what, int arg1) {
        if (activity.handler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            activity.handler.sendMessage(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((CustomApplication) getApplication()).addSingleActivity(
                getLocalClassName(), this);
        setContentView(R.layout.retrieve_pwd_step_one);
        handler = new MessageHandler();
        loadingDialog = new WaitDialog(this);
        // Not cancelable, so it stays up until message 4 or message 3 dismisses it.
        loadingDialog.setCancelable(false);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        userNameEdit = (EditText) findViewById(R.id.user_name_et);
        completeButton = (Button) findViewById(R.id.complete_btn);
        refreshView = (TextView) findViewById(R.id.refresh);
        verifyCodeEdit = (EditText) findViewById(R.id.verify_code_et);
        verifyCodeImage = (ImageView) findViewById(R.id.verify_code_img);
        verifyCodeProgress = (ProgressBar) findViewById(R.id.verify_code_progress);
        regonEdit = (EditText)findViewById(R.id.regon_text);
        userNameEdit.setHint(R.string.username_or_email);
        // The filter is set before the user name from the intent is placed in the field, so a
        // longer passed name is cut to 50 characters.
        userNameEdit.setFilters(new InputFilter[]
                { new InputFilter.LengthFilter(50) });
        titleBar.addBackButton(new StepOneClickListener(this));
        // This button only labels the current step, and it is disabled so tapping it does nothing.
        Button redToolButton = titleBar
                .addRightButton(getText(R.string.first_step_of_three), null);
        redToolButton.setEnabled(false);
        loginType = getIntent().getIntExtra("loginType", 2);
        userName  = getIntent().getStringExtra("userName");
        // A missing extra gives null, which leaves the field empty.
        userNameEdit.setText(userName);
  	  	if (loginType == 2) {
          findViewById(R.id.regon_layout).setVisibility(View.GONE);
          findViewById(R.id.regon_line).setVisibility(View.GONE);
          userNameEdit.setHint(R.string.login_type_name_hint);
        } else {
          findViewById(R.id.regon_layout).setVisibility(View.VISIBLE);
          findViewById(R.id.regon_line).setVisibility(View.VISIBLE);
          regonEdit.setText(AppConfig.getInstance().getRegionCode());
          userNameEdit.setHint(R.string.login_type_phone_hint);
          userNameEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        completeButton.setOnClickListener(this);
        refreshView.setOnClickListener(this);
        
        // Opens area selection with request code 1, and onActivityResult reads the chosen code
        // back.
        View telCodeBtn = findViewById(R.id.tel_code_btn);
        telCodeBtn.setOnClickListener(this);
        loadVerifyCode();
    }

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.tel_code_btn:
			{
				Intent intent = new Intent(this, AreaSelectActivity.class);
			    intent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
				startActivityForResult(intent, 1);
				break;
			}
            case R.id.complete_btn:
            {
                boolean stepCheck = true;
                // An empty user name blocks submission and moves focus to that field.
                if (TextUtils.isEmpty(userNameEdit.getText().toString())) {
                    stepCheck = false;
                    showToast(R.string.register_user_name_is_null);
                }
                if (!stepCheck) {
                    focusUserName();
                    return;
                }
                // The region is required only for loginType 1 and is checked after trimming, so a
                // region of spaces counts as empty.
                if (loginType == 1 && TextUtils.isEmpty(regonEdit.getText().toString().trim())) {
                  showToast(R.string.regon_not_empty);
                  return;
                }
                // Shown before the request starts, so the user can't submit twice while it runs.
                loadingDialog.show();
                // StepOneRegisterRunnable runs on a new plain thread, which keeps the main thread
                // free while the dialog is up.
                new Thread(new StepOneRegisterRunnable(this)).start();
            }
            break;
            case R.id.refresh:
                loadVerifyCode();
                break;
            default:
                break;
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Handles only the area-selection request (code 1) when it returns RESULT_OK. A null
    	// areaItem leaves the region as it was; otherwise the cursor moves to the end of the new
    	// code.
    	if(requestCode == 1 && resultCode == RESULT_OK) {
    		AreaItem areaItem = (AreaItem)data.getSerializableExtra("areaItem");
    		if(areaItem != null) {
    			regonEdit.setText(areaItem.getAreaCode());
    			regonEdit.setSelection(areaItem.getAreaCode().length());
    		}
    	}
    }

    
    /**
     * Both focus helpers pass the current selection end to setSelection, so the field takes focus
     * without moving the cursor.
     */
    private void focusVerifyCode() {
        verifyCodeEdit.requestFocus();
        verifyCodeEdit.setSelection(verifyCodeEdit.getSelectionEnd());
    }
    
    private void focusUserName() {
        userNameEdit.requestFocus();
        userNameEdit.setSelection(userNameEdit.getSelectionEnd());
    }
    
    /**
     * Shows the spinner and hides the image first. With no network it shows a toast and the
     * spinner stays visible. Otherwise refresh is made unclickable until case 1 or case 2 of
     * MessageHandler re-enables it, which stops a second load from starting while one is running.
     */
    private void loadVerifyCode() {
        verifyCodeProgress.setVisibility(View.VISIBLE);
        verifyCodeImage.setVisibility(View.INVISIBLE);
        if (!ValidateUtil.isNetworkAvailable(this)) {
            showToast(R.string.load_image_fail_network_exception);
        } else {
            refreshView.setClickable(false);
            new StepOneInitThread(this).start();
        }
    }
    
    /**
     * The positive button goes to StepOneLoginRedirectListener and the negative one to
     * StepOneDismissDialogListener. The builder's dialog is cancelable by default, so tapping
     * outside it also closes it.
     */
    final void showAbortDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.verify_abort_dialog_content));
        builder.setTitle(getString(R.string.register_abort_dialog_title));
        builder.setPositiveButton(
                getString(R.string.register_abort_dialog_sure),
                new StepOneLoginRedirectListener(this));
        builder.setNegativeButton(
                getString(R.string.register_abort_dialog_cancel),
                new StepOneDismissDialogListener(this));
        builder.create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so that leaving has to be confirmed in the abort dialog; other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showAbortDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The transition has to be overridden right after finish to replace the default exit
        // animation for this close.
        super.finish();
        overridePendingTransition(0, R.anim.fade_down);
    }

    /**
     * A non-static inner Handler built in onCreate with no looper argument, so it runs on the main
     * thread, and every case may touch views and the activity's fields.
     */
    final class MessageHandler extends Handler {
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Request accepted: go on to step two and start the countdown
                case 4:
                    loadingDialog.dismiss();
                    Intent intent = new Intent(RetrievePwdStepOne.this,
                            RetrievePwdStepTwo.class);
                    // Step two receives the entered text under phone_no_key and the region only
                    // for loginType 1. The OAuth extra is passed through unchanged, or as null if
                    // this screen got none.
                    intent.putExtra("phone_no_key", userNameEdit.getText()
                            .toString());
                    
                    if(loginType == 1) {
                    	intent.putExtra("regonNum", 
                    			regonEdit.getText().toString());
                    }
                    
                    String oauth = getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH");
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", oauth);
                    
                    // The button stays disabled and refresh stays hidden until message 6, so no
                    // new request can be sent during the countdown.
                    completeButton.setEnabled(false);
                    refreshView.setVisibility(View.INVISIBLE);
                    // A new Timer is created for each accepted request, and this activity keeps no
                    // reference to it. The task gets the timer and first runs after 1000 ms, then
                    // every 1000 ms.
                    Timer timer = new Timer();
                    TimerTask timerTask = new StepOneCountdownTask(
                            RetrievePwdStepOne.this, timer);
                    timer.schedule(timerTask, 1000, 1000);
                    startActivity(intent);
                    break;
                // Countdown tick
                case 5:
                    int timeout = msg.arg1;
                    // The label is followed by the countdown value between the two escaped
                    // characters; for example, arg1 = 58 puts 58 after the label inside them.
                    completeButton.setText(getString(R.string.register_get_sms_code)
                            + "\uff08" + timeout + "\uff09");
                    break;
                // Countdown finished
                case 6:
                    // Restores the button text and the refresh link, then loads a new image so the
                    // next request uses a new code.
                    completeButton.setEnabled(true);
                    completeButton.setText(R.string.register_get_sms_code);
                    refreshView.setVisibility(View.VISIBLE);
                    loadVerifyCode();
                    break;
                // Verify code image loaded
                case 1:
                    // Clears any typed code, since it belonged to the previous image, then
                    // replaces the spinner with the new image.
                    verifyCodeEdit.setText("");
                    refreshView.setClickable(true);
                    verifyCodeProgress.setVisibility(View.INVISIBLE);
                    verifyCodeImage.setImageDrawable(verifyCodeDrawable);
                    verifyCodeImage.setVisibility(View.VISIBLE);
                    break;
                // Verify code image failed to load
                case 2:
                    verifyCodeEdit.setText("");
                    refreshView.setClickable(true);
                    showToast(R.string.load_image_fail);
                    break;
                // Request failed, arg1 holds the error code
                case 3:
                    // Every failure closes the dialog and requests a new image before the error
                    // toast, so the user must enter the code again.
                    int status = msg.arg1;
                    loadingDialog.dismiss();
                    loadVerifyCode();
                    // Name-related codes move focus to the user-name field, and 101011 and 101021
                    // move it to the verify-code field. Code 99991 and unlisted codes only show a
                    // toast. Most toasts include the code through showToastWithCount.
                    switch(status) {
                        case 101011:
                            showToastWithCount(R.string.verify_code_incorret, status);
                            focusVerifyCode();
                            break;
                        case 101013:
                            // For 101013, the wording depends on whether the entered text counts
                            // as a phone number or a user name.
                            if (ValidateUtil.isPhoneNumber(userNameEdit.getText().toString())) {
                                showToastWithCount(R.string.user_phone_not_exist, status);
                            } else {
                                showToastWithCount(R.string.user_name_not_exist, status);
                            }
                            focusUserName();
                            break;
                        case 101008:
                            showToast(R.string.register_email_illeagel);
                            focusUserName();
                            break;
                        case 101009:
                            showToast(R.string.email_not_match_user_name);
                            focusUserName();
                            break;
                        case 101020:
                            showToast(R.string.register_email_get_only_once);
                            focusUserName();
                            break;
                        case 101027:
                        	showToastWithCount(R.string.user_name_is_subaccount, status);
                        	focusUserName();
                        	break;
						case 101019:
							showToastWithCount(R.string.register_user_name_exist, status);
							focusUserName();
							break;
							
                        case 99991:
                            showToastWithCount(R.string.retrive_password_check_network, status);
                            break;
                        case 101021:
                            showToastWithCount(R.string.register_para_exception, status);
                            focusVerifyCode();
                            break;
                        default:
                            showToastWithCount(R.string.register_get_verify_code_fail, status);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
