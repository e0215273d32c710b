/*
 * Backs a device and camera list. setData groups the flat camera list by device serial into
 * CameraListItem rows, one per device, and gives a channel-0 camera a row of its own. getView
 * binds each row through a recycled ViewHolder and picks between a single cover, a child grid and
 * a no-camera placeholder. It also sets the title, warning, offline, shared-by, settings and
 * alarm-host views. The package's click listeners hold this adapter and report through its
 * callback field. cameraInfos and userInfo are shared state: countCameras rescans the former, and
 * the latter decides the warning icon and the settings entry.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.accountmgt.UserInfo;
import com.videogo.accountmgt.AccountManager;
import com.videogo.camera.CameraInfoEx;
import com.videogo.cameralist.CameraListItem;
import com.videogo.cameralist.CaptureManager;
import com.videogo.cameralist.CameraUtil;
import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rows are built from the items list. A device whose lowest-ordered camera has getChannelNo() == 0 gets two
 * adjacent rows that share one title.
 */
public final class CameraListAdapter2 extends BaseAdapter {
    /**
     * When non-null, setData adds it as the first row, ahead of every device row.
     */
    private DeviceInfoEx hostDevice;
    /**
     * Camera list from the most recent setData, kept as the passed reference; findCamerasBySerial
     * and countCameras scan it on each call.
     */
    private List<CameraInfoEx> cameraInfos = null;
    Context context = null;
    private CaptureManager cameraListManager;
    /**
     * Package-visible so the click listeners can read it at tap time; null until setCallback, and
     * each listener checks it first except CameraGridItemClickListener.
     */
    OnCameraListListener callback;
    /**
     * One CameraListItem per row, in display order; setData clears and rebuilds it.
     */
    List<CameraListItem> items = null;
    /**
     * May be null; a null value hides the warning icon and the settings entry, and
     * notifyDataSetChanged tries to fetch it again.
     */
    UserInfo userInfo;
    private LayoutInflater inflater;

    /**
     * Cached child views stored as the row's tag. Recycled rows reuse these, so getView must set
     * every visibility and text again on each bind.
     */
    public final class ViewHolder {
        public TextView cameraName;        //通道名称
        public View topDivider;
        public View bottomDivider;
        public View titleContainer;
        public TextView deviceTitle;
        public ImageView warningState;
        public View deviceSetting;
        public ImageView cover;
        public LinearLayout r1Mode;
        public TextView defenceMode;
        public View deviceException;
        public TextView offlineBg;
        public View iconArea;
        public TextView fromText;
        public NoScrollGridView childGrid;
        public RelativeLayout alarmHostLayout;
        public ImageView alarmHostIcon;
        public TextView alarmHostText;
        public ImageView alarmHostAnim;
        public ViewHolder() {
        }
    }

    /**
     * items must exist before setData runs, because setData clears it; the inflater and capture
     * manager are not used by setData, so assigning them afterwards is fine.
     */
    public CameraListAdapter2(Context context, List<DeviceInfoEx> deviceInfoExList, List<CameraInfoEx> cameraInfoExList) {
        this.context = context;
        this.userInfo = AccountManager.getInstance().getUserInfo();
        this.items = new ArrayList();
        this.setData(deviceInfoExList, cameraInfoExList);
        this.inflater = LayoutInflater.from(context);
        this.cameraListManager = CaptureManager.getInstance();
    }

    /**
     * Does not notify the list; callers must call notifyDataSetChanged afterwards. A null device
     * list leaves no rows. Example: a non-"VIS" device with channels 2, 0, 1 gives two rows, [0]
     * then [1, 2], and a device with no cameras still gets a row with an empty list.
     */
    public final void setData(List<DeviceInfoEx> deviceInfoExList, List<CameraInfoEx> cameraInfoExList) {
        this.cameraInfos = cameraInfoExList;
        this.items.clear();
        if (deviceInfoExList != null) {
            if (this.hostDevice != null) {
                this.items.add(new CameraListItem(this.hostDevice));
            }

            for (DeviceInfoEx device : deviceInfoExList) {
                // A fresh list per device, so sorting it and removing from it never changes
                // cameraInfos.
                List<CameraInfoEx> list = findCamerasBySerial(device.getDeviceSerial());
                // Every camera here shares the same getDeviceSerial(), so this gives a full ascending order by
                // getChannelNo().
                Collections.sort(list, new CameraInfoComparator(this));
                if (hasUnassignedCamera(list, device)) {
                    // The channel-0 row is added before the remaining cameras, which keeps the two
                    // rows next to each other for the title check in getView.
                    List hasno = new ArrayList();
                    hasno.add(list.get(0));
                    this.items.add(new CameraListItem(hasno, device));
                    // Removed so the channel-0 camera is not shown again in the following row.
                    list.remove(0);
                }

                this.items.add(new CameraListItem(list, device));
            }

        }
    }

    /**
     * True only for a non-empty list whose first camera has getChannelNo() == 0, on a device whose getCategory() is not
     * "VIS". Null or empty gives false.
     */
    private static boolean hasUnassignedCamera(List<CameraInfoEx> list, DeviceInfoEx device) {
        return list != null && list.size() > 0 && list.get(0).getChannelNo() == 0 && !"VIS".equals(device.getCategory());
    }

    /**
     * Counts from cameraInfos, not from the row's own list, and leaves out the split-off camera.
     * Example: getChannelNo() values 0, 1, 2 on a non-"VIS" device give 2.
     */
    private int countCameras(DeviceInfoEx device) {
        List<CameraInfoEx> list = findCamerasBySerial(device.getDeviceSerial());
        return hasUnassignedCamera(list, device) ? list.size() - 1 : list.size();
    }

    @Override
    public final int getCount() {
        // items is set in the constructor, so the null check only matters if it is reassigned.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the CameraListItem for the row.
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they change whenever setData reorders the rows.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Cover height is 9/16 of (screenwith − Utils.dip2px(context, 10)). Example: 1080 and 30 give
        // 1050 / 16 * 9 = 590.625, truncated to 590.
        int screenwith = com.videogo.util.LocalInfo.getInstance().getScreenWidth();
        int height = (int) ((1.0D * (double) screenwith - (double) Utils.dip2px(context, 10.0F)) / 16.0D * 9.0D);
        LogUtil.debugLog("CameraListBigAdapter", "pos = " + position + "," + "screenWith=" + screenwith + ",height = " + height + ",Utils.px2dip(mContext, 300):" + Utils.px2dip(this.context, 300.0F));
        // Shorter cover height used by picture modes 3 and 4. Example: a height of 590 gives 590 *
        // 160 / 180 = 524.4, truncated to 524.
        int specialHeight = (int) (height * 160 * 1.0D / 180.0D);
        // Each row's device and camera list come from the item that setData built.
        DeviceInfoEx device = this.items.get(position).getDevice();
        List<CameraInfoEx> cameras = this.items.get(position).getCameraList();
        // cover layout group chosen by device type
        int pictureMode = 0;
        // getDeviceType() values not listed keep pictureMode 0, which every later check treats the same as 1.
        switch (device.getDeviceType()) {
            case 8:
            case 17:
                pictureMode = 2;
                break;
            case 9:
            case 21:
                pictureMode = 4;
                break;
            case 10:
            case 11:
            case 15:
                pictureMode = 3;
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 12:
            case 13:
            case 14:
            case 16:
                pictureMode = 1;
        }

        // Passed to CameraClickListener2, which uses it to decide whether a camera-less tap
        // reports onDeviceClick.
        int d = CameraUtil.getDeviceType(device);
        CameraInfoEx camera = null;
        // First camera of the row, or null. In a split row this is the channel-0 camera.
        if (cameras != null && cameras.size() > 0) {
            camera = cameras.get(0);
        }

        ViewHolder viewHolder;
        // A view whose tag is not a ViewHolder is inflated again instead of being reused.
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the XML root's layout_ attributes are not applied.
            convertView = inflater.inflate(R.layout.new_my_adapter_item, null);
            viewHolder.titleContainer = convertView.findViewById(R.id.myTitleContainer);
            viewHolder.bottomDivider = convertView.findViewById(R.id.bottonDivider);
            viewHolder.topDivider = convertView.findViewById(R.id.topDivider);
            viewHolder.deviceTitle = (TextView) convertView.findViewById(R.id.myDeviceTitle);
            viewHolder.deviceException = convertView.findViewById(R.id.modeDeviceException);
            viewHolder.defenceMode = (TextView) convertView.findViewById(R.id.defenceMode);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.myContent);
            viewHolder.deviceSetting = convertView.findViewById(R.id.myDeviceSetting);
            viewHolder.warningState = (ImageView) convertView.findViewById(R.id.myWarningState);
            viewHolder.r1Mode = (LinearLayout) convertView.findViewById(R.id.R1Mode);
            viewHolder.iconArea = convertView.findViewById(R.id.itemIconArea);
            viewHolder.offlineBg = (TextView) convertView.findViewById(R.id.offLineBg);
            viewHolder.cameraName = (TextView) convertView.findViewById(R.id.cameraName);
            viewHolder.fromText = (TextView) convertView.findViewById(R.id.myFrom);
            viewHolder.alarmHostLayout = (RelativeLayout) convertView.findViewById(R.id.alarmhost_layout);
            viewHolder.alarmHostIcon = (ImageView) convertView.findViewById(R.id.alarmhost_iv);
            viewHolder.alarmHostText = (TextView) convertView.findViewById(R.id.alarmhost_tv);
            viewHolder.alarmHostAnim = (ImageView) convertView.findViewById(R.id.alarmhost_anim_iv);
            viewHolder.childGrid = (NoScrollGridView) convertView.findViewById(R.id.itemChild);
            convertView.setTag(viewHolder);
        }

        // Reset here because the shared-title branch below may have hidden it on a recycled row.
        viewHolder.topDivider.setVisibility(View.VISIBLE);

        // The bottom divider is shown only on the last row.
        viewHolder.bottomDivider.setVisibility((position >= this.items.size() - 1) ? View.VISIBLE : View.GONE);
        // Invitation rows show only the formatted title and the settings entry. A title tap goes
        // to InviteClickListener2, which reports onDeviceSettingClick.
        if (device.getType().equals("invite_infos")) {
            viewHolder.fromText.setVisibility(View.GONE);
            String text = context.getResources().getString(R.string.share_my_title, new Object[]{device.getName()});
            SpannableString spannable = new SpannableString(text);
            // The colour covers only the first
            // length-of-getName() characters, so share_my_title must start with that value.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tv_my_blue)), 0, ("" + device.getName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.deviceTitle.setText(spannable);
            viewHolder.titleContainer.setVisibility(View.VISIBLE);
            viewHolder.titleContainer.setOnClickListener(new InviteClickListener2(this, device));
            viewHolder.iconArea.setVisibility(View.GONE);
            viewHolder.childGrid.setVisibility(View.GONE);
            viewHolder.deviceSetting.setVisibility(View.VISIBLE);
            viewHolder.warningState.setVisibility(View.GONE);
        } else {
            viewHolder.titleContainer.setVisibility(View.VISIBLE);
            viewHolder.iconArea.setVisibility(View.VISIBLE);
            viewHolder.childGrid.setVisibility(View.GONE);
            viewHolder.r1Mode.setVisibility(View.GONE);
            // Tagged with the row's first camera, or null; the single-cover branches set it again
            // to the same camera.
            viewHolder.cover.setTag(camera);
            viewHolder.cover.setOnClickListener(new CameraClickListener2(this, device, camera, d));
            viewHolder.titleContainer.setOnClickListener(new DeviceSettingClickListener(this, device, camera));
            viewHolder.deviceTitle.setText(device.getName());

            String name;
            // Title choice: the device name when more than one camera is counted or the category
            // is "VIS", otherwise the single camera's name. Example: channels 0 and 1 count as 1,
            // so the channel-0 camera's name is shown.
            if (countCameras(device) > 1 || "VIS".equals(device.getCategory())) {
                name = device.getName();
                viewHolder.deviceTitle.setText(name);
            } else if (camera != null) {
                name = camera.getCameraName();
                viewHolder.deviceTitle.setText(name);
            } else {
                name = device.getName();
                viewHolder.deviceTitle.setText(name);
            }

            // warning icon: online device with an active alarm state, hidden for shared cameras and restricted users
            boolean curAlarmState = false;
            if (device.isOnline()) {
                // An available upgrade alone raises the alarm state; disk status is checked only
                // when there is no upgrade.
                if (!device.isUpgradeAvailable()) {
                    // getDiskStatus() must be non-empty: "1".indexOf("") is 0 and would match every branch.
                    // For a non-empty getDiskStatus() each test is true only on an exact match.
                    if (device.getDiskNum() == 1 && device.getDiskStatus().length() != 0) {
                        if ("1".indexOf(device.getDiskStatus()) >= 0) {
                            curAlarmState = true;
                        } else if ("2".indexOf(device.getDiskStatus()) >= 0) {
                            curAlarmState = true;
                        } else if ("3".indexOf(device.getDiskStatus()) >= 0) {
                            curAlarmState = true;
                        } else if ("9".indexOf(device.getDiskStatus()) >= 0) {
                            curAlarmState = false;
                        } else if ("0".indexOf(device.getDiskStatus()) >= 0) {
                            curAlarmState = false;
                        }
                    }
                } else {
                    curAlarmState = true;
                }

                // Suppressed when there is no userInfo, when getUserType() is 2, or when the camera's isShared() is
                // set.
                if (curAlarmState && (this.userInfo == null || this.userInfo.getUserType() == 2 || camera != null && camera.isShared())) {
                    curAlarmState = false;
                }

                if (curAlarmState) {
                    viewHolder.warningState.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.warningState.setVisibility(View.GONE);
                }
            } else {
                viewHolder.warningState.setVisibility(View.GONE);
            }

            // The text is message_come_from_tip followed by the inviter name, or unkonwn_user when
            // none is set. name is reused here after the title is already set, so the title does
            // not change.
            if (camera != null && camera.isShared()) {
                viewHolder.fromText.setVisibility(View.VISIBLE);
                name = this.context.getString(R.string.message_come_from_tip);
                String userName = camera.getInviterName();
                if (userName == null) {
                    userName = this.context.getString(R.string.unkonwn_user);
                }

                viewHolder.fromText.setText(name + userName);
            } else {
                viewHolder.fromText.setVisibility(View.GONE);
            }

            // With a camera, the overlay shows unless both the camera and the device are online;
            // without one, it follows the device.
            if (camera != null) {
                if (camera.isOnline() && device.isOnline()) {
                    viewHolder.offlineBg.setVisibility(View.GONE);
                } else {
                    viewHolder.offlineBg.setVisibility(View.VISIBLE);
                    viewHolder.offlineBg.setText(R.string.offline_text);
                }
            } else if (device.isOnline()) {
                viewHolder.offlineBg.setVisibility(View.GONE);
            } else {
                viewHolder.offlineBg.setVisibility(View.VISIBLE);
                viewHolder.offlineBg.setText(R.string.offline_text);
            }

            // Defaults reset for recycled rows.
            viewHolder.cover.setImageResource(R.drawable.my_cover620);
            viewHolder.iconArea.setBackgroundColor(Color.WHITE);
            // Single-cover layout: not mode 2, getDeviceCategory() not 4, fewer than two counted cameras, and
            // this row is not the split-off camera.
            if (pictureMode != 2 && device.getDeviceCategory() != 4 && this.countCameras(device) < 2 && !hasUnassignedCamera(cameras, device)) {
                // A row in this branch with no cameras keeps the default cover and the overlay
                // state set above.
                if (cameras != null && cameras.size() == 1) {
                    // The offline overlay gets the same size so it covers the
                    // image exactly.
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    viewHolder.cover.setLayoutParams(p);
                    viewHolder.offlineBg.setLayoutParams(p);
                    viewHolder.cover.setTag(camera);
                    // Cleared so a recycled row shows no leftover name.
                    viewHolder.cameraName.setText("");

                    if (camera != null && device.isOnline()) {
                        // Clears any pending image load for this view and shows the placeholder.
                        resetCover(viewHolder.cover, camera, device);
                    } else {
                        viewHolder.cover.setImageResource(R.drawable.my_cover620);
                    }

                    // Grouped as (camera present and offline) or device offline; a null camera
                    // still shows the overlay when the device is offline.
                    if (camera != null && !camera.isOnline() || !device.isOnline()) {
                        viewHolder.offlineBg.setVisibility(View.VISIBLE);
                        viewHolder.offlineBg.setText(R.string.offline_text);
                    }
                }
            } else {
                // Reached for mode 2, category 4, two or more counted cameras, or the channel-0
                // row of a split device.
                viewHolder.iconArea.setVisibility(View.GONE);
                viewHolder.childGrid.setVisibility(View.GONE);
                // Consecutive rows with the same serial are split rows of one device. Hiding the
                // second row's title and top divider makes the pair read as one block.
                if (position > 0 && this.items.get(position - 1).getDevice().getDeviceSerial().equals(this.items.get(position).getDevice().getDeviceSerial())) {
                    viewHolder.titleContainer.setVisibility(View.GONE);
                    viewHolder.topDivider.setVisibility(View.GONE);
                } else {
                    viewHolder.titleContainer.setVisibility(View.VISIBLE);
                }

                if (cameras != null && cameras.size() != 0) {
                    // countCameras counts from cameraInfos and leaves out the channel-0 camera, so
                    // this can be 1 even when the row list differs in size.
                    if (countCameras(device) == 1) {
                        viewHolder.iconArea.setVisibility(View.VISIBLE);
                        viewHolder.childGrid.setVisibility(View.GONE);
                        viewHolder.cover.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                        viewHolder.cover.setLayoutParams(p);
                        viewHolder.offlineBg.setLayoutParams(p);
                        viewHolder.cover.setTag(camera);
                        viewHolder.cover.setImageResource(R.drawable.my_cover620);

                        if (camera != null && device.isOnline()) {
                            resetCover(viewHolder.cover, camera, device);
                        } else {
                            viewHolder.cover.setImageResource(R.drawable.my_cover620);
                        }

                        // camera is non-null here because cameras is non-empty and camera is its
                        // first element.
                        if (!camera.isOnline() || !device.isOnline()) {
                            viewHolder.offlineBg.setText(R.string.offline_text);
                            viewHolder.offlineBg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A new grid adapter is built on every bind. The grid click listener gets
                        // the same cameras list, so a tapped position maps to the camera at that
                        // index.
                        viewHolder.offlineBg.setVisibility(View.GONE);
                        viewHolder.childGrid.setVisibility(View.VISIBLE);
                        CameraListAdapter gridAapter = new CameraListAdapter(this.context, cameras, device);
                        viewHolder.childGrid.setOnItemClickListener(new CameraGridItemClickListener(this, cameras, device));
                        viewHolder.childGrid.setAdapter(gridAapter);
                    }
                } else {
                    viewHolder.iconArea.setVisibility(View.VISIBLE);
                    viewHolder.childGrid.setVisibility(View.GONE);
                    viewHolder.cover.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
                    viewHolder.cover.setLayoutParams(p);
                    viewHolder.offlineBg.setLayoutParams(p);
                    // With no cameras, the overlay is always shown: d1_without_pannel when isOnline() is
                    // set, offline_text otherwise.
                    com.videogo.device.DeviceModel deviceModel = device.getDeviceModel();
                    viewHolder.offlineBg.setVisibility(View.GONE);
                    viewHolder.offlineBg.setText("");
                    switch (deviceModel) {
                        default:
                            viewHolder.offlineBg.setVisibility(View.VISIBLE);
                            if (device.isOnline()) {
                                viewHolder.offlineBg.setText(R.string.d1_without_pannel);
                            } else {
                                viewHolder.offlineBg.setText(R.string.offline_text);
                            }

                            viewHolder.cover.setImageResource(R.drawable.my_cover620);
                    }
                }
            }

            // Runs after the layout branches above, so it overrides their cover height and, in
            // mode 4, their cover image.
            switch (pictureMode) {
                case 3: {
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, specialHeight);
                    viewHolder.cover.setLayoutParams(p);
                    viewHolder.offlineBg.setLayoutParams(p);
                    break;
                }
                case 4: {
                    // Mode 4 is set only for device types 9 and 21, so each mode-4 row uses one of
                    // these image branches.
                    if (device.getDeviceType() == 9) {
                        viewHolder.cover.setImageResource(R.drawable.my_n1_4);
                    } else if (device.getDeviceType() == 17) {
                        viewHolder.cover.setImageResource(R.drawable.my_x1);
                    } else if (device.getDeviceType() == 27) {
                        viewHolder.cover.setImageResource(R.drawable.my_x2);
                    } else if (device.getDeviceType() == 21) {
                        viewHolder.cover.setImageResource(R.drawable.my_x3);
                    }

                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, specialHeight);
                    viewHolder.cover.setLayoutParams(p);
                    viewHolder.offlineBg.setLayoutParams(p);
                    break;
                }
                default:
                    break;
            }

            // Matches the checks in DeviceSettingClickListener. For a camera with isShared() set, only
            // the settings entry is hidden.
            if (isUnknownType(device) || this.userInfo == null || this.userInfo.getUserType() == 2) {
                viewHolder.deviceSetting.setVisibility(View.GONE);
                viewHolder.deviceException.setVisibility(View.GONE);
            } else if (camera != null && camera.isShared()) {
                viewHolder.deviceSetting.setVisibility(View.GONE);
            } else {
                viewHolder.deviceSetting.setVisibility(View.VISIBLE);
            }

            // Alarm-host controls appear only for category "SCP". The icon is re-enabled first
            // because the offline branch disables it on recycled rows.
            if ("SCP".equals(device.getCategory())) {
                viewHolder.alarmHostLayout.setVisibility(View.VISIBLE);
                viewHolder.alarmHostIcon.setEnabled(true);
                if (device.isOnline()) {
                    // Defence 0 shows the disarmed state and stops any running animation; 1 shows
                    // the armed state and starts the animation on alarmHostAnim.
                    if (device.getDefence() == 0) {
                        viewHolder.alarmHostText.setText(this.context.getResources().getString(R.string.host_disarming));
                        viewHolder.alarmHostText.setTextColor(this.context.getResources().getColor(R.color.c4));
                        viewHolder.alarmHostIcon.setBackgroundResource(R.drawable.defend_disarming_selector);
                        viewHolder.alarmHostAnim.setVisibility(View.GONE);
                        viewHolder.alarmHostAnim.clearAnimation();
                    } else if (device.getDefence() == 1) {
                        viewHolder.alarmHostText.setText(this.context.getResources().getString(R.string.host_organizedefence));
                        viewHolder.alarmHostIcon.setBackgroundResource(R.drawable.defending_selector);
                        viewHolder.alarmHostText.setTextColor(this.context.getResources().getColor(R.color.c1));
                        viewHolder.alarmHostAnim.setVisibility(View.VISIBLE);
                        Animation alarmhostAnim = AnimationUtils.loadAnimation(this.context, R.anim.rolling);
                        // A linear interpolator runs the animation at a constant rate instead of
                        // the default ease-in and ease-out.
                        alarmhostAnim.setInterpolator(new LinearInterpolator());
                        viewHolder.alarmHostAnim.setAnimation(alarmhostAnim);
                    }

                    // The alarm entry listener is attached only when the device is online; the
                    // offline icon is disabled instead.
                    viewHolder.alarmHostIcon.setOnClickListener(new AlarmEntryClickListener(this, device));
                } else {
                    viewHolder.alarmHostText.setText(this.context.getResources().getString(R.string.offline));
                    viewHolder.alarmHostText.setTextColor(this.context.getResources().getColor(R.color.c4));
                    viewHolder.alarmHostIcon.setBackgroundResource(R.drawable.defend_offline);
                    viewHolder.alarmHostIcon.setEnabled(false);
                    viewHolder.alarmHostAnim.setVisibility(View.GONE);
                    viewHolder.alarmHostAnim.clearAnimation();
                }
            } else {
                viewHolder.alarmHostLayout.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * getDeviceCategory() values 0 through 4 inclusive are known. Anything outside that range hides settings and
     * blocks setting clicks.
     */
    static boolean isUnknownType(DeviceInfoEx device) {
        return device.getDeviceCategory() < 0 || device.getDeviceCategory() > 4;
    }

    /**
     * Cancels any display task the shared image loader holds for this view, when a loader exists,
     * so an earlier request cannot replace the image of a recycled view. It then shows the
     * placeholder.
     */
    private static void resetCover(ImageView cover, CameraInfoEx camera, DeviceInfoEx device) {
        if (CaptureManager.getInstance().getImageLoader() != null) {
            CaptureManager.getInstance().getImageLoader().cancelDisplayTask(cover);
        }

        if (camera != null && device != null) {
            cover.setTag(camera);
            cover.setImageResource(R.drawable.my_cover620);
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        // Fetches the account user again when it was missing, so a user that becomes available
        // after construction affects the warning icon and settings on the next refresh.
        if (this.userInfo == null) {
            this.userInfo = AccountManager.getInstance().getUserInfo();
        }

        super.notifyDataSetChanged();
        LogUtil.debugLog("CameraListBigAdapter", "notifyDataSetChanged");
    }

    /**
     * Linear scan that returns a new list, empty when cameraInfos is null or nothing matches.
     * getView may run it several times per bind through countCameras.
     */
    private List<CameraInfoEx> findCamerasBySerial(String serial) {
        ArrayList cameras = new ArrayList();
        if (this.cameraInfos != null) {
            for (CameraInfoEx cams : this.cameraInfos) {
                if (cams.getDeviceSerial().equals(serial)) {
                    cameras.add(cams);
                }
            }
        }

        return cameras;
    }

    public final void setCallback(OnCameraListListener cb) {
        this.callback = cb;
    }

    /**
     * Delegates to the CaptureManager instance fetched in the constructor.
     */
    public final void cancelImageTasks() {
        this.cameraListManager.cancelCaptures();
    }

    /**
     * Row events: onCameraClick comes from the cover or a grid cell, onDeviceClick from a
     * camera-less cover, and onDeviceSettingClick from the title tap.
     */
    interface OnCameraListListener {
        void onCameraClick(CameraInfoEx camera, DeviceInfoEx device);

        void onDeviceClick(DeviceInfoEx device);

        void onDeviceSettingClick(DeviceInfoEx device);
    }
}
