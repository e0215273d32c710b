/*
 * Shows and edits the settings of one alarm-host defence zone. The zone is identified by the alarm
 * device serial from AppConfig and the zone id passed in the launching intent. onCreate asks the
 * presenter to load the zone detail, and the View2 callbacks then drive the screen:
 * showLoadingState switches between loading, content and failure panels, and showDefendArea fills
 * the labels and keeps the response in defendArea. Row taps open selector screens with request
 * codes whose results are folded back into defendArea in onActivityResult. The bypass switch goes
 * through the presenter and is finished by updateBypassStatus or showBypassError, while
 * linked-camera changes arrive as EventBus events.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.pre.http.bean.device.transmission.alarmhost.GetDefendAreaDetailResp;
import com.videogo.util.AppConfig;
import com.videogo.util.Utils;
import com.videogo.widget.GroupLayout;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

import de.greenrobot.event.EventBus;

public class DefendSettingActivity extends BaseActivity implements DefendSettingActivityContract.View2 {

    @Bind(R.id.title)
    TitleBar mTitleBar;
    @Bind(R.id.detector_type)
    TextView mDetectorType;
    @Bind(R.id.enter_delaytime)
    TextView mEnterDelaytime;
    @Bind(R.id.enter_delaytime_layout)
    GroupLayout mEnterDelaytimeLayout;
    @Bind(R.id.exit_delaytime)
    TextView mExitDelaytime;
    @Bind(R.id.exit_delaytime_layout)
    GroupLayout mExitDelaytimeLayout;
    @Bind(R.id.defend_bypass)
    TextView mDefendBypass;
    @Bind(R.id.defend_name)
    TextView mDefendName;
    @Bind(R.id.defend_type)
    TextView mDefendType;
    @Bind(R.id.ipc_name_tv)
    TextView mIpcNameTv;
    @Bind(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @Bind(R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @Bind(R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @Bind(R.id.main_content_layout)
    ScrollView mMainContentLayout;
    @Bind(R.id.bypass_layout)
    RelativeLayout mBypassLayout;
    @Bind(R.id.defend_bypass_loading)
    ProgressBar mDefendBypassLoading;

    /**
     * Last detail passed to showDefendArea, then edited locally; it is null until that call. Most
     * click branches, onActivityResult and the event handler read it.
     */
    private GetDefendAreaDetailResp defendArea;
    /**
     * Read from AppConfig rather than from the intent.
     */
    private String deviceSerial;            //设备序列号
    /**
     * Zone id from EXTRA_DEFEND_ID. It is sent with every presenter call and passed to each child
     * screen.
     */
    private int defendId;                        //防区id
    /**
     * Name from the launching intent; it is only passed on to the camera binding screen, while
     * name edits update defendArea instead.
     */
    private String defendName;
    /**
     * Set once a bypass change succeeds; it makes onBackPressed return result code 5 to the
     * caller.
     */
    private boolean bypassChanged = false;
    private DefendSettingPresenter presenter;

    /**
     * setContentView must precede ButterKnife.bind, and bind must precede the title bar calls,
     * since the fields are only filled by bind. The launching intent must carry extras, because
     * getExtras is dereferenced directly. A missing id key yields 0 from getInt.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_settings);
        ButterKnife.bind(this);
        // Undone in onDestroy; it lets onEventMainThread receive linked-camera changes.
        EventBus.getDefault().register(this);
        mTitleBar.setTitle(R.string.setting);
        mTitleBar.addBackButton(new DefendSettingBackListener(this));
        Bundle bundle = getIntent().getExtras();
        deviceSerial = AppConfig.getInstance().getAlarmDeviceSerial();
        defendId = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
        defendName = bundle.getString("com.videogo.EXTRA_DEFEND_NAME");

        presenter = new DefendSettingPresenter(this);
        presenter.loadDefendAreaDetail(deviceSerial, defendId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Result 5 is only set after updateBypassStatus has run; otherwise the caller gets the
     * activity's default result.
     */
    @Override
    public void onBackPressed() {
        if (bypassChanged) {
            setResult(5);
        }
        super.onBackPressed();
    }

    /**
     * One handler serves all eight bound ids. A fresh bundle is made per click and filled only by
     * the branch that needs it. Every branch except refresh reads defendArea, so they depend on a
     * detail having been shown first.
     */
    @OnClick({R.id.refresh_loading_tv, R.id.device_info_layout, R.id.defend_type_layout, R.id.detector_type_layout, R.id.enter_delaytime_layout, R.id.exit_delaytime_layout, R.id.defend_bypass, R.id.connect_ipc_layout})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.refresh_loading_tv://刷新
                // Retries the same load onCreate started.
                presenter.loadDefendAreaDetail(deviceSerial, defendId);
                break;

            case R.id.device_info_layout://修改防区名称
                Intent intent = new Intent(DefendSettingActivity.this, ModifyDefendNameActivity.class);
                intent.putExtra("com.videogo.EXTRA_DEFEND_ID", defendId);
                intent.putExtra("com.videogo.EXTRA_DEFEND_NAME", defendArea.getZoneName());
                // Request code 5 routes the result to the name case in onActivityResult.
                startActivityForResult(intent, 5);
                break;

            case R.id.defend_type_layout://防区类型
                // The same selector screen serves zone type (EXTRA_DEFEND_TYPE 0, request 2) and
                // detector type (EXTRA_DEFEND_TYPE 1, request 3). The current value from
                // defendArea goes along as EXTRA_DEFEND_TYPE_ID.
                bundle.putInt("com.videogo.EXTRA_DEFEND_TYPE", 0);
                bundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                bundle.putString("com.videogo.EXTRA_DEFEND_TYPE_ID", defendArea.getZoneType());
                startActivityForResult(new Intent(this, DetOrDefTypeSelectActivity.class).putExtras(bundle), 2);
                break;

            case R.id.detector_type_layout://传感器类型
                bundle.putInt("com.videogo.EXTRA_DEFEND_TYPE", 1);
                bundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                bundle.putString("com.videogo.EXTRA_DEFEND_TYPE_ID", defendArea.getDetectorType());
                startActivityForResult(new Intent(this, DetOrDefTypeSelectActivity.class).putExtras(bundle), 3);
                break;

            case R.id.enter_delaytime_layout://进入延时
                // The delay screen is shared too: type 0 with request 0 for entry delay, and type
                // 1 with request 1 for exit delay. The current delay from defendArea is passed
                // along.
                bundle.putInt("com.videogo.EXTRA_DELAY_TIME_TYPE", 0);
                bundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                bundle.putInt("com.videogo.EXTRA_DELAY_TIME", defendArea.getInDelay());
                startActivityForResult(new Intent(this, DelayTimeSelectActivity.class).putExtras(bundle), 0);
                break;

            case R.id.exit_delaytime_layout://退出延时
                bundle.putInt("com.videogo.EXTRA_DELAY_TIME_TYPE", 1);
                bundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                bundle.putInt("com.videogo.EXTRA_DELAY_TIME", defendArea.getOutDelay());
                startActivityForResult(new Intent(this, DelayTimeSelectActivity.class).putExtras(bundle), 1);
                break;

            case R.id.defend_bypass://bypass
                // Requests the opposite of the current status: 0 asks for 1, and anything else
                // asks for 0. defendArea is not changed here; it only changes in
                // updateBypassStatus.
                if (defendArea.getBypassStatus() == 0) {
                    presenter.setAreaByPassState(deviceSerial, defendId, 1);
                } else {
                    presenter.setAreaByPassState(deviceSerial, defendId, 0);
                }
                // The switch is swapped for a spinner until updateBypassStatus or showBypassError
                // swaps them back.
                mDefendBypass.setVisibility(View.GONE);
                mDefendBypassLoading.setVisibility(View.VISIBLE);
                break;

            case R.id.connect_ipc_layout://关联防区摄像头
                // No result is requested here; linked-camera changes reach this screen only
                // through onEventMainThread.
                Intent intent2 = new Intent(DefendSettingActivity.this, DetectorBindCameraActivity.class);
                bundle.putInt("com.videogo.EXTRA_DEFEND_ID", defendId);
                bundle.putString("com.videogo.EXTRA_DEFEND_NAME", defendName);
                bundle.putString("com.videogo.EXTRA_DEVICE_SERIAL", defendArea.getChanSerialNum());
                bundle.putInt("com.videogo.EXTRA_CHANNEL_NO", defendArea.getLinkChanIdx());
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * 0 shows the loading panel, 1 shows the content, and 2 shows the failure panel; any other
     * value leaves visibility unchanged.
     */
    @Override
    public final void showLoadingState(int state) {
        switch (state) {
            case 0:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            case 1:
                mMainContentLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                break;
            case 2:
                mMainContentLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Writes the status into defendArea first, so that the drawable choice and the next toggle in
     * onClick both read the new value. For example, status 1 picks autologin_on, and the next tap
     * then asks for 0.
     */
    @Override
    public final void updateBypassStatus(int status) {
        defendArea.setBypassStatus(status);
        mDefendBypass.setBackgroundResource(defendArea.getBypassStatus() == 0 ? R.drawable.autologin_off : R.drawable.autologin_on);

        bypassChanged = true;
        mDefendBypass.setVisibility(View.VISIBLE);
        mDefendBypassLoading.setVisibility(View.GONE);
    }

    /**
     * Status 0 selects host_bypass_reset_fail and any other value selects host_bypass_fail.
     * defendArea keeps its old status, so the switch image stays as it was.
     */
    @Override
    public final void showBypassError(int status) {
        if (0 == status) {
            showMessage(getResources().getString(R.string.host_bypass_reset_fail));
        } else {
            showMessage(getResources().getString(R.string.host_bypass_fail));
        }

        mDefendBypass.setVisibility(View.VISIBLE);
        mDefendBypassLoading.setVisibility(View.GONE);
    }

    /**
     * The result code is not checked: any returned intent is applied, and null data returns early
     * before getExtras is called. A zone type change reloads the whole detail, which also reruns
     * the delay-row visibility in showDefendArea. The other cases patch defendArea and one label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle bundle;
        int delaytime;
        if (data == null) {
            return;
        }
        bundle = data.getExtras();
        switch (requestCode) {
            case 2://防区类型选择
                presenter.loadDefendAreaDetail(deviceSerial, defendId);
                break;
            case 3://传感器类型选择
                // Stored locally so a later detector_type_layout tap passes the new type back to
                // the selector.
                String detectorType = bundle.getString("com.videogo.EXTRA_CALLBACK_DEFEND_TYPE");
                defendArea.setDetectorType(detectorType);
                mDetectorType.setText(detectorTypeLabel(detectorType));
                break;
            case 0://进入延时
                delaytime = bundle.getInt("com.videogo.EXTRA_CALLBACK_DELAY_TIME");
                defendArea.setInDelay(delaytime);
                mEnterDelaytime.setText(Utils.formatDelayTime(delaytime));
                break;
            case 1://退出延时
                delaytime = bundle.getInt("com.videogo.EXTRA_CALLBACK_DELAY_TIME");
                defendArea.setOutDelay(delaytime);
                mExitDelaytime.setText(Utils.formatDelayTime(delaytime));
                break;
            case 5://修改防区名称
                String name = bundle.getString("com.videogo.EXTRA_DEFEND_NAME");
                defendArea.setZoneName(name);
                mDefendName.setText(name);
                showToast(R.string.account_modify_update_success);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the response for later edits, then fills every row from it. Switching on a null zone
     * type throws NullPointerException, and an unrecognised string leaves the type label text
     * null.
     */
    @Override
    public final void showDefendArea(GetDefendAreaDetailResp defendArea) {
        this.defendArea = defendArea;
        mDefendName.setText(defendArea.getZoneName());
        String defendType = defendArea.getZoneType();
        String typeStr = null;
        switch (defendType) {
            case "instantZone":
                typeStr = getResources().getString(R.string.hostdef_instant_zone);
                break;
            case "24hourAudibleZone":
                typeStr = getResources().getString(R.string.hostdef_24hour_audible_zone);
                break;
            case "delayZone":
                typeStr = getResources().getString(R.string.hostdef_delay_zone);
                break;
            case "interiorWithDelayZone":
                typeStr = getResources().getString(R.string.hostdef_interior_with_delay_zone);
                break;
            case "keyswitchZone":
                typeStr = getResources().getString(R.string.hostdef_keyswitch_zone);
                break;
            case "supervisedFireZone":
                typeStr = getResources().getString(R.string.hostdef_supervised_fire_zone);
                break;
            case "perimeterZone":
                typeStr = getResources().getString(R.string.hostdef_perimeter_zone);
                break;
            case "24hourSlientZone":
                typeStr = getResources().getString(R.string.hostdef_24hour_slient_zone);
                break;
            case "24hourAuxiliaryAlarmIn":
                typeStr = getResources().getString(R.string.hostdef_24hour_auxiliary_alarmin);
                break;
            case "24hourVibrationAlarmIn":
                typeStr = getResources().getString(R.string.hostdef_24hour_vibration_alarmin);
                break;
            case "disable":
                typeStr = getResources().getString(R.string.hostdef_disable);
                break;
            default:
                break;
        }
        mDefendType.setText(typeStr);
        mDetectorType.setText(detectorTypeLabel(defendArea.getDetectorType()));
        // bypassFlag 0 hides the whole bypass row; otherwise the switch image follows
        // bypassStatus, 0 giving autologin_off.
        mBypassLayout.setVisibility(defendArea.getBypassFlag() == 0 ? View.GONE : View.VISIBLE);
        mDefendBypass.setBackgroundResource(defendArea.getBypassStatus() == 0 ? R.drawable.autologin_off : R.drawable.autologin_on);
        // Looks up the linked camera by its serial and channel; when none is found, the name is
        // blanked.
        CameraInfoEx cameraInfoEx = CameraInfoManager.getInstance().getCameraInfoEx(defendArea.getChanSerialNum(), defendArea.getLinkChanIdx());
        if (cameraInfoEx == null) {
            mIpcNameTv.setText("");
        } else {
            mIpcNameTv.setText(cameraInfoEx.getName());
        }

        // Delay rows exist only for delayZone. For example, a zone type of instantZone hides both
        // rows, while delayZone shows them with inDelay and outDelay formatted by
        // Utils.formatDelayTime.
        if (!defendArea.getZoneType().equals("delayZone")) {//隐藏进入延时和退出延时
            mEnterDelaytimeLayout.setVisibility(View.GONE);
            mExitDelaytimeLayout.setVisibility(View.GONE);
        } else {
            mEnterDelaytimeLayout.setVisibility(View.VISIBLE);
            mExitDelaytimeLayout.setVisibility(View.VISIBLE);
            mEnterDelaytime.setText(Utils.formatDelayTime(defendArea.getInDelay()));
            mExitDelaytime.setText(Utils.formatDelayTime(defendArea.getOutDelay()));
        }
    }

    /**
     * EventBus delivers this on the main thread by its onEventMainThread naming convention. The
     * event reuses DefendInfo: status carries the channel number, name carries the camera serial,
     * and id 0 means no camera. Only defendArea and the label change here; nothing is sent to the
     * presenter.
     */
    public void onEventMainThread(DefendInfo defendInfo) {
        int channelNo = defendInfo.getStatus();
        String serial = defendInfo.getName();
        if (defendInfo.getId() == 0) {
            //选择“无”
            defendArea.setLinkChanIdx(0);
            defendArea.setChanSerialNum(null);
            mIpcNameTv.setText("");
        } else {
            defendArea.setLinkChanIdx(channelNo);
            defendArea.setChanSerialNum(serial);
            CameraInfoEx cameraInfoEx = CameraInfoManager.getInstance().getCameraInfoEx(serial, channelNo);
            mIpcNameTv.setText(cameraInfoEx.getName());
        }
    }

    /**
     * Maps a detector type string to its label. An unrecognised string returns null, and a null
     * one throws NullPointerException from the switch.
     */
    private String detectorTypeLabel(String detectorType) {
        String typeStr = null;
        switch (detectorType) {
            case "panicButton":
                typeStr = getResources().getString(R.string.hostdet_panic_button);
                break;
            case "magneticContact":
                typeStr = getResources().getString(R.string.hostdet_magnetic_contact);
                break;
            case "smokeDetector":
                typeStr = getResources().getString(R.string.hostdet_smoke_detector);
                break;
            case "activeInfraredDetector":
                typeStr = getResources().getString(R.string.hostdet_active_infrared_detector);
                break;
            case "passiveInfraredDetector":
                typeStr = getResources().getString(R.string.hostdet_passive_infrared_detector);
                break;
            case "glassBreakDetector":
                typeStr = getResources().getString(R.string.hostdet_glass_break_detector);
                break;
            case "vibrationDetector":
                typeStr = getResources().getString(R.string.hostdet_vibration_detector);
                break;
            case "dualTechnologyPirDetector":
                typeStr = getResources().getString(R.string.hostdet_dual_technology_pir_detector);
                break;
            case "tripleTechnologyPirDetector":
                typeStr = getResources().getString(R.string.hostdet_triple_technology_pir_detector);
                break;
            case "humidityDetector":
                typeStr = getResources().getString(R.string.hostdet_humidity_detector);
                break;
            case "temperatureDetector":
                typeStr = getResources().getString(R.string.hostdet_temperature_detector);
                break;
            case "combustibleGasDetector":
                typeStr = getResources().getString(R.string.hostdet_combustible_gas_detector);
                break;
            case "otherDetector":
                typeStr = getResources().getString(R.string.hostdet_other_detector);
                break;
            default:
                break;
        }
        return typeStr;
    }
}
