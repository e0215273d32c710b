/*
 * Lets the user edit one field of the UserInfo passed in and then save it. onCreate finishes at
 * once without a UserInfo; otherwise it builds the handler, dialog and views, then fills the box
 * that matches the flag from the matching getter. afterTextChanged trims and caps the text while
 * typing. On save, onClick writes the trimmed text into userInfo and checks it locally. It then
 * starts one of the save threads, or hands a failure code to the handler through
 * postResultMessage.
 */
package com.welrivik.xdenvision.accountmgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.accountmgt.UserInfo;
import com.videogo.exception.ExtraException;
import com.videogo.main.RootActivity;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.widget.WaitDialog;
import com.welrivik.xdenvision.R;

/**
 * One screen edits a single field of the UserInfo passed in the "userInfo" extra. The value of
 * userInfo.getFlags() picks the layout. 13 shows the address box; 10, 11, 12 and 17 share inputEdit with
 * different titles, key listeners and limits.
 */
public class AccountModifyActivity extends RootActivity implements TextWatcher, OnClickListener {

	private RelativeLayout inputDomainLayout = null;
	private TextView titleView = null;
	private EditText inputEdit = null;
	private TextView hintView = null;
	
	private RelativeLayout companyAddrLayout = null;
	private EditText companyAddrEdit = null;
	
	
	/**
	 * Shown before local validation and dismissed here only when validation fails; when a save
	 * thread starts it is left showing.
	 */
	WaitDialog loadingDialog = null;
	
	/**
	 * Receives the messages built by postResultMessage; stays null when onCreate finished early,
	 * and postResultMessage then drops its messages.
	 */
	private Handler handler = null;

	/**
	 * 本地校验类
	 */
	LocalValidate localValidator = null;

	private Bundle intentExtras;
	UserInfo userInfo = null;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_modify_page);
		
		// getExtras() is null when no extras were sent, which leaves userInfo null and ends the
		// screen below.
		intentExtras = getIntent().getExtras();
		if(intentExtras!=null){
			userInfo = (UserInfo)intentExtras.getSerializable("userInfo");
		}
    	
    	// Returning before the handler, dialog and listeners exist is fine, because the screen is
    	// closing and never reaches them.
    	if(userInfo==null){
    		finish();
    		return;
    	}
		handler = new AccountModifyHandler(this);
		loadingDialog = new WaitDialog(this);
		loadingDialog.setCancelable(false);
    	localValidator = new LocalValidate();

		inputDomainLayout = (RelativeLayout) findViewById(R.id.inputDomainRyt);
		titleView = (TextView) findViewById(R.id.title_tv);
		inputEdit = (EditText) findViewById(R.id.inputEt);
		hintView = (TextView) findViewById(R.id.inputHintTv);
		
		companyAddrLayout = (RelativeLayout) findViewById(R.id.companyAddrDomainRyt);
		companyAddrEdit = (EditText) findViewById(R.id.companyAddrEt);
		
		// Any other getFlags() value leaves both layouts as inflated and sets no title.
		switch(userInfo.getFlags()){
		case 11:
			companyAddrLayout.setVisibility(View.GONE);
			inputDomainLayout.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
			String title = getString(R.string.account_company_phone_title_text);
			titleView.setText(title);
			hintView.setText("");
			
			inputEdit.setText(userInfo.getPhone());
			// Puts the cursor after the seeded text; getPhone() must not be null here or length()
			// throws.
			inputEdit.setSelection(userInfo.getPhone().length());
			inputEdit.setKeyListener(new PhoneKeyListener(this));
			break;
		case 12:
			companyAddrLayout.setVisibility(View.GONE);
			inputDomainLayout.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			String title2 = getString(R.string.account_company_fix_phone_title_text);
			titleView.setText(title2);
			hintView.setText(R.string.account_company_fix_phone_hint_text);
			
			inputEdit.setText(userInfo.getCompanyFixPhone());
			inputEdit.setSelection(userInfo.getCompanyFixPhone().length());
			inputEdit.setKeyListener(new FixPhoneKeyListener(this));
			break;
		case 10:
			companyAddrLayout.setVisibility(View.GONE);
			inputDomainLayout.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			String title3;
			// userType 1 and 2 get their own titles; every other value, 0 included, falls to the
			// family name title.
			if(userInfo.getUserType()==1){
				title3 = getString(R.string.account_modify_contact_title_text);
			}else if(userInfo.getUserType()==2){
				title3 = getString(R.string.account_company_sub_name_title);
			}else{
				title3 = getString(R.string.account_family_true_name_title);
			}
			titleView.setText(title3);
			hintView.setText(R.string.account_modify_contact_hint_text);
			
			inputEdit.setText(userInfo.getContactName());
			// The filter stops typing past 50 characters; afterTextChanged also cuts the trimmed
			// text to 50.
			inputEdit.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(50)
            });
			inputEdit.setSelection(userInfo.getContactName().length());
			break;
		case 13:
			companyAddrLayout.setVisibility(View.VISIBLE);
			inputDomainLayout.setVisibility(View.GONE);
			String title4 = getString(R.string.account_modify_addr_title_text);
			titleView.setText(title4);
			companyAddrEdit.setText(userInfo.getCompanyAddress());
			companyAddrEdit.setSelection(userInfo.getCompanyAddress().length());
			break;
			
		case 17:
			companyAddrLayout.setVisibility(View.GONE);
			inputDomainLayout.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.VISIBLE);
			String title5 = getString(R.string.account_family_email_title);
			titleView.setText(title5);
			// The hint row stays visible but shows no text for the email field.
			hintView.setText(null);
			inputEdit.setText(userInfo.getEmail());
			inputEdit.setSelection(userInfo.getEmail().length());
			
			break;
		default:
			break;
		}
		
		// Listeners are attached only after the boxes are seeded, so the initial setText calls do
		// not run afterTextChanged.
		companyAddrEdit.addTextChangedListener(this);
		inputEdit.addTextChangedListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_btn:
			finish();
			break;

		case R.id.save_btn:
			if(userInfo.getFlags()==13){
				// The address is stored in userInfo before the character check, so text that the
				// check rejects is still held in userInfo when the toast shows.
				userInfo.setCompanyAddress(companyAddrEdit.getText().toString().trim());
				if(containsIllegalChar(companyAddrEdit.getText().toString().trim())){
					showToast(R.string.localmgt_set_comaddr_illegal);
					break;
				}
				loadingDialog.show();
				AccountSettingSaveThreadE t = new AccountSettingSaveThreadE(this);
				t.start();
			}else{
				switch(userInfo.getFlags()){
				
					// 姓名
					case 10:
						// Unlike the address path, the name is checked for illegal characters
						// before setContactName, so a rejected name never reaches userInfo.
						String str = inputEdit.getText().toString().trim();
						if(containsIllegalChar(str)){
							showToast(R.string.localmgt_set_illegal);
							break;
						}
						userInfo.setContactName(str);
						loadingDialog.show();
						try	{
							LocalValidate.validateContact(str);
						} catch (ExtraException e) {
							e.printStackTrace();
							// Message codes differ by field: name posts 10, phone 12, fixed phone
							// 11 and email 13, each with the validator's error code in arg1.
							postResultMessage(10, e.getErrorCode());
							loadingDialog.dismiss();
							break;
						}
						// The save runs on its own thread, started with this activity.
						AccountSettingSaveThreadA threadA = new AccountSettingSaveThreadA(this);
						threadA.start();
						break;
						
						// 电话
					case 11:
						
						userInfo.setPhone(inputEdit.getText().toString().trim());
						loadingDialog.show();
						try{
							LocalValidate.validatePhone(inputEdit.getText().toString().trim());
						}catch (ExtraException e){
							LogUtil.errorLog("AccountModifyActivity", "getVerifyCode->local validate phone number fail, error code:" + e.getErrorCode());
							postResultMessage(12, e.getErrorCode());
							loadingDialog.dismiss();
							break;
						}
						AccountSettingSaveThreadC threadC = new AccountSettingSaveThreadC(this);
						threadC.start();
						break;
						
					// 座机
					case 12:
						userInfo.setCompanyFixPhone(inputEdit.getText().toString().trim());
						loadingDialog.show();
						try	{
							LocalValidate.validateFixPhone(inputEdit.getText().toString().trim());
						} catch (ExtraException e) {
							e.printStackTrace();
							postResultMessage(11, e.getErrorCode());
							loadingDialog.dismiss();
							break;
						}
						AccountSettingSaveThreadB threadB = new AccountSettingSaveThreadB(this);
						threadB.start();
						break;
						
					// 邮箱
					case 17:
						userInfo.setEmail(inputEdit.getText().toString().trim());
						loadingDialog.show();
						try{
							LocalValidate.validateEmail(inputEdit.getText().toString().trim());
						}catch (ExtraException e){
							LogUtil.errorLog("AccountModifyActivity", "getVerifyCode->local validate phone number fail, error code:" + e.getErrorCode());
							postResultMessage(13, e.getErrorCode());
							loadingDialog.dismiss();
							break;
						}
						AccountSettingSaveThreadD threadD = new AccountSettingSaveThreadD(this);
						threadD.start();
						break;
						
					default:
						break;
					}
			}
			
			
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 是否含有非法字符
	 * @param str
	 * @return
	 */
	private final static boolean containsIllegalChar(String str){
		// True when any one listed character appears anywhere in str; an empty string has none, so
		// it returns false. Example: "Room 5.1" contains "." and is rejected.
		return str.contains("^")||str.contains("$")||str.contains(".")
				||str.contains("*")||str.contains("+")||str.contains("?")
				||str.contains("=")||str.contains("!")||str.contains(":")
				||str.contains("|")||str.contains("\\")||str.contains("/")
				||str.contains("(")||str.contains(")")||str.contains("[")
				||str.contains("]")||str.contains("{")||str.contains("}")
				||str.contains("%")||str.contains("\'")||str.contains("\"")
				||str.contains("<")||str.contains(">");
	}
	/**
	 * Packs the result as what=arg and arg1=arg2, with arg2 always 0. Message.obtain takes a
	 * message from the shared pool instead of allocating one.
	 */
	final void postResultMessage(int arg, int arg2){
		if(handler!=null){
			Message msg = Message.obtain();
			msg.what = arg;
			msg.arg1 = arg2;
			msg.arg2 = 0;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Only userInfo is replaced; the views keep the text and layout chosen in onCreate, while
		// save and afterTextChanged read the new flags.
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			userInfo = (UserInfo) bundle.getSerializable("userInfo");
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}
	@Override
	public void afterTextChanged(Editable s) {

		// Runs for either box and picks the limit by flag: 50 for name, 20 for phone, 200 for
		// address; flags 12 and 17 are not capped here. Example: a 55-character name becomes its
		// first 50, with the cursor at 50. The inner setText fires this method again, but the
		// length is then within the cap, so it stops.
		switch(userInfo.getFlags()){
		//姓名
		case 10:
			String str = inputEdit.getText().toString().trim();
			if(str.length() > 50){
				inputEdit.setText(str.substring(0, 50));
				inputEdit.setSelection(50);
			}
			break;
		case 11:
			String str2 = inputEdit.getText().toString().trim();
			if(str2.length() > 20){
				inputEdit.setText(str2.substring(0, 20));
				inputEdit.setSelection(20);
			}
			break;
		case 13 :
			String str1 = companyAddrEdit.getText().toString().trim();
			if(str1.length() > 200){
				companyAddrEdit.setText(str1.substring(0, 200));
				companyAddrEdit.setSelection(200);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish(): no enter animation, and the closing screen leaves with
		// fade_down.
		overridePendingTransition(0, R.anim.fade_down);
	}
}
