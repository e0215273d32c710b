/*
 * Shows the user's devices and cameras in a pull-to-refresh list, with empty, sub-account and
 * load-failure states, a notice banner and an unread-message badge in the parent activity. Lists
 * come from the device and camera managers through loadCameraData, or are replaced by
 * CameraListLoadTask on a background thread; updateContentState and updateListSelection then push
 * them into the adapter and views. Adapter callbacks and button clicks route to detail, settings,
 * share, capture and live-view screens. onCreate registers a broadcast receiver and a capture
 * handler that onDestroy releases.
 */
package com.welrivik.xdenvision.cameralist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.videogo.accountmgt.AccountManager;
import com.videogo.accountmgt.UserInfo;
import com.videogo.alarm.NoticeInfo;
import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraInfoManager;
import com.videogo.cameralist.CameraListCtrl;
import com.videogo.cameralist.CaptureManager;
import com.videogo.common.HikAsyncTask;
import com.videogo.common.NoticeStore;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.login.LoginCtrl;
import com.videogo.main.RootActivity;
import com.videogo.message.MessageManager;
import com.videogo.restful.bean.resp.InviteInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.stat.HikAction;
import com.videogo.stat.HikStat;
import com.videogo.util.AppConfig;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.widget.pulltorefresh.PullToRefreshBase;
import com.videogo.widget.pulltorefresh.PullToRefreshListView;
import com.videogo.widget.pulltorefresh.PullToRefreshLoadingLayout;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.DeviceSettingActivity;
import com.welrivik.xdenvision.devicemgt.NonVideoDeviceInfoActivity;
import com.welrivik.xdenvision.main.CaptureActivity;
import com.welrivik.xdenvision.open.common.OAuthProvider;
import com.welrivik.xdenvision.realplay.MultiRealPlayActivity;
import com.welrivik.xdenvision.share.ShareReceiveActivity;
import com.welrivik.xdenvision.util.ActivityUtils;
import com.welrivik.xdenvision.widget.RefreshHeaderView;

import java.util.Date;
import java.util.List;

public class CameraListActivity extends RootActivity
    implements View.OnClickListener, CameraListAdapter2.OnCameraListListener
{
    PullToRefreshListView cameraListView;
    private TextView systemMsgContent;
    private View systemMsgClose;
    private View goSharePageButton;
    private TextView shareCountView;
    private View noVideoLayout;
    private View addCameraButton;
    private View noDataTip;
    private View subCountNoCameraTip;
    private View loadFailedView;
    private View shareAcceptContainer;
    private View retryButton;
    private View netErrorGoView;
    ViewGroup advertiseLayout;
    /**
     * Given to CaptureManager in onCreate and cleared there in onDestroy.
     */
    private Handler handler = new Handler();
    private CameraListBigAdapter observer = null;
    CameraListAdapter2 cameraAdapter = null;
    private List<CameraInfoEx> cameraInfos;
    private List<DeviceInfoEx> deviceInfos;
    private UserInfo userInfo;
    private BroadcastReceiver receiver = null;
    /**
     * Cached by updateNoticeBanner and read by goToAdvertise, so a banner click follows the
     * connectivity seen at the last banner update, not a live check.
     */
    boolean networkConnected = true;
    /**
     * True only until the end of the first onResume; it lets a first resume with no devices defer
     * to a delayed refresh instead of reloading.
     */
    private boolean firstResume = true;
    int pendingErrorCode = 0;
    /**
     * All its pending callbacks and messages are dropped in onPause.
     */
    Handler uiHandler = new SnapshotHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cameralist_page);
        LogUtil.debugLog("CameraListActivity", "logTest....CameraListActivity onCreate() ");

        this.addCameraButton = findViewById(R.id.myAddCamera);
        this.cameraListView = ((PullToRefreshListView)findViewById(R.id.myPullRefreshListView));
        this.noDataTip = findViewById(R.id.cameralistNodataTip);
        this.loadFailedView = findViewById(R.id.myGetCameraListFailed);
        this.subCountNoCameraTip = findViewById(R.id.sub_count_no_camera_tip);
        this.retryButton = findViewById(R.id.myRetry);
        this.noVideoLayout = findViewById(R.id.rllNoVideo);
        this.advertiseLayout =((ViewGroup)findViewById(R.id.cameralist_advertise_rl));
        this.systemMsgContent = ((TextView)findViewById(R.id.systemMsgContent));
        this.systemMsgClose = findViewById(R.id.systemMsgClose);
        this.shareAcceptContainer = findViewById(R.id.shareAcceptContainer);
        this.goSharePageButton = findViewById(R.id.btnGoSharePage);
        this.shareCountView = ((TextView)findViewById(R.id.shareCount));
        this.netErrorGoView = findViewById(R.id.imgNetErrorGo);
        this.userInfo = AccountManager.getInstance().getUserInfo();
        LogUtil.debugLog("CameraListActivity", "logTest..CameraListActivity onCreate() " + (this.userInfo==null?"mUserInfo == null ": new StringBuilder("mUserInfo.getUserType() = ").append(this.userInfo.getUserType()).append(",UserInfo.USER_TYPE_SUB = ").append(2).toString()));
        // Must run before the adapter is built below, because the adapter takes these lists when
        // constructed.
        loadCameraData();
        // A missing user or user type 2 hides the add button; the same test blocks device details
        // and picks the sub-account tip when the list is empty.
        if ((this.userInfo == null) || (this.userInfo.getUserType() == 2))
            this.addCameraButton.setVisibility(View.GONE);
        this.addCameraButton.setOnClickListener(this);
        this.retryButton.setOnClickListener(this);
        // Starts hidden; updateContentState decides whether to show it.
        this.noDataTip.setVisibility(View.GONE);
        this.cameraListView.setLoadingLayoutCreator(new LoadingLayoutFactory(this));
        // Only a pull from the top triggers a refresh; there is no pull-up to load more.
        this.cameraListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.cameraListView.setOnRefreshListener(new CameraListRefreshListener(this));
        this.cameraAdapter = new CameraListAdapter2(this, this.deviceInfos, this.cameraInfos);
        this.cameraListView.setAdapter(this.cameraAdapter);
        this.cameraAdapter.setCallback(this);
        this.advertiseLayout.setOnClickListener(new NoticeClickListener(this));
        this.systemMsgClose.setOnClickListener(new DismissNoticeClickListener(this));
        this.goSharePageButton.setOnClickListener(new RetryClickListener(this));

        this.receiver = new CameraListRefreshReceiver(this);
        // Unregistered in onDestroy.
        registerReceiver(this.receiver, new IntentFilter("com.vedeogo.action.SEND_BROARDCAST_CAMERALIST_ACTION"));

        CaptureManager.getInstance().setHandler(this.handler);

        OAuthProvider.OAuthType oauthtype = OAuthProvider.OAuthType.fromValue(AppConfig.getInstance().getOAuthTypeValue());
        if (oauthtype != null)
            switch (oauthtype)
            {
                default:
                    break;
            }
        // Fetches notices off the UI thread; the banner is first drawn in onResume from whatever
        // NoticeStore already holds and redrawn when this task finishes.
        new NoticeLoadTask().execute2(new Void[0]);
    }

    /**
     * Both references are replaced with the managers' current lists; the adapter sees them only
     * after updateListSelection passes them on.
     */
    private void loadCameraData()
    {
        this.cameraInfos = CameraInfoManager.getInstance().getCameraList();
        this.deviceInfos = DeviceManager.getInstance().getDeviceList();
    }

    /**
     * Pushes the lists into the adapter, then, if a device serial was stored in AppConfig, scrolls
     * to the first row whose device id equals it. Example: rows [A, B, C] with the serial matching
     * C select position 2; no match selects position 0.
     */
    private void updateListSelection()
    {
        int pos = 0;
        if (this.cameraAdapter != null)
        {
            this.cameraAdapter.setData(this.deviceInfos, this.cameraInfos);
            this.cameraAdapter.notifyDataSetChanged();

            String deviceSerial = AppConfig.getInstance().getSelectedDeviceSerial();//驱动设备后的返回的设备序列号

            if (deviceSerial != null)
            {
                ListView listView = this.cameraListView.getRefreshableView();
                CameraListAdapter2 adapter = this.cameraAdapter;
                if (adapter.items != null && deviceSerial != null) {
                    for (int i = 0; i < adapter.items.size(); i++) {
                        // Rows without a device are skipped.
                        if (adapter.items.get(i).getDevice() != null
                                && adapter.items.get(i).getDevice().getDeviceId().equals(deviceSerial)) {
                            pos = i;
                            break;
                        }
                    }
                }
                listView.setSelection(pos);

                // The serial is cleared so the jump happens once, not on every later refresh.
                AppConfig.getInstance().setSelectedDeviceSerial(null);//这里需要进行重新设置
            }
        }
    }

    /**
     * Ends the refresh animation, stamps the refresh time on each header and picks which of list,
     * no-data tip and failure view are visible, before syncing the adapter and the parent's unread
     * badge.
     */
    private void updateContentState()
    {
        this.cameraListView.onRefreshComplete();
        CharSequence date = DateFormat.format("yyyy-MM-dd kk:mm:ss", new Date());
        // Each loading layout is cast to RefreshHeaderView; a layout of any other type would throw
        // ClassCastException.
        for (PullToRefreshLoadingLayout layout : this.cameraListView.getLoadingLayoutProxy().getLayouts()){
            RefreshHeaderView header = (RefreshHeaderView)layout;
            header.setTimeText(":" + date);
        }

        if ((this.deviceInfos == null) || (this.deviceInfos.size() == 0))
        {
            // An already visible failure view takes precedence over the no-data tip.
            if (this.loadFailedView.getVisibility() != View.VISIBLE)
                this.noDataTip.setVisibility(View.VISIBLE);
            this.cameraListView.setVisibility(View.GONE);
            // Sub-accounts, or no user, see the sub-account tip instead of the add-camera prompt
            // layout.
            if ((this.userInfo == null) || (this.userInfo.getUserType() == 2))
            {
                this.noDataTip.setBackgroundDrawable(null);
                this.subCountNoCameraTip.setVisibility(View.VISIBLE);
                this.noVideoLayout.setVisibility(View.GONE);
            }
            else
            {
                this.subCountNoCameraTip.setVisibility(View.GONE);
                this.noDataTip.setBackgroundDrawable(null);
                this.noVideoLayout.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            // A non-empty list hides both the no-data tip and the failure view, even after an
            // earlier failure.
            this.cameraListView.setVisibility(View.VISIBLE);
            this.noDataTip.setVisibility(View.GONE);
            this.loadFailedView.setVisibility(View.GONE);
        }
        updateListSelection();
        Activity parent = getParent();
        // The badge lives in the parent activity's layout, so it is updated only when this
        // activity is hosted inside one.
        if (parent != null)
        {
            TextView msgNo = (TextView)parent.findViewById(R.id.message_no_tv);
            int messageCount = MessageManager.getInstance().getUnreadCount();
            if (messageCount > 0)
            {
                msgNo.setVisibility(View.VISIBLE);
                // Counts above 99 are capped in the text: 150 shows "99+", 7 shows "7"; zero hides
                // the badge with INVISIBLE, which keeps its layout space.
                if (messageCount > 99)
                    msgNo.setText("99+");
                else
                    msgNo.setText(String.valueOf(messageCount));
            }
            else
            {
                msgNo.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.debugLog("CameraListActivity", "logTest....CameraListActivity onResume() ");

        // && binds tighter than ||, so this reloads whenever devices are already held or this is
        // not the first resume.
        if ((this.deviceInfos != null) && (this.deviceInfos.size() > 0) || (!this.firstResume)){
            loadCameraData();
            updateContentState();
        } else {
            // First resume with no devices: the list is shown and a refresh runnable is posted
            // after 400 ms instead of reading the managers now.
            this.cameraListView.setVisibility(View.VISIBLE);
            this.noDataTip.setVisibility(View.GONE);
            this.loadFailedView.setVisibility(View.GONE);
            this.cameraListView.postDelayed(new DelayedRefreshRunnable(this), 400L);
        }

        // Cleared after the branch, so every later resume reloads from the managers.
        this.firstResume = false;
        applyLegacySettings();
        updateNoticeBanner();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            default:
                return;
            // Retry hides the failure view, shows the list again and puts it into its refreshing
            // state.
            case R.id.myRetry:
                HikStat.onEvent(this, HikAction.CL_failRetry);
                this.loadFailedView.setVisibility(View.GONE);
                this.cameraListView.setVisibility(View.VISIBLE);
                this.cameraListView.setRefreshing();
                break;
            // Opens the capture screen with request code 1; onActivityResult reacts to its result.
            case R.id.myAddCamera:
                HikStat.onEvent(this, HikAction.ACTION_MYCAMERALIST_add);
                HikStat.logEvent(6003, 0, System.currentTimeMillis(), 0);

                Bundle extras = new Bundle();
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtras(extras);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode is not checked: any result with code 1 and a true follow_success extra posts
        // a delayed runnable after 400 ms, and other results change nothing.
        if ((data != null) && (resultCode == 1) && (data.getBooleanExtra("follow_success", false))) {
            this.cameraListView.postDelayed(new RefreshCompleteRunnable(this), 400L);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDeviceClick(DeviceInfoEx device)
    {
        if (device != null)
        {
            // Same permission test as the add button: no user or user type 2 only gets a toast.
            if ((this.userInfo == null) || (this.userInfo.getUserType() == 2)) {
                showToast(R.string.no_view_detail_permission);
                return;
            }
            HikStat.onEvent(this, HikAction.ACTION_MYCAMERALIST_moreinfo);
            Intent intent = new Intent(this, NonVideoDeviceInfoActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", device.getDeviceId());
            startActivity(intent);
        }
    }

    @Override
    public final void onDeviceSettingClick(DeviceInfoEx device)
    {
        HikStat.onEvent(this, HikAction.ACTION_MYCAMERALIST_setting);

        // Rows of type "invite_infos" open the share inbox instead of a device page; the setting
        // event above is logged for them too.
        if (device.getType().equals("invite_infos")) {
            openShareInbox();
            return;
        }
        // Category "VIS" or a video device opens settings; anything else falls through to the info
        // page, which logs a second event.
        if (("VIS".equals(device.getCategory())) || (device.isVideoDevice()))
        {
            Intent settingIntent = new Intent(this, DeviceSettingActivity.class);
            settingIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", device.getDeviceId());
            startActivity(settingIntent);
            return;
        }
        HikStat.onEvent(this, HikAction.ACTION_MYCAMERALIST_moreinfo);
        Intent infoIntent = new Intent(this, NonVideoDeviceInfoActivity.class);
        infoIntent.putExtra("com.videogo.EXTRA_DEVICE_ID", device.getDeviceId());
        startActivity(infoIntent);
    }

    @Override
    public final void onCameraClick(CameraInfoEx camera, DeviceInfoEx device)
    {
        if ((camera != null) && (device != null))
        {
            HikStat.onEvent(this, HikAction.ACTION_MYCAMERALIST_play);
            // The network check comes before the player starts, so an offline click only toasts;
            // the stat event above is logged either way.
            if (!ConnectionDetector.isNetworkAvailable(this))
            {
                showToast( R.string.local_network_exception);
                return;
            }
            OAuthProvider.OAuthType.fromValue(AppConfig.getInstance().getOAuthTypeValue());
            Intent intent = new Intent(this, MultiRealPlayActivity.class);
            // The player receives the serial and channel number, not the camera object.
            intent.putExtra("deviceSerial", camera.getDeviceSerial());
            intent.putExtra("channelNo", camera.getChannelNo());
            startActivity(intent);
        }
    }

    /**
     * Online with a stored notice shows its text and the close button; online without one hides
     * the banner; offline shows the network error text with the go arrow and no close button.
     */
    final void updateNoticeBanner()
    {
        this.networkConnected = ConnectionDetector.isNetworkAvailable(this);

        if (this.networkConnected) {
            NoticeInfo notice = NoticeStore.getInstance().getNotice();
            if (notice != null) {
                this.advertiseLayout.setVisibility(View.VISIBLE);
                this.systemMsgContent.setText(notice.getContent());
                this.netErrorGoView.setVisibility(View.GONE);
                this.systemMsgClose.setVisibility(View.VISIBLE);
            }else{
                this.advertiseLayout.setVisibility(View.GONE);
            }

        }else{
            this.advertiseLayout.setVisibility(View.VISIBLE);
            this.systemMsgContent.setText(R.string.cameralist_network_error_tv2);
            this.netErrorGoView.setVisibility(View.VISIBLE);
            this.systemMsgClose.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches notices in the background and stores only the first one in NoticeStore.
     */
    final class NoticeLoadTask extends HikAsyncTask<Void, Void, Boolean> {
        @Override
        protected final Boolean doInBackground(Void[] params) {
            return getHandler();
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            // getHandler never returns null, so the banner is redrawn after every fetch, failed
            // ones included, from NoticeStore and current connectivity.
            if (result != null)
                updateNoticeBanner();
        }

        private Boolean getHandler() {
            boolean handlerValue = false;
            try   {
                List<NoticeInfo> notices = LoginCtrl.getInstance().getNoticeList();
                if ((notices != null) && (notices.size() > 0))
                {
                    NoticeInfo notice = notices.get(0);
                    NoticeStore.getInstance().setNotice(notice);
                    // True only when a notice was stored; an empty list or a
                    // VideoGoNetSDKException leaves the stored notice as it was and gives false.
                    handlerValue = true;
                }
            }
            catch (VideoGoNetSDKException e) {
                e.printStackTrace();
            }
            return handlerValue;
        }
    }

    /**
     * Loads cameras on a background thread and writes the activity's cameraInfos and deviceInfos
     * there, before onPostExecute reads them on the UI thread. Only refresh mode updates the
     * views; results in the other mode are not shown here.
     */
    final class CameraListLoadTask extends HikAsyncTask<Boolean, Void, Boolean> {
        /**
         * Set only when the SDK throws; stays 0 after success.
         */
        private int errorCode;
        private Boolean refreshMode = false;
        List<InviteInfo> inviteInfos = null;

        @Override
        protected final  Boolean doInBackground(Boolean[] loadCameras) {
            return loadCameras(loadCameras);
        }

        @Override
        protected final void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (this.refreshMode)
            {
                // result is the Boolean from loadCameras and is never null.
                if (result.booleanValue())
                {
                    CameraListActivity.this.updateContentState();
                    CameraListActivity.applyLegacySettings();

                } else {

                    CameraListActivity.this.cameraListView.post(new CameraListRefreshRunnable(CameraListActivity.this));
                    CameraListActivity.this.noDataTip.setVisibility(View.GONE);

                    // The error code picks the reaction: 99997 routes to login, 106002 starts
                    // hardware verification, 400012 toasts only when devices are already listed,
                    // and any other code toasts with the code.
                    if (this.errorCode == 99997) {
                        ActivityUtils.routeToLogin(CameraListActivity.this);

                    } else if (this.errorCode == 106002) {
                        ActivityUtils.startVerifyHardwareActivity(CameraListActivity.this, null);

                    } else if (this.errorCode == 400012) {

                        if ((CameraListActivity.this.deviceInfos != null) && (CameraListActivity.this.deviceInfos.size() != 0))
                            CameraListActivity.this.showToast(R.string.getlist_fail_becauseof_network);

                    } else {
                        CameraListActivity.this.showToastWithCount(R.string.cameralist_getcamera_fail, this.errorCode);

                    }

                    // With nothing to show, the failure view replaces the list; otherwise the
                    // previously loaded list stays visible.
                    if ((CameraListActivity.this.deviceInfos == null) || (CameraListActivity.this.deviceInfos.size() == 0))
                    {
                        CameraListActivity.this.loadFailedView.setVisibility(View.VISIBLE);
                        CameraListActivity.this.cameraListView.setVisibility(View.GONE);
                    } else {
                        CameraListActivity.this.loadFailedView.setVisibility(View.GONE);
                    }
                    CameraListActivity.this.updateListSelection();
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private Boolean loadCameras(Boolean[] loadCameras)
        {
            boolean loadCameraResult = false;

            // The first parameter sets refresh mode only when at least two are passed; a single
            // parameter leaves refresh mode false.
            if (loadCameras != null && loadCameras.length >= 2)
            {
                this.refreshMode = loadCameras[0];
            }

            if (this.refreshMode) {
                // Pending captures are cancelled before a full reload.
                CaptureManager.getInstance().cancelCaptures();
            }
            try {
                long start = System.currentTimeMillis();
                if (this.refreshMode) {
                    CameraListActivity.this.cameraInfos = CameraListCtrl.getInstance().getAllCameraList();
                } else {
                    // The other mode passes the number of devices already held to
                    // getMoreCameraList.
                    CameraListActivity.this.cameraInfos = CameraListCtrl.getInstance().getMoreCameraList(CameraListActivity.this.deviceInfos.size());
                }

                LogUtil.debugLog("CameraListActivity", "取得列表消耗时间：" + (System.currentTimeMillis() - start) * 1.0D / 1000.0D + "s");
                // Not reached when the camera call throws, so on failure both lists keep their old
                // values.
                CameraListActivity.this.deviceInfos = DeviceManager.getInstance().getDeviceList();
                loadCameraResult = true;
            } catch (VideoGoNetSDKException e) {
                this.errorCode = e.getErrorCode();
                LogUtil.debugLog("CameraListActivity", "取得摄像头列表错误 errorCode = " + this.errorCode);
            }
            return loadCameraResult;
        }
    }

    @Override
    protected void onDestroy()
    {
        // Releases what onCreate set up: the capture handler, the receiver and the adapter's image
        // tasks; the adapter is nulled so updateListSelection does nothing afterwards.
        super.onDestroy();
        LogUtil.debugLog("CameraListActivity", "logTest....CameraListActivity onDestroy() ");
        CaptureManager.getInstance().setHandler(null);
        LogUtil.debugLog("CameraListActivity", "cameralist onDestroy()");

        if (this.receiver != null) {
            unregisterReceiver(this.receiver);
        }
        if (this.cameraAdapter != null) {
            this.cameraAdapter.cancelImageTasks();
            this.cameraAdapter = null;
        }
    }

    final void openShareInbox() {
        Intent intent = new Intent(this, ShareReceiveActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // A null token removes every pending callback and message on uiHandler, so none runs while
        // paused.
        this.uiHandler.removeCallbacksAndMessages(null);
    }

    private static void applyLegacySettings()
    {
        if (Build.VERSION.SDK_INT < 11)
            return;
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    /**
     * 点击系统消息栏：有网络时打开消息，无网络时打开网络错误页
     */
    final void goToAdvertise()
    {
        LogUtil.debugLog("CameraListActivity", "go to goToAdvertiseBtn ");
        // Uses the connectivity cached by updateNoticeBanner rather than checking again; a null
        // notice intent starts nothing.
        if (this.networkConnected) {
            Intent intent = SytemMessageUtil.getNoticeIntent(this);
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            startActivity(new Intent(this, NetWorkErrorActivity.class));
        }
    }
}
