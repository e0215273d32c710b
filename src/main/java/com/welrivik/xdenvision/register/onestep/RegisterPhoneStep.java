/*
 * Collects the phone number and area code for a new account, asks for an SMS verification code on
 * a background thread, and opens RegisterVerifyStep when the request succeeds. A verify click
 * starts GetPhoneVerifyCodeTask, which reports back through sendGetCodeSuccessMessage or
 * sendGetCodeFailMessage; these post to PhoneStepHandler so the dialog, toasts and navigation run
 * on the main thread. areaItem is shared state: it arrives in the intent, is replaced or updated
 * by the area picker result and by the verify click, and is forwarded to the next step.
 */
package com.welrivik.xdenvision.register.onestep;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.videogo.main.RootActivity;
import com.videogo.register.onestep.PhoneNoUtil;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.main.CustomApplication;
import com.welrivik.xdenvision.register.RegisterDealActivity;

/**
 * 新版注册, 输入手机号
 */
public class RegisterPhoneStep extends RootActivity implements View.OnClickListener{

    private Button backButton;
    private EditText phoneNoEdit;
    Button delPhoneButton;

    Button verifyButton;
    CheckBox agreeCheckBox;
    private TextView viewDealText;

    // region code
    private EditText telCodeEdit;
    private TextView telCodeButton;

    private WaitDialog loadingDialog = null;
    /**
     * Created in onCreate; the send methods check for null, so a report arriving before then is
     * dropped rather than crashing.
     */
    PhoneStepHandler handler = null;

    /**
     * Prefilled into the phone field at the end of onCreate; getString may give null here, which
     * TextUtils.isEmpty treats as empty.
     */
    private String backPhoneNo = "";
    private AreaItem areaItem = null;

    // 通知界面获取验证码失败
    void sendGetCodeFailMessage(int errorCode) {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            // what 1 means success and 2 means failure, matching the cases in PhoneStepHandler;
            // arg1 carries the failure code.
            msg.what = 2;
            msg.arg1 = errorCode;
            this.handler.sendMessage(msg);
        }
    }

    // 通知界面获取验证码成功
    void sendGetCodeSuccessMessage() {
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage();
            msg.what = 1;
            this.handler.sendMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 返回区域码的bean实例
        areaItem = (AreaItem) getIntent().getSerializableExtra("areaItem");
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register_new_phone);
        final CustomApplication customApp = (CustomApplication)getApplication();
        customApp.addSingleActivity(this.getLocalClassName(), this);
        // A no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so handleMessage may touch views.
        this.handler = new PhoneStepHandler();

        // 返回绑定的用户账号
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            backPhoneNo = bundle.getString("back_phone_no_key");
        }

        this.backButton = (Button)this.findViewById(R.id.back_btn);
        this.phoneNoEdit = (EditText)this.findViewById(R.id.tel_no_et);
        this.delPhoneButton = (Button) this.findViewById(R.id.del_phone_bt);
        this.verifyButton = (Button)this.findViewById(R.id.register_verify_btn);
        this.agreeCheckBox = (CheckBox)this.findViewById(R.id.agree_deal_cb);
        this.viewDealText = (TextView)this.findViewById(R.id.view_deal);
        this.telCodeEdit = (EditText)this.findViewById(R.id.tel_code_et);
        if (areaItem != null){
        	telCodeEdit.setText(areaItem.getAreaCode());
        	// Places the cursor after the prefilled area code.
        	telCodeEdit.setSelection(areaItem.getAreaCode().length());
        }
        
        this.telCodeButton = (TextView)this.findViewById(R.id.tel_code_btn);
        this.loadingDialog = new WaitDialog(this);
        this.loadingDialog.setCancelable(false);

        this.phoneNoEdit.addTextChangedListener(new PhoneNumberWatcher(this));
        this.backButton.setOnClickListener(this);
        this.delPhoneButton.setOnClickListener(this);
        this.verifyButton.setOnClickListener(this);
        this.agreeCheckBox.setOnClickListener(this);
        this.viewDealText.setOnClickListener(this);
        this.telCodeButton.setOnClickListener(this);

        // setOnClickListener makes a view clickable, so this must come after the listener calls;
        // the button is then enabled only by the agree-checkbox branch of onClick.
        this.verifyButton.setClickable(false);
        if (!TextUtils.isEmpty(backPhoneNo)) {
            // Setting the text also fires the PhoneNumberWatcher added above.
            this.phoneNoEdit.setText(backPhoneNo);
        }
        
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard tied to the phone field's window so it does not stay open after
        // the screen closes.
        im.hideSoftInputFromWindow(phoneNoEdit.getWindowToken(), 0);
        // Called after super.finish so the fade-down exit animation applies to this close.
        overridePendingTransition(0,R.anim.fade_down);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.del_phone_bt) {
            this.phoneNoEdit.setText("");
        } else if(v.getId() == R.id.back_btn) {
            this.onBackPressed();
        } else if(v.getId() == R.id.register_verify_btn) {
            // Agreement is checked again here, not only through the button state, before any
            // network request is made.
            if(!this.agreeCheckBox.isChecked()) {
                this.showToast(R.string.register_must_agree);
                return;
            }
            this.loadingDialog.show();
            
            // The task receives the raw number and the area code separately; the formatted field
            // text is still what is forwarded on success.
            String rawRet = PhoneNoUtil.getRawPhoneNo(phoneNoEdit.getText().toString());

            // Uses the field text, which the user may have edited, and keeps areaItem's code in
            // step with it, so the next steps use the code the SMS was requested for.
            String telCode = this.telCodeEdit.getText().toString();
            if (areaItem != null) {
                areaItem.setAreaCode(telCode);
            }
            // Runs off the main thread; its outcome returns only through the two send methods
            // above.
            new Thread(new GetPhoneVerifyCodeTask(this, telCode, rawRet)).start();
        	
        }else if(v.getId() == R.id.agree_deal_cb) {
            // By the time onClick runs the checkbox has already toggled, so an unchecked state
            // means the user just unticked it.
            if(!this.agreeCheckBox.isChecked()) {
                this.verifyButton.setBackgroundResource(R.drawable.button_dis);
                this.verifyButton.setTextColor(this.getResources().getColor(R.color.gray_text));
                this.verifyButton.setClickable(false);
            } else {
                String phoneNo = phoneNoEdit.getText().toString();
                if(!TextUtils.isEmpty(phoneNo)) {
                    phoneNo = PhoneNoUtil.getRawPhoneNo(phoneNo);
                    // Only a raw number of exactly 11 characters enables the button; with 10 or 12
                    // the button keeps its earlier look and clickability.
                    if(!TextUtils.isEmpty(phoneNo) &&phoneNo.length() == 11) {
                        this.verifyButton.setClickable(true);
                        this.verifyButton.setBackgroundResource(R.drawable.redbtn_register);
                        this.verifyButton.setTextColor(this.getResources().getColor(R.color.white));
                    }
                }
            }
        } else if(v.getId() == R.id.view_deal) {
            startActivity(new Intent(this, RegisterDealActivity.class));
        } else if(v.getId() == R.id.tel_code_btn) {
        	Intent intent = new Intent(this, AreaSelectActivity.class);
        	intent.putExtra("requestCode", AreaSelectActivity.MODE_LOCKED);
        	// Request code 1 is what onActivityResult matches to read the chosen area back.
        	startActivityForResult(intent,1);
        }
    }

    final class PhoneStepHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // Dismissed first so the wait dialog closes on both success and failure.
            loadingDialog.dismiss();
            switch(msg.what) {
                case 1:	// 获取验证码成功
                    Intent intent = new Intent(RegisterPhoneStep.this, RegisterVerifyStep.class);
                    // Forwards the field text as typed; RegisterVerifyStep converts it with
                    // getRawPhoneNo itself.
                    intent.putExtra("phone_no_key", phoneNoEdit.getText().toString());
                    // Passes the OAuth extra on unchanged so it reaches the last step.
                    intent.putExtra("com.videogo.EXTRA_LOGIN_OAUTH", 
                    		getIntent().getStringExtra("com.videogo.EXTRA_LOGIN_OAUTH"));
                    //传回去区域id,区域名称
                    intent.putExtra("areaItem", RegisterPhoneStep.this.areaItem);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
                    break;
                case 2:	// 获取验证码失败
                    // Listed codes get their own toast, and some also return focus to the phone
                    // field; any other code goes to showToastWithCount together with the code.
                    switch(msg.arg1) {
                        case 101008:
                            showToast(R.string.register_phone_illeagel);
                            focusPhoneNo();
                            break;
                        case 101006:
                            showToast(R.string.register_phone_used);
                            focusPhoneNo();
                            break;
                        case 101009:
                            showToast(R.string.phone_number_not_match_user_name);
                            break;
                        case 101021:
                            showToast(R.string.register_para_exception);
                            break;
                        case 101020:
                            showToast(R.string.register_get_only_once);
                            focusPhoneNo();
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

    private void focusPhoneNo() {
        this.phoneNoEdit.requestFocus();
        // Setting the selection to its own end collapses any selection and leaves the cursor where
        // it was.
        this.phoneNoEdit.setSelection(this.phoneNoEdit.getSelectionEnd());
    }

    
    
    /**
     * 国家代码回传
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns its choice as a serializable AreaItem under the same
				// "areaItem" key used by this screen's intent.
				AreaItem item =  (AreaItem)data.getSerializableExtra("areaItem");
				if (item != null) {
					telCodeEdit.setText(item.getAreaCode());
					telCodeEdit.setSelection(item.getAreaCode().length());
					// Keeps areaItem in step with the field, so the code forwarded on success
					// matches what is shown. Without a start area the picked item is taken whole.
					if (areaItem == null) {
						areaItem = item;
					} else {
						areaItem.setAreaCode(item.getAreaCode());
					}
				}
				
			}
			break;
		}
	}

    
    @Override
    public void onBackPressed() {
    	// Only defers to the default back behaviour, which ends up in the finish override above.
    	super.onBackPressed();
    }
}
