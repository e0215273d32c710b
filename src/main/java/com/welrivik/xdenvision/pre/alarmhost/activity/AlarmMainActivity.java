/*
 * Shows an alarm host's sub systems and the zones of one of them, and lets the user switch the
 * guard mode, open zone settings, add or delete alarms and play a zone's linked camera. User
 * actions go to a presenter built with this activity as its view, and results come in through the
 * AlarmMainView callbacks. onSubSystemsLoaded chooses currentSubSystem, and later clicks,
 * refreshes and zone edits all read that shared object. Zone changes made elsewhere arrive as
 * activity results, an EventBus event or a broadcast, and each edits currentSubSystem's zone list
 * in place before refreshing the zone adapter. The view fields are filled by ButterKnife in
 * onCreate, so nothing may touch them before bind runs.
 */
package com.welrivik.xdenvision.pre.alarmhost.activity;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.videogo.pre.model.device.alarmhost.SubSystemInfo;
import com.videogo.pre.model.device.alarmhost.ZoneStatus;
import com.videogo.util.AppConfig;
import com.videogo.util.PushType;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.devicemgt.DeviceSettingActivity;
import com.welrivik.xdenvision.main.CaptureActivity;
import com.welrivik.xdenvision.pre.BaseActivity;
import com.welrivik.xdenvision.pre.alarmhost.defend.SubSystemAdapter;
import com.welrivik.xdenvision.pre.alarmhost.defend.ZoneStatusAdapter;
import com.welrivik.xdenvision.realplay.MultiRealPlayActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AlarmMainActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        ZoneStatusAdapter.ZoneSettingListener, ZoneStatusAdapter.ZonePlayListener, AlarmMainActivityContract.AlarmMainView {

    @Bind(R.id.state_iv)
    ImageView mStateIv;
    @Bind(R.id.delete_alarm_iv)
    TextView mDeleteAlarmIv;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.delete_alarm_layout)
    LinearLayout mDeleteAlarmLayout;
    @Bind(R.id.back_btn)
    Button mBackBtn;
    @Bind(R.id.defend_settings)
    Button mDefendSettings;
    @Bind(R.id.title_arrow_iv)
    ImageView mTitleArrowIv;
    @Bind(R.id.defend_list)
    ListView mDefendList;
    @Bind(R.id.background_view)
    View mBackgroundView;
    @Bind(R.id.system_list_lv)
    ListView mSystemListLv;
    @Bind(R.id.out_state_tv)
    TextView mOutStateTv;
    @Bind(R.id.home_state_tv)
    TextView mHomeStateTv;
    @Bind(R.id.disarming_state_tv)
    TextView mDisarmingStateTv;
    @Bind(R.id.add_defend_iv)
    ImageView mAddDefendIv;
    @Bind(R.id.defend_list_layout)
    LinearLayout mDefendListLayout;
    @Bind(R.id.no_defend_layout)
    LinearLayout mNoDefendLayout;
    @Bind(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @Bind(R.id.refresh_loading_tv)
    TextView mRefreshLoadingTv;
    @Bind(R.id.loading_fail)
    LinearLayout mLoadingFailLayout;
    @Bind(R.id.main_load_layout)
    RelativeLayout mMainLoadLayout;
    @Bind(R.id.main_layout)
    LinearLayout mMainLayout;

    /**
     * Full list from the last load, cleared and refilled by onSubSystemsLoaded.
     */
    private List<SubSystemInfo> subSystems = new ArrayList<SubSystemInfo>();
    /**
     * Starts as an empty SubSystemInfo so clicks before the first load do not hit a null
     * reference; after a load it points at the entry that came with a zone list.
     */
    private SubSystemInfo currentSubSystem = new SubSystemInfo();
    /**
     * Holds only entries with enableType 1; row positions in the sub system drop-down index into
     * this list.
     */
    private List<SubSystemInfo> enabledSubSystems = new ArrayList<SubSystemInfo>();
    /**
     * True means the next toggleSubSystemList call will show the list; the toggle flips it each
     * time.
     */
    private boolean listExpanded = true;
    private SubSystemAdapter subSystemAdapter;
    private ZoneStatusAdapter zoneAdapter;
    private ZoneNameReceiver zoneReceiver;
    private String deviceSerial;
    /**
     * Index of the sub system last picked in the drop-down, reused when a child activity returns
     * result code 5; it stays 0 until a row is picked.
     */
    private int selectedSubsysIdx;
    private AlarmMainActivityContract.SubSystemPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.defend_main);
        // Binding must follow setContentView, since the binder looks the ids up in the inflated
        // layout, and must come before the adapter setup below, which uses the bound lists.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; while registered, onEventMainThread
        // receives DefendInfo events.
        EventBus.getDefault().register(this);

        subSystemAdapter = new SubSystemAdapter(this);
        mSystemListLv.setAdapter(subSystemAdapter);
        mSystemListLv.setOnItemClickListener(this);
        zoneAdapter = new ZoneStatusAdapter(this);
        zoneAdapter.playListener = this;
        zoneAdapter.settingListener = this;
        mDefendList.setAdapter(zoneAdapter);

        // The adapters are set up before the first load so its results can go straight into them;
        // sub index 0 is the request made before any sub system has been picked.
        presenter = new AlarmMainPresenter(this);
        deviceSerial = AppConfig.getInstance().getAlarmDeviceSerial();
        presenter.loadSubSystems(deviceSerial, 0);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.modify.name");
        zoneReceiver = new ZoneNameReceiver();
        // From API 33, a receiver registered at run time must state whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(zoneReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(zoneReceiver, mFilter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both unregistrations pair with the registrations in onCreate, so no event or broadcast
        // reaches this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(zoneReceiver);
    }

    @OnClick({R.id.title_tv, R.id.background_view, R.id.title_arrow_iv, R.id.delete_alarm_layout, R.id.defend_settings,
            R.id.back_btn, R.id.refresh_loading_tv, R.id.out_state_tv, R.id.home_state_tv,
            R.id.disarming_state_tv, R.id.add_defend_iv})
    public void onClick(View v) {
        // The three guard tabs send the mode codes that updateGuardState reads, each for
        // currentSubSystem's index, and the delete and add actions also work on that index.
        switch (v.getId()) {
            case R.id.title_tv:
            case R.id.title_arrow_iv:
                toggleSubSystemList();
                break;
            case R.id.background_view:
                // Tapping outside the list always closes it
                listExpanded = false;
                // Setting the flag first forces the toggle into its hide branch, whatever state
                // the list was in.
                toggleSubSystemList();
                break;
            case R.id.defend_settings:
                Intent intent = new Intent(this, DeviceSettingActivity.class);
                // The settings screen gets the device serial, not a sub system index.
                intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceSerial);
                startActivity(intent);
                break;
            case R.id.back_btn:
                finish();
                break;
            case R.id.refresh_loading_tv:
                // A retry after a failed load asks again for sub index 0, not for the last
                // selection.
                presenter.loadSubSystems(deviceSerial, 0);
                break;
            case R.id.out_state_tv:
                presenter.setGuardType(deviceSerial, currentSubSystem.getSubsysIdx(), 1);
                break;
            case R.id.home_state_tv:
                presenter.setGuardType(deviceSerial, currentSubSystem.getSubsysIdx(), 2);
                break;
            case R.id.disarming_state_tv:
                presenter.setGuardType(deviceSerial, currentSubSystem.getSubsysIdx(), 0);
                break;
            case R.id.add_defend_iv:
                Intent intent1 = new Intent(this, CaptureActivity.class);
                // Starts the capture screen without asking for a result, so returning from it
                // never reaches onActivityResult.
                intent1.putExtra("com.videogo.EXTRA_DEFEND_SUBSYSID", currentSubSystem.getSubsysIdx());
                startActivity(intent1);
                break;
            case R.id.delete_alarm_layout:
                presenter.deleteAlarm(deviceSerial, currentSubSystem.getSubsysIdx());
                break;
        }
    }

    /**
     * With listExpanded true it shows the list and the background view, sets the up arrow and
     * clears the flag; with false it hides them, sets the down arrow and sets the flag. Example:
     * the flag starts true, so the first title tap opens the list and the second closes it.
     */
    private void toggleSubSystemList() {
        if (listExpanded) {
            listExpanded = false;
            mTitleArrowIv.setBackgroundResource(R.drawable.arrow_up);
            mBackgroundView.setVisibility(View.VISIBLE);
            mSystemListLv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_down));
            mSystemListLv.setVisibility(View.VISIBLE);
        } else {
            listExpanded = true;
            mTitleArrowIv.setBackgroundResource(R.drawable.arrow_down);
            mBackgroundView.setVisibility(View.GONE);
            mSystemListLv.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_up));
            mSystemListLv.setVisibility(View.GONE);
        }
    }

    // Guard types: 0 disarmed, 1 away, 2 home
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateGuardState() {
        // The tab for the active mode gets its pressed background and colour c1 and is disabled so
        // the same mode cannot be sent again; the other two tabs get the normal background and
        // colour c4 and are enabled. The state image follows the mode, and a guard type outside 0
        // to 2 leaves every view unchanged.
        switch (currentSubSystem.getGuardType()) {
            case 0:
                mOutStateTv.setBackgroundResource(R.drawable.defend_tab_left_n);
                mHomeStateTv.setBackgroundResource(R.drawable.defend_tab_center_n);
                mDisarmingStateTv.setBackgroundResource(R.drawable.defend_tab_right_p);
                mOutStateTv.setEnabled(true);
                mHomeStateTv.setEnabled(true);
                mDisarmingStateTv.setEnabled(false);
                mDisarmingStateTv.setTextColor(getResources().getColor(R.color.c1));
                mHomeStateTv.setTextColor(getResources().getColor(R.color.c4));
                mOutStateTv.setTextColor(getResources().getColor(R.color.c4));
                mStateIv.setBackgroundResource(R.drawable.defend_detail_disarming);
                break;
            case 1:
                mOutStateTv.setBackgroundResource(R.drawable.defend_tab_left_p);
                mHomeStateTv.setBackgroundResource(R.drawable.defend_tab_center_n);
                mDisarmingStateTv.setBackgroundResource(R.drawable.defend_tab_right_n);
                mOutStateTv.setEnabled(false);
                mOutStateTv.setTextColor(getResources().getColor(R.color.c1));
                mDisarmingStateTv.setTextColor(getResources().getColor(R.color.c4));
                mHomeStateTv.setTextColor(getResources().getColor(R.color.c4));
                mHomeStateTv.setEnabled(true);
                mDisarmingStateTv.setEnabled(true);
                mStateIv.setBackgroundResource(R.drawable.defend_detail_out);
                break;
            case 2:
                mOutStateTv.setBackgroundResource(R.drawable.defend_tab_left_n);
                mHomeStateTv.setBackgroundResource(R.drawable.defend_tab_center_p);
                mDisarmingStateTv.setBackgroundResource(R.drawable.defend_tab_right_n);
                mOutStateTv.setEnabled(true);
                mHomeStateTv.setEnabled(false);
                mHomeStateTv.setTextColor(getResources().getColor(R.color.c1));
                mOutStateTv.setTextColor(getResources().getColor(R.color.c4));
                mDisarmingStateTv.setTextColor(getResources().getColor(R.color.c4));
                mDisarmingStateTv.setEnabled(true);
                mStateIv.setBackgroundResource(R.drawable.defend_detail_home);
                break;
            default:
                break;
        }
    }

    //--------------------------------------------------------------------------------------------------------------
    // region Loading State Methods
    // States: 0 loading, 1 finished, 2 failed
    @Override
    public final void showLoadingState(int state) {
        // Switches between the main content and the load area: 0 shows the loading layout, 2 shows
        // the failure layout that holds the retry text, and 1 shows the main layout. The title is
        // disabled in states 0 and 2, so the drop-down cannot be opened while there is no data;
        // any other state changes nothing.
        switch (state) {
            case 0:
                mMainLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.VISIBLE);
                mLoadingFailLayout.setVisibility(View.GONE);
                mTitleTv.setEnabled(false);
                break;
            case 1:
                mMainLayout.setVisibility(View.VISIBLE);
                mMainLoadLayout.setVisibility(View.GONE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.GONE);
                mTitleTv.setEnabled(true);
                break;
            case 2:
                mMainLayout.setVisibility(View.GONE);
                mMainLoadLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
                mLoadingFailLayout.setVisibility(View.VISIBLE);
                mTitleTv.setEnabled(false);
                break;
            default:
                break;
        }
    }
    // endregion

    //--------------------------------------------------------------------------------------------------------------
    // region AlarmMainView Methods

    @Override
    public final void onSubSystemsLoaded(List<SubSystemInfo> subSystemInfo) {
        // Both stored lists are rebuilt on every load, so entries from an earlier result do not
        // linger.
        subSystems.clear();
        enabledSubSystems.clear();
        subSystems.addAll(subSystemInfo);
        int count = 0;
        for (int i = 0; i < subSystemInfo.size(); i++) {
            SubSystemInfo subSystemInfo1 = subSystemInfo.get(i);
            // Only the requested sub system comes with its zone list
            if (subSystemInfo1.getZoneStatusList() != null) {
                // If several entries carry a zone list, the last one becomes current; if none
                // does, currentSubSystem keeps its previous object.
                currentSubSystem = subSystemInfo1;
                // An empty zone list shows the no-zone layout and leaves the zone adapter's
                // contents untouched.
                if (subSystemInfo1.getZoneStatusList().size() == 0) {
                    mNoDefendLayout.setVisibility(View.VISIBLE);
                    mDefendListLayout.setVisibility(View.GONE);
                } else {
                    mNoDefendLayout.setVisibility(View.GONE);
                    mDefendListLayout.setVisibility(View.VISIBLE);
                    zoneAdapter.setZones(subSystemInfo1.getZoneStatusList(), deviceSerial);
                    zoneAdapter.notifyDataSetChanged();
                }
            }
            // Only enableType 1 entries go into the drop-down. Example: types 1, 0 and 1 give
            // count 2, so the arrow and a selectable title appear.
            if (subSystemInfo1.getEnableType() == 1) {
                enabledSubSystems.add(subSystemInfo1);
                count++;
            }
        }
        // Runs after the loop so the tabs reflect the sub system just chosen as current.
        updateGuardState();
        // With exactly one enabled sub system, the title shows a fixed label and cannot open the
        // list. With zero or several, it shows the sub system label followed by the index, so
        // index 2 appends 2.
        if (count == 1) {
            mTitleArrowIv.setVisibility(View.GONE);
            mTitleTv.setText(getResources().getString(R.string.host_defend_setting));
            mTitleTv.setEnabled(false);
            mTitleTv.setClickable(false);
        } else {
            mTitleArrowIv.setVisibility(View.VISIBLE);
            mTitleTv.setEnabled(true);
            mTitleTv.setText(getResources().getString(R.string.host_sub_system) + currentSubSystem.getSubsysIdx());
        }
        // The adapter gets the same enabled list that onItemClick indexes, plus the current index.
        subSystemAdapter.setSubSystems(enabledSubSystems, currentSubSystem.getSubsysIdx());
        subSystemAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onGuardTypeChanged(int newType) {
        // The local model is updated before the redraw because updateGuardState reads the mode
        // from currentSubSystem.
        currentSubSystem.setGuardType(newType);
        updateGuardState();
    }

    @Override
    public final void onSwitchFailed() {
        showMessage(getResources().getString(R.string.host_switch_fail));
    }

    @Override
    public final void onDeleteAlarmFailed() {
        showMessage(getResources().getString(R.string.host_delalarm_false));
    }
    // endregion

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is a row of the adapter filled from enabledSubSystems, so it indexes that list
        // directly; the pick is kept in selectedSubsysIdx for a later result code 5 reload.
        presenter.loadSubSystems(deviceSerial, enabledSubSystems.get(position).getSubsysIdx());
        selectedSubsysIdx = enabledSubSystems.get(position).getSubsysIdx();
        // Clearing the flag sends the toggle into its hide branch, so the list closes after a
        // pick.
        listExpanded = false;
        toggleSubSystemList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode alone, so a child that returns 4 or 5 is handled the same
        // whatever request code started it.
        switch (resultCode) {
            case 4:
                // Zone was deleted
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    int channelNo = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
                    List<ZoneStatus> zoneStatusList = currentSubSystem.getZoneStatusList();
                    // Only the first zone with the returned index is removed, and the loop breaks
                    // right after the removal, so the shifted positions are never read. The edit
                    // goes to currentSubSystem's own list.
                    for (int i = 0; i < zoneStatusList.size(); i++) {
                        if (zoneStatusList.get(i).getZoneIdx() == channelNo) {
                            zoneStatusList.remove(i);
                            zoneAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
            case 5:
                // Reload the selected sub system
                presenter.loadSubSystems(deviceSerial, selectedSubsysIdx);
                break;
        }
    }

    @Override
    public final void onSettingClick(ZoneStatus zoneInfo) {
        // The zone index and name go out under the same extra keys that the result handler and the
        // rename receiver read; request code 0 is passed, but onActivityResult does not look at
        // it.
        Bundle bundle = new Bundle();
        bundle.putInt("com.videogo.EXTRA_DEFEND_ID", zoneInfo.getZoneIdx());
        bundle.putString("com.videogo.EXTRA_DEFEND_NAME", zoneInfo.getZoneName());
        Intent intent = new Intent(this, DefendSettingActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }

    @Override
    public final void onPlayClick(ZoneStatus zoneInfo) {
        // Uses the zone's channel serial and index, which onEventMainThread can change while this
        // screen is open.
        Intent intent = new Intent(this, MultiRealPlayActivity.class);
        intent.putExtra("deviceSerial", zoneInfo.getChanSerialNo());
        intent.putExtra("channelNo", zoneInfo.getChanIdx());
        // Set just before the launch, so the value is in place when the play screen starts.
        PushType.MULTI_MODE.setValue(1);
        startActivity(intent);
    }

    // Updates the camera channel linked to a zone; a value of 0 removes the link
    public void onEventMainThread(DefendInfo defendInfo) {
        // EventBus calls this on the main thread because of the onEventMainThread name, so the
        // adapter can be refreshed directly. DefendInfo's fields are read crosswise: type is the
        // zone index, id is the channel type and status is the channel index. Example: type 3, id
        // 5, status 2 and name S link each zone with index 3 to channel 2 of serial S.
        String name = defendInfo.getName();
        int channelNo = defendInfo.getType();
        int channelType = defendInfo.getId();
        int channelId = defendInfo.getStatus();
        List<ZoneStatus> zoneInfoList = currentSubSystem.getZoneStatusList();
        // Each zone with the index is updated, with no early break, and the adapter is refreshed
        // even when nothing matched.
        for (ZoneStatus zoneInfo : zoneInfoList) {
            if (zoneInfo.getZoneIdx() == channelNo) {
                if (channelType == 0) {
                    zoneInfo.setChanSerialNo(null);
                    // -1 marks the absence of a linked channel, together with the null serial.
                    zoneInfo.setChanIdx(-1);
                } else {
                    zoneInfo.setChanSerialNo(name);
                    zoneInfo.setChanIdx(channelId);
                }
            }
        }
        zoneAdapter.notifyDataSetChanged();
    }

    /**
     * Renames zones when a com.modify.name broadcast arrives. As an inner class it reads the
     * activity's currentSubSystem and zoneAdapter, and because it is registered without a handler,
     * onReceive runs on the main thread.
     */
    final class ZoneNameReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent arg1) {
            Bundle bundle = arg1.getExtras();
            // Broadcasts missing either extra are dropped, so a name without a zone index cannot
            // fall back to getInt's default of 0 and rename zone 0.
            if (bundle == null || !bundle.containsKey("com.videogo.EXTRA_DEFEND_NAME")
                    || !bundle.containsKey("com.videogo.EXTRA_DEFEND_ID")) {
                return;
            }
            String name = bundle.getString("com.videogo.EXTRA_DEFEND_NAME");
            int channelNo = bundle.getInt("com.videogo.EXTRA_DEFEND_ID");
            List<ZoneStatus> zoneStatusList = currentSubSystem.getZoneStatusList();
            // Each zone with the index gets the new name, and the list then redraws once.
            for (ZoneStatus zone : zoneStatusList) {
                if (channelNo == zone.getZoneIdx()) {
                    zone.setZoneName(name);
                }
            }
            zoneAdapter.notifyDataSetChanged();
        }
    }
}
