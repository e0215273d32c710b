/*
 * Shows the settings screen for the current alarm host device and forwards user actions to a
 * presenter. onCreate binds views, builds the title bar and reads the current device id from
 * AppConfig. If the device is online it asks the presenter to load the voice prompt state;
 * otherwise it shows the offline notice. The presenter reports back through the view methods:
 * setViewState and showLoadFailed switch between the loading, failed and content panels, and
 * showVoiceState stores the response that the voice button's click later reads. onDeviceDeleted
 * and onDeleteFailed handle the outcomes of a deletion.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetVoiceStateResp;
import com.videogo.util.AppConfig;
import com.videogo.util.Utils;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.ModifyDeviceNameActivity;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

public class AlarmHostSettingActivity extends BaseActivity implements AlarmHostSettingActivityContract.AlarmHostSettingView {

    @Bind(R.id.title_bar)
    TitleBar mTitleBar;
    @Bind(R.id.alarmhost_name)
    TextView mAlarmhostName;
    @Bind(R.id.voice_prompt_btn)
    Button mVoicePromptBtn;
    @Bind(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @Bind(R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @Bind(R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @Bind(R.id.main_content_layout)
    LinearLayout mMainContentLayout;
    @Bind(R.id.not_online_layout)
    TextView mNotOnlineLayout;
    @Bind(R.id.voice_prompt_layout)
    GroupLayout mVoicePromptLayout;

    /**
     * Set once in onCreate and passed to the presenter when the voice prompt is toggled.
     */
    String deviceId;
    @Bind(R.id.device_image)
    ImageView mDeviceImage;

    private DeviceInfoEx deviceInfo;
    /**
     * Null until showVoiceState runs, and the voice_prompt_btn click reads it.
     */
    private GetVoiceStateResp voiceState;

    AlarmHostSettingActivityContract.AlarmHostSettingPresenterApi presenter = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarmhost_setting);
        // Binding has to follow setContentView so the views exist, and it has to precede every use
        // of the @Bind fields below.
        ButterKnife.bind(this);

        presenter = new AlarmHostSettingPresenter(this);

        mTitleBar.setTitle(R.string.setting);
        mTitleBar.addBackButton(new AlarmHostSettingBackClickListener(this));
        TextView delText = new TextView(this);
        delText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        delText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        delText.setTextColor(getResources().getColorStateList(R.color.next_step_selector));
        delText.setText(R.string.tab_more);
        delText.setPadding(0, 0, Utils.dip2px(this, 15), 0);
        // The right-hand text gets a 15dp right padding converted to pixels; its click goes to a
        // separate listener that receives only this activity.
        mTitleBar.addRightView(delText);
        delText.setOnClickListener(new AlarmHostSettingDeleteClickListener(this));

        deviceId = AppConfig.getInstance().getCurrentDeviceId();
        deviceInfo = DeviceManager.getInstance().getDeviceInfoExById(deviceId);
        // deviceInfo is used without a null check, so DeviceManager must know the current device
        // id. When the device is offline, no load is requested and the voice prompt group is
        // hidden.
        if (deviceInfo.isOnline()) {
            presenter.loadState(AppConfig.getInstance().getCurrentDeviceId());
        } else {
            mNotOnlineLayout.setVisibility(View.VISIBLE);
            mVoicePromptLayout.setVisibility(View.GONE);
        }
        mAlarmhostName.setText(deviceInfo.getName());
    }

    @Override
    public void setViewState(int viewState){
        // Values other than 0, 1 and 2 leave all four panels as they were.
        switch (viewState) {
            case 0: // loading
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            case 1: // loaded
                mMainContentLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            case 2: // load failed
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onDeviceDeleted() {
        showToast(R.string.detail_del_device_success);
        Intent intent = new Intent(AlarmHostSettingActivity.this, MainTabActivity.class);
        // If MainTabActivity is already in the task, this flag finishes the activities above it
        // and brings it forward; this activity is also finished explicitly below.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AlarmHostSettingActivity.this.finish();
    }

    @Override
    public void onDeleteFailed(int errorCode) {
        // Two codes send the user to another screen and one shows a fixed message. Any other code
        // is shown in a toast together with its number.
        switch (errorCode) {
            case 99997:
                ActivityUtils.routeToLogin(this);
                break;
            case 99991:
                showToast(R.string.alarm_message_del_fail_network_exception);
                break;
            case 106002:
                ActivityUtils.startVerifyHardwareActivity(this, null);
                break;
            default:
                showToastWithCount(R.string.alarm_message_del_fail_txt, errorCode);
                break;
        }
    }


    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_loading_tv: {
                presenter.loadState(AppConfig.getInstance().getCurrentDeviceId());
            }
            break;

            case R.id.device_info_layout: {
                Intent intent = new Intent(this, ModifyDeviceNameActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceId());
                startActivityForResult(intent, 0);
            }
            break;

            case R.id.voice_prompt_btn: {
                // The state is flipped: soundStatus 0 sends 1, and any other value, for example 1
                // or 2, sends 0. voiceState is not updated here, so the button image stays the
                // same until showVoiceState is called again.
                int soundStatus = voiceState.soundStatus == 0 ? 1 : 0;
                presenter.setSoundStatus(deviceId, soundStatus);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void showVoiceState(GetVoiceStateResp voiceState) {
        this.voiceState = voiceState;
        // Once the button is hidden because soundEnable is 0, no code in this class makes it
        // visible again.
        if (this.voiceState.soundEnable == 0) {
            mVoicePromptBtn.setVisibility(View.GONE);
        } else {
            mVoicePromptBtn.setBackgroundResource(this.voiceState.soundStatus == 0 ? R.drawable.autologin_off : R.drawable.autologin_on);
        }
    }

    @Override
    public void showLoadFailed() {
        setViewState(2);
    }
}
