/*
 * Lets the user choose a short, long or silent alarm tone for a device and save it. onCreate loads
 * the device from the "serialno" extra, copies its alarm sound mode into warningTone and ticks the
 * matching box. Clicking a row or its box sets warningTone to 0, 1 or 2 and ticks again.
 * saveWarningTone shows a wait dialog and starts WarningToneSaveThread. ToneMessageHandler
 * receives messages 1002 and 1001, which sendHandlerMessage posts. 1002 confirms success and
 * closes the screen; 1001 maps the error in arg1 to a screen or toast. Both outcomes start
 * WarningToneUpdateThread through syncDeviceState.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.videogo.device.DeviceInfoEx;
import com.videogo.main.RootActivity;
import com.videogo.stat.HikStat;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.util.ActivityUtils;

public class DeviceDefenceWarningToneActivity extends RootActivity implements View.OnClickListener {

	DeviceInfoEx deviceInfo;
	/**
	 * Default used when no device is found. Otherwise it is replaced by deviceInfo.getAlarmSoundMode().
	 */
	int warningTone = 1;
	com.videogo.util.ClickSoundPlayer mSoundPlayer = null;
	private TitleBar titleBar;
    /**
     * Indexed by tone value, matching warningTone: 0 is short, 1 long and 2 silent.
     */
    private CheckBox[] toneCheckboxes = null;
    com.videogo.widget.WaitDialog progressDialog2 = null;
    /**
     * Created only when a device exists, so sendHandlerMessage does nothing otherwise.
     */
    Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_warningtone_setting);

		titleBar = (TitleBar)findViewById(R.id.title_bar);

		toneCheckboxes = new CheckBox[3];
        toneCheckboxes[0] = (CheckBox)findViewById(R.id.short_warningtone_onoff);
        toneCheckboxes[1] = (CheckBox)findViewById(R.id.long_warningtone_onoff);
        toneCheckboxes[2] = (CheckBox)findViewById(R.id.silent_warningtone_onoff);
        progressDialog2 = new com.videogo.widget.WaitDialog(this);

        progressDialog2.setCancelable(false);

        Intent intent = getIntent();
        if (intent != null) {
        	com.videogo.device.DeviceManager dm  = com.videogo.device.DeviceManager.getInstance();
        	deviceInfo = dm.getDeviceInfoEx(intent.getStringExtra("serialno"));
        }


        if(deviceInfo == null) {
        	LogUtil.errorLog("DeviceDefenceWarningToneActivity", "mDeviceInfoEx null");
        	// No return follows finish, so the title bar and boxes are still set up. warningTone
        	// keeps its default of 1 and handler stays null.
        	this.finish();
        } else {
        	warningTone = deviceInfo.getAlarmSoundMode() ;
        	// Built with no arguments on the main thread, the handler uses that thread's looper,
        	// so handleMessage can touch views and dialogs.
        	handler = new ToneMessageHandler();
        	mSoundPlayer = com.videogo.util.ClickSoundPlayer.getInstance(getApplication());
        }

        titleBar.setTitle(R.string.choose_sound_model);
        titleBar.addBackButton(new WarningToneBackListener(this));
        titleBar.addRightButton(R.drawable.common_title_confirm_selector, new WarningToneClickListener(this));

        updateCheckboxes();

        for (int i = 0; i<toneCheckboxes.length; i++) {
        	toneCheckboxes[i].setOnClickListener(this);
        }

        LinearLayout shortWarn = (LinearLayout) findViewById(R.id.short_warningtone_lr);
        shortWarn.setOnClickListener(this);

        LinearLayout longWarn = (LinearLayout) findViewById(R.id.long_warningtone_lr);
        longWarn.setOnClickListener(this);

        LinearLayout silentWarn = (LinearLayout) findViewById(R.id.silent_warningtone_lr);
        silentWarn.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSoundPlayer != null) {
			mSoundPlayer.release();
		}
	}

	private void updateCheckboxes() {

		for(int i = 0; i<toneCheckboxes.length; i++){
			// Exactly one box is ticked when warningTone is 0, 1 or 2. A value outside that range,
			// such as 3 from the device, leaves all three boxes clear.
			if (i == warningTone ) {
				toneCheckboxes[i].setChecked(true);
			} else {
				toneCheckboxes[i].setChecked(false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.short_warningtone_lr:
		case R.id.short_warningtone_onoff:
			LogUtil.debugLog("DeviceDefenceWarningToneActivity", "short_warningtone_lr");
            HikStat.onEvent(this, com.videogo.stat.HikAction.DD_remindMode);
            warningTone = 0;
			break;
		case R.id.long_warningtone_lr:
		case R.id.long_warningtone_onoff:
			LogUtil.debugLog("DeviceDefenceWarningToneActivity", "long_warningtone_onoff");
            HikStat.onEvent(this, com.videogo.stat.HikAction.DD_soundMode);
            warningTone = 1;
			break;
		case R.id.silent_warningtone_lr:
		case R.id.silent_warningtone_onoff:
			LogUtil.debugLog("DeviceDefenceWarningToneActivity", "silent_warningtone_onoff");
            HikStat.onEvent(this, com.videogo.stat.HikAction.DD_muteMode);
            warningTone = 2;
			break;
		}
		// Runs for any clicked view. An unmatched id leaves warningTone and the boxes unchanged.
		updateCheckboxes();
	}

	/**
	 * Posts a result message to the handler, if one exists.
	 */
	void sendHandlerMessage(int what, int arg1) {
		if (handler != null) {
			Message message = handler.obtainMessage();
			message.what = what;
			message.arg1 = arg1;
			message.arg2 = 0;
			handler.sendMessage(message);
		}
	}

	void saveWarningTone() {
		// Without a network, no dialog is shown and no thread is started, so nothing is sent.
		if (!ConnectionDetector.isNetworkAvailable(this)) {
			showToast(R.string.offline_warn_text);
		} else {
			progressDialog2.show();
			new WarningToneSaveThread(this).start();
		}
	}

	final class ToneMessageHandler extends Handler {

		@Override
		public final void handleMessage(Message message) {

			switch(message.what) {
			case 1002:
				progressDialog2.dismiss();
				showToast(R.string.detail_modify_success);
				// Success is synced with error code 0. The failure branch passes arg1 instead.
				syncDeviceState(deviceInfo, 0);
				finish();
				break;

			case 1001:
				progressDialog2.dismiss();
				switch(message.arg1) {
    				// Codes 380128 and 106002 both open the hardware verify screen. Any unlisted
    				// code, such as 5000, shows the failure text with that code.
    				case 380128:
    				case 106002:
    					ActivityUtils.startVerifyHardwareActivity(DeviceDefenceWarningToneActivity.this, null);
    					break;
                    case 99997:
                        ActivityUtils.routeToLogin(DeviceDefenceWarningToneActivity.this);
    					break;
                    case 380121:
        				// Sets the device status to 0 before showing the not-online toast.
        				deviceInfo.setStatus(0);
						showToast(R.string.cameradetail_close_fail_not_online);
                    	break;
					default:
						showToastWithCount(R.string.detail_modify_fail, message.arg1);
						break;
				}
				syncDeviceState(deviceInfo, message.arg1);
				break;
			default:
				break;
			}
		}
	}

	private void syncDeviceState(final DeviceInfoEx deviceInfo, int errorCode) {
		//同步状态
		new WarningToneUpdateThread(this, deviceInfo, errorCode).start();
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.fade_down);
	}

}
