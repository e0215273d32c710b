/*
 * Screen that links an alarm zone to one camera, driven by the state field and a single operate
 * button. onCreate reads the zone id, name, channel and camera serial from the intent. Channel 0
 * means nothing is bound, so loadCameras turns CameraInfoManager's list into ConnectCameraItems
 * and shows the selection state; any other channel shows the bound camera. Depending on state,
 * onClick opens an unbind confirmation dialog, asks the presenter to bind selectedItem, or closes.
 * The presenter answers through the contract callbacks, which switch state and post DefendInfo
 * events on EventBus, with 1 for bound and 0 for unbound.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.restful.bean.resp.BindCameraItem;
import com.videogo.restful.bean.resp.ConnectCameraItem;
import com.videogo.util.Utils;
import com.videogo.widget.TitleBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.pre.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 探测器绑定设备
 *
 */
public class DetectorBindCameraActivity extends BaseActivity implements View.OnClickListener, DetectorBindCameraActivityContract.DetectorBindCameraView {

    /**
     * Taken in onCreate from AppConfig's alarm device serial, not from the intent, and sent as the
     * first argument of the bind request.
     */
    String userId;// 用户ID
    /**
     * Zone id from the intent; getInt yields 0 when the extra is missing. It is sent with the bind
     * request and in every DefendInfo event this class posts.
     */
    int defendId;// 防区ID

    /**
     * 布防设备绑定的摄像头列表
     */
    private ArrayList<BindCameraItem> bindCameraItems = null;
    private ImageView probeImage;// 探测设备图标
    ImageView linkImage;// 关联图标
    private ImageView notOnlineBgImage;// 离线图片
    private TextView probeNameText;// 防区名称
    TextView deviceNameText;// 设备名称
    private TextView infoText;// 提示说明
    private LinearLayout devicesLayout;// 设备列表
    Button operateButton;// 绑定/解绑 click event

    // 选中
    View selectedDeviceLayout;
    View selectedDeviceAnim;
    ImageView selectedDeviceImage;
    ImageView deviceImage;// 设备图标
    TextView selectedNameAnim;

    // 未选中
    View unSelectedDeviceLayout;
    ImageView unSelectedDeviceImage;
    ImageView deviceBgImage;// 设备图标背景
    TextView unSelectedNameAnim;
    private ImageView linkSuccessImage;
    private TitleBar titleBar;// 标题栏

    /**
     * 摄像头列表
     **/
    List<ConnectCameraItem> connectCameraItems;
    /**
     * 摄像头信息
     **/
    DeviceInfoEx deviceInfo = null;
    com.videogo.device.DeviceModel deviceManager = null;
    /**
     * 选中的摄像机
     **/
    ConnectCameraItem selectedItem = null;

    /**
     * 2：已绑定，3：选择摄像头绑定，9：绑定成功
     **/
    private int state = 0;

    /**
     * The three values showState and onClick switch on. state stays 0 only until onCreate's first
     * showState call, and with any other value the operate button does nothing.
     */
    private static final int STATE_BIND_CAMERA = 9;// 防区绑定摄像头成功
    private static final int STATE_LOAD_CAMERA = 2;// 防区已绑定摄像头时，加载已绑定摄像头
    private static final int STATE_BINDING_CAMERA = 3;// 绑定摄像头

    /** 摄像头的通道号 **/
    private int channelNo = -1;
    /** 当前绑定摄像头的序列号 **/
    private String deviceSerial;
    /** 防区名称 **/
    private String defendName;
    /**
     * Built in onCreate after the first showState call, which never touches it; only onClick uses
     * it.
     */
    DetectorBindCameraPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.detector_bind_camera_page);
        // EventBus 2 refuses to register an object that has no onEvent method, so the empty
        // DefendInfo handler keeps this call working. This activity also receives the DefendInfo
        // events it posts itself and ignores them.
        EventBus.getDefault().register(this);

        probeImage = (ImageView) findViewById(R.id.imgProbeDevice);
        linkImage = (ImageView) findViewById(R.id.imgLink);
        deviceBgImage = (ImageView) findViewById(R.id.imgDeviceBg);
        deviceImage = (ImageView) findViewById(R.id.imgDevice);
        notOnlineBgImage = (ImageView) findViewById(R.id.imgNotOnlineBg);
        probeNameText = (TextView) findViewById(R.id.tvProbeName);
        deviceNameText = (TextView) findViewById(R.id.tvDeviceName);
        infoText = (TextView) findViewById(R.id.tvInfo);
        devicesLayout = (LinearLayout) findViewById(R.id.llyDevices);
        operateButton = (Button) findViewById(R.id.btnOperate);

        // 选中
        selectedDeviceLayout = findViewById(R.id.selectedDeviceLly);
        selectedDeviceAnim = findViewById(R.id.selectedDeviceAnim);
        selectedDeviceImage = (ImageView) findViewById(R.id.imgSelectedDevice);
        selectedNameAnim = (TextView) findViewById(R.id.tvDeviceNameAnim);

        // 未选中
        unSelectedDeviceLayout = findViewById(R.id.unSelectedDeviceAnim);
        unSelectedDeviceImage = (ImageView) findViewById(R.id.imgUnSelectedDevice);
        unSelectedNameAnim = (TextView) findViewById(R.id.tvUnSelectedNameAnim);

        linkSuccessImage = (ImageView) findViewById(R.id.link_success);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.connect_bind_camera);
        titleBar.addBackButton(new DetectorBindBackListener(this));

        // 防区ID
        Bundle extras = getIntent().getExtras();
        defendId = extras.getInt("com.videogo.EXTRA_DEFEND_ID");
        userId = com.videogo.util.AppConfig.getInstance().getAlarmDeviceSerial();
        // 防区名称
        defendName = extras.getString("com.videogo.EXTRA_DEFEND_NAME");
        // 通道号
        channelNo = extras.getInt("com.videogo.EXTRA_CHANNEL_NO", 0);
        // 摄像头序列号
        deviceSerial = extras.getString("com.videogo.EXTRA_DEVICE_SERIAL");

        // Channel 0, which is also the default when the extra is absent, counts as no camera
        // bound, so the selectable list is built. Any other number shows the camera found by
        // deviceSerial plus channelNo.
        if (channelNo == 0) {

            loadCameras();
        } else {

            showState(STATE_LOAD_CAMERA);
        }

        presenter = new DetectorBindCameraPresenter(this);
        probeNameText.setText(defendName);

    }

    // EventBus 事件订阅，无处理
    public void onEvent(DefendInfo messageEvent) {
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 显示状态界面
     *
     * @param showState 状态
     */
    private void showState(int showState) {
        // Stored before the views change, so onClick later dispatches on the screen that is
        // actually shown.
        state = showState;

        switch (state) {

            case STATE_LOAD_CAMERA: // 防区已经有绑定的摄像头，直接加载数据

                operateButton.setText(getResources().getString(R.string.host_cancel_connect));
                infoText.setVisibility(View.GONE);
                // Looks the bound camera up locally by serial and channel. Null means it is no
                // longer in the camera list, so a camera-deleted label replaces the name while the
                // icon stays the same.
                CameraInfoEx cameraInfo = com.videogo.camera.CameraInfoManager.getInstance().getCameraInfoEx(deviceSerial, channelNo);

                if (cameraInfo == null) {
                    deviceImage.setImageResource(R.drawable.device_other);
                    deviceNameText.setText(R.string.host_camera_delete);
                } else {
                    deviceImage.setImageResource(R.drawable.device_other);
                    deviceNameText.setText(cameraInfo.getCameraName());
                }

                deviceNameText.setVisibility(View.VISIBLE);
                operateButton.setVisibility(View.VISIBLE);

                // Clearing and hiding the list leaves only the bound camera on screen; the
                // selection state rebuilds the list.
                devicesLayout.removeAllViews();
                devicesLayout.setVisibility(View.GONE);
                linkImage.setImageResource(R.drawable.link);
                break;
            case STATE_BINDING_CAMERA: // 显示摄像头列表

                infoText.setText(R.string.connect_camera);
                infoText.setVisibility(View.VISIBLE);
                deviceImage.setImageResource(R.drawable.no_a1);
                deviceBgImage.setVisibility(View.INVISIBLE);
                deviceNameText.setVisibility(View.GONE);
                linkImage.setImageResource(R.drawable.link_account);
                operateButton.setText(R.string.add_device_linktext1);
                operateButton.setVisibility(View.VISIBLE);
                operateButton.setEnabled(false);

                // When connectCameraItems is null or empty, refreshDeviceList returns at once, so
                // the layout keeps whatever children it had and is still made visible.
                refreshDeviceList();
                devicesLayout.setVisibility(View.VISIBLE);

                break;
            case STATE_BIND_CAMERA:// 绑定成功状态
                operateButton.setText(getResources().getString(R.string.complete_txt));
                infoText.setVisibility(View.GONE);
                linkImage.setImageResource(R.drawable.link);

                com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(selectedItem.getDeviceSubSerial()).getDeviceModel();
                deviceImage.setImageResource(R.drawable.device_other);

                // selectedItem must be set before this state is shown; its camera name replaces
                // the one shown before.
                deviceNameText.setText(selectedItem.getCameraName());

                deviceNameText.setVisibility(View.VISIBLE);
                operateButton.setVisibility(View.VISIBLE);

                devicesLayout.removeAllViews();
                devicesLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 绑定列表刷新
     */
    @SuppressLint("NewApi")
    final void refreshDeviceList() {
        if (connectCameraItems == null || connectCameraItems.size() == 0)
            return;

        devicesLayout.removeAllViews();

        int deviceSize = connectCameraItems.size();
        for (int i = 0; i < deviceSize; i++) {
            DeviceInfoEx deviceInfo = com.videogo.device.DeviceManager.getInstance()
                    .getDeviceInfoEx(connectCameraItems.get(i).getDeviceSubSerial());

            // Cameras unknown to DeviceManager get neither a view nor a spacer; the rest of the
            // loop needs deviceInfo for the online check.
            if (null != deviceInfo) {
                deviceInfo.getDeviceModel();
            } else {
                continue;
            }

            View view = LayoutInflater.from(this).inflate(
                    R.layout.connect_camera_item, null);
            // The tag is the index in connectCameraItems, not the child position. With three
            // cameras the children are item 0, spacer, item 1, spacer, item 2, so item 1 sits at
            // child 2 but carries tag 1.
            view.setTag(i);

            devicesLayout.addView(view);
            // A spacer 5dp wide and 1px high follows every entry except the one at the last index.
            if (i < deviceSize - 1) {
                // 间距
                View childView = new View(this);
                childView.setLayoutParams(new ViewGroup.LayoutParams(Utils.dip2px(
                        this, 5.0F), 1));
                devicesLayout.addView(childView);
            }

            ((ImageView) view.findViewById(R.id.imgDevice))
                    .setImageResource(R.drawable.device_other);
            ((TextView) view.findViewById(R.id.tvDeviceName)).
                    setText(connectCameraItems.get(i).getCameraName());

            // Offline cameras show the not-online overlay and get no click listener below, so only
            // online cameras can be picked.
            if (deviceInfo.isOnline()) {
                view.findViewById(R.id.imgNotOnlineBg).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.imgNotOnlineBg).setVisibility(View.VISIBLE);
            }

            if (deviceInfo.isOnline()) {// 在线
                view.setOnClickListener(new CameraItemClickListener(this));
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 绑定/解绑
            case R.id.btnOperate:
                switch (state) {
                    case STATE_LOAD_CAMERA:// 已绑定状态 【取消绑定】操作

                        // 提示确定取消绑定对话框
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(getString(R.string.unbind_ask));
                        builder.setPositiveButton(getString(R.string.register_abort_dialog_sure), new DetectorBindConfirmListener(this));
                        builder.setNegativeButton(getString(R.string.register_abort_dialog_cancel), new DetectorBindDismissListener(this));
                        builder.create().show();

                        break;
                    case STATE_BINDING_CAMERA:// 显示未绑定状态 【绑定】操作

                        // Needs selectedItem to be non-null, since the button in this state acts
                        // on the chosen camera. The request carries the zone id plus that camera's
                        // serial and channel.
                        presenter.bindCameraWithName(userId, selectedItem.getDeviceSubSerial(), defendId, selectedItem.getChannelNo());
                        break;
                    case STATE_BIND_CAMERA:// 绑定成功状态 【完成】操作

                        DetectorBindCameraActivity.this.finish();
                        break;
                }
                break;
        }
    }

    // 绑定防区成功
    @Override
    public final void onBindSuccess() {
        // showState runs first and reads selectedItem for the success screen. The event then
        // carries 1 in its third argument, where the failure and unbind paths send 0.
        showState(STATE_BIND_CAMERA);
        // 发通知：已绑定
        EventBus.getDefault().post(new DefendInfo(selectedItem.getDeviceSubSerial(), defendId, 1, selectedItem.getChannelNo()));
    }

    // 操作失败
    @Override
    public final void showOperationFailed() {
        showMessage(getResources().getString(R.string.operational_fail));
    }

    // 绑定防区提交异常
    @Override
    public final void onBindFailed() {
        // The state is left unchanged, so the selection list stays on screen. The event carries
        // the chosen camera with 0, marking the zone unbound.
        showMessage(getResources().getString(R.string.operational_fail));
        // 发通知：未绑定
        EventBus.getDefault().post(new DefendInfo(selectedItem.getDeviceSubSerial(), defendId, 0, selectedItem.getChannelNo()));
    }

    // 解绑防区成功
    @Override
    public final void onUnbindSuccess() {
        // 发通知：未绑定
        EventBus.getDefault().post(new DefendInfo(null, defendId, 0, 0));
        // After unbinding, the event has no serial and channel 0, and loadCameras rebuilds the
        // camera list and returns to the selection state.
        loadCameras();
    }

    /**
     * 加载摄像头列表，包括绑定的和未绑定摄像头
     */
    private void loadCameras() {
        // Every camera in CameraInfoManager's list is included, with its id, name, serial (stored
        // as the sub-serial) and channel copied into a new ConnectCameraItem.
        List<CameraInfoEx> mCameraInfos = com.videogo.camera.CameraInfoManager.getInstance().getCameraList();

        List<ConnectCameraItem> cameraList = new ArrayList<>();

        // 转换为可绑定的摄像头项
        for (CameraInfoEx mCameraInfoEx : mCameraInfos) {
            ConnectCameraItem mConnectCameraItem = new ConnectCameraItem();

            mConnectCameraItem.setCameraId(mCameraInfoEx.getCameraId());
            mConnectCameraItem.setCameraName(mCameraInfoEx.getCameraName());
            mConnectCameraItem.setDeviceSubSerial(mCameraInfoEx.getDeviceSerial());
            mConnectCameraItem.setChannelNo(mCameraInfoEx.getChannelNo());

            cameraList.add(mConnectCameraItem);
        }

        // Assigned before showState, because the selection state calls refreshDeviceList, which
        // renders this field.
        connectCameraItems = cameraList;
        showState(STATE_BINDING_CAMERA);
    }
}
