/*
 * Renders the camera list as one row per CameraListItem in deviceGroups, each row pairing a device
 * with its cameras. getView reuses rows through the ViewHolder tag, derives cover heights from the
 * screen width and picks a layout category from the raw device type. It then sets the title,
 * warning icon, share tip, offline overlay and one of three cover layouts: one large cover, a
 * model image, or two tiles. countDeviceCameras and allCameras count a device's cameras across all
 * groups by serial, and loadCover fills covers through CaptureManager. userInfo stays null until
 * notifyDataSetChanged first loads it, and while it is null device rows show no warning icon and
 * no settings button.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.List;

/**
 * Adapter that shows the device list with large cover images.
 */
public final class CameraListBigAdapter extends BaseAdapter {
    /**
     * Taken from the parent on the first getView call, then reused for resources and inflation.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set to CaptureManager.getInstance() on the first cover load for a device with capture
     * support; refreshImage and submitCapture are called through it.
     */
    private CaptureManager imageLoader;
    /**
     * Replaced on every countDeviceCameras call by the flattened camera list of all groups, so it
     * matches deviceGroups only as of the last count.
     */
    private List<CameraInfoEx> cameras;
    /**
     * Click listeners go on only when this is non-null; CameraListCallback declares no methods, so
     * only its presence matters.
     */
    CameraListCallback listener;
    /**
     * One list row per entry, and each entry must return a non-null device. Adjacent entries with
     * the same device serial are drawn as one block, with the later one shown without a title.
     */
    List<CameraListItem> deviceGroups;
    /**
     * Null until notifyDataSetChanged loads it; getView treats null and getUserType() == 2 alike
     * when deciding on the warning icon and the settings button.
     */
    private UserInfo userInfo;

    /**
     * A null deviceGroups yields zero rows, so the list asks for no rows while it is null.
     */
    @Override
    public int getCount() {
        return deviceGroups == null ? 0 : deviceGroups.size();
    }

    /**
     * The row position doubles as the id, so ids shift whenever deviceGroups changes order or
     * size.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the CameraListItem itself; deviceGroups must be non-null and position must lie in 0
     * to getCount() - 1.
     */
    @Override
    public Object getItem(int position) {
        return deviceGroups.get(position);
    }


    /**
     * Fills one row in stages: cover sizes, layout category and holder reuse, then either the
     * invitation title or the full device state, cover layout, category images and settings
     * button. A recycled convertView keeps the previous row's visibility, text, images and
     * listeners, which is why most views are set in both branches of each check.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Resolved from the parent because the adapter holds no context of its own until the first
        // row is drawn.
        if (context == null || inflater == null) {
            context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }
        // The screen width drives both cover heights below: realHeight for camera covers and h2
        // for fixed device images.
        int screenWith = com.videogo.util.LocalInfo.getInstance().getScreenWidth();
        // The height gives the cover a 16:9 shape over the screen width minus the value from
        // Utils.dip2px. The math is done in double and then truncated. Example: width 1080 and Utils.dip2px
        // returning 30 gives (1080 - 30) / 16 * 9 = 590.6, which becomes 590.
        final int realHeight = (int) ((screenWith * 1.0 - Utils.dip2px(context, 10.0F)) / 16 * 9);
        // The px2dip(300) value is computed only for this debug line.
        LogUtil.debugLog("CameraListBigAdapter", "pos = " + position + ",screenWith=" + screenWith + ",height = " + realHeight + ",Utils.px2dip(mContext, 300):"
                + com.videogo.util.Utils.px2dip(context, 300));
        // h2 is 160/180 of realHeight, truncated: realHeight 590 gives 590 * 160 / 180 = 524.4,
        // which becomes 524.
        final int h2 = (int) (realHeight * 160 * 1.0 / 180);
        // The device must be non-null; getCameraList() may be null or empty, and the branches
        // below check for both.
        final DeviceInfoEx deviceInfoExTmp = deviceGroups.get(position).getDevice();
        final List<CameraInfoEx> cameraInfoExList = deviceGroups.get(position).getCameraList();
        // Layout category from the device type: 3 and 4 use fixed device images, 2 uses the multi-camera layout
        final int itemType;
        // Raw types 1 to 7, 12, 13, 14 and 16 give itemType 1, and any unlisted value gives 0.
        // Later code tests only for 2, 3 and 4, so 0 and 1 render alike.
        switch (deviceInfoExTmp.getDeviceType()) {
            case 10:
            case 11:
            case 15:
                itemType = 3;
                break;
            case 9:
            case 21:
                itemType = 4;
                break;
            case 8:
            case 17:
                itemType = 2;
                break;
            case 1:
            case 2:
            case 13:
            case 16:
            case 14:
            case 3:
            case 4:
            case 12:
            case 5:
            case 7:
            case 6:
                itemType = 1;
                break;
            default:
                itemType = 0;
                break;
        }
        // Unlike the raw type switched on above, this value is only handed to DeviceClickListener.
        int deviceType  = CameraUtil.getDeviceType(deviceInfoExTmp);
        final ViewHolder holder;
        // The first camera, or null when the list is null or empty; the single-cover, title, share
        // and settings logic below looks only at this camera.
        CameraInfoEx mCameraInfoTmp = null;
        if (cameraInfoExList != null && cameraInfoExList.size() > 0) {
            mCameraInfoTmp = cameraInfoExList.get(0);
        }
        // A new holder is built when there is nothing to recycle or the recycled view carries a
        // tag of another type.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            holder = new ViewHolder();
            // With a null root, inflate does not apply the layout's root LayoutParams.
            convertView = inflater.inflate(R.layout.my_adapter_item, null);
            holder.titleContainer = convertView.findViewById(R.id.myTitleContainer);
            holder.bottomDivider = convertView.findViewById(R.id.bottonDivider);
            holder.topDivider = convertView.findViewById(R.id.topDivider);
            holder.deviceTitle = (TextView) convertView.findViewById(R.id.myDeviceTitle);
            holder.deviceException = convertView.findViewById(R.id.modeDeviceException);
            holder.defenceMode = (TextView) convertView.findViewById(R.id.defenceMode);
            holder.cover = (ImageView) convertView.findViewById(R.id.myContent);
            holder.deviceSetting = convertView.findViewById(R.id.myDeviceSetting);
            holder.warningState = (ImageView) convertView.findViewById(R.id.myWarningState);
            holder.r1ModeLayout = (LinearLayout) convertView.findViewById(R.id.R1Mode);
            holder.iconArea = convertView.findViewById(R.id.itemIconArea);
            holder.deviceContainer = convertView.findViewById(R.id.deviceDcontainer);
            holder.offlineBg = (TextView) convertView.findViewById(R.id.offLineBg);
            holder.cameraName = (TextView) convertView.findViewById(R.id.cameraName);
            holder.coverD1 = (ImageView) convertView.findViewById(R.id.myContentD1);
            holder.coverD2 = (ImageView) convertView.findViewById(R.id.myContentD2);
            holder.itemD1 = convertView.findViewById(R.id.itemD1);
            holder.itemD2 = convertView.findViewById(R.id.itemD2);
            holder.offlineBg1 = convertView.findViewById(R.id.offLineBg1);
            holder.offlineBg2 = convertView.findViewById(R.id.offLineBg2);
            holder.cameraName1 = (TextView) convertView.findViewById(R.id.cameraName1);
            holder.cameraName2 = (TextView) convertView.findViewById(R.id.cameraName2);
            holder.fromText = (TextView) convertView.findViewById(R.id.myFrom);
            // Later calls recover this holder in the else branch, which avoids repeating the
            // findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every bind because the grouped layout may hide the top divider, and category 3
        // may show the exception marker, on a recycled row.
        holder.topDivider.setVisibility(View.VISIBLE);
        holder.deviceException.setVisibility(View.GONE);
        // Only the last row shows the bottom divider: with 5 groups, position 4 passes because 4
        // >= 5 - 1.
        if (position >= deviceGroups.size() - 1) {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
        }
        final CameraInfoEx mCameraInfo = mCameraInfoTmp;
        // Invitation rows show a coloured title and the settings button, with the icon area,
        // device container, share tip and warning icon hidden; getType() must be non-null.
        if (deviceInfoExTmp.getType().equals("invite_infos")) {// title and subTitle
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.fromText.setVisibility(View.GONE);
            String titleShare = context.getResources().getString(R.string
                    .share_my_title, deviceInfoExTmp.getName());
            SpannableString styledText = new SpannableString(titleShare);
            // The span colours as many leading characters as getName() has. It lines up only when
            // share_my_title starts with the getName() value.
            styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tv_my_blue)), 0, ("" + deviceInfoExTmp.getName()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.deviceTitle.setText(styledText);

            // Both branches set a new title listener, so a recycled row does not keep its former
            // device's listener.
            holder.titleContainer.setOnClickListener(new InviteClickListener(this, deviceInfoExTmp));
            holder.iconArea.setVisibility(View.GONE);
            holder.deviceContainer.setVisibility(View.GONE);
            holder.deviceSetting.setVisibility(View.VISIBLE);
            holder.warningState.setVisibility(View.GONE);

        } else {

            // Baseline visibility for device rows; the cover layouts below then hide or reveal the
            // icon area and the device container.
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.iconArea.setVisibility(View.VISIBLE);
            holder.deviceContainer.setVisibility(View.GONE);
            holder.r1ModeLayout.setVisibility(View.GONE);

            // The tag marks which camera this cover belongs to; loadCover sets it again when it
            // loads a capture.
            holder.cover.setTag(mCameraInfo);
            holder.cover.setOnClickListener(new DeviceClickListener(this, deviceInfoExTmp, mCameraInfo, deviceType));
            // 绑定点击事件
            holder.titleContainer.setOnClickListener(new CameraClickListener(this, deviceInfoExTmp, mCameraInfo));
            holder.deviceTitle.setText(deviceInfoExTmp.getName());

            // countDeviceCameras scans every group, not just this row's list. Devices with more
            // than one camera, and "VIS" devices, keep the device name as the title; otherwise the
            // first camera's name is used when there is a camera.
            if (countDeviceCameras(deviceInfoExTmp) > 1 || "VIS".equals(deviceInfoExTmp.getCategory())) {// multi-channel devices
                holder.deviceTitle.setText(deviceInfoExTmp.getName());
            } else {  // single-channel cameras and devices
                if (mCameraInfo != null) {
                    holder.deviceTitle.setText(mCameraInfo.getCameraName());

                } else {
                    holder.deviceTitle.setText(deviceInfoExTmp.getName());
                }
            }

            // The warning icon is allowed only for an online device. It needs either isUpgradeAvailable() to be
            // true, or getDiskNum() == 1 with a non-empty getDiskStatus().
            boolean warningAllowed;
            if (!deviceInfoExTmp.isOnline()) {// device offline
                warningAllowed = false;
            }  else if (deviceInfoExTmp.isUpgradeAvailable()) {
                warningAllowed = true;
            } else if (deviceInfoExTmp.getDiskNum() == 1 && deviceInfoExTmp.getDiskStatus().length() != 0) {
                // Because getDiskStatus() is non-empty here, each indexOf check passes only when getDiskStatus() is
                // exactly "1", "2" or "3".
                warningAllowed = ("1".indexOf(deviceInfoExTmp.getDiskStatus()) >= 0) || ("2".indexOf(deviceInfoExTmp.getDiskStatus()) >= 0) || ("3".indexOf(deviceInfoExTmp.getDiskStatus()) >= 0);
            } else {
                warningAllowed = false;
            }

            // The icon is also hidden when there is no user info, when userInfo.getUserType() == 2, or when
            // the first camera is shared (isShared()).
            if (warningAllowed && userInfo != null && userInfo.getUserType() != 2 && (mCameraInfo == null || !mCameraInfo.isShared())) {
                holder.warningState.setVisibility(View.VISIBLE);
            } else {
                holder.warningState.setVisibility(View.GONE);
            }
            // The inviter name falls back to the unknown-user string when getInviterName() is
            // null.
            if (mCameraInfo != null && mCameraInfo.isShared()) {// tips of shared devices

                holder.fromText.setVisibility(View.VISIBLE);
                holder.fromText.setText(context.getString(R.string.message_come_from_tip) +
                        (mCameraInfo.getInviterName() == null ? context.getString(R.string.unkonwn_user) : mCameraInfo.getInviterName()));

            } else {
                holder.fromText.setVisibility(View.GONE);
            }

            // A row counts as offline when the device is offline, or when its first camera reports
            // isOnline() as false.
            boolean isOffline;
            // Example: an online device whose first camera reports isOnline() as false gives
            // isOffline = !(false && true) = true.
            if (mCameraInfo == null) {
                isOffline = !deviceInfoExTmp.isOnline();
            } else {
                isOffline = !(mCameraInfo.isOnline() && deviceInfoExTmp.isOnline());
            }
            if (isOffline) {
                holder.offlineBg.setVisibility(View.VISIBLE);
                holder.offlineBg.setText(R.string.offline_text);
            } else {
                holder.offlineBg.setVisibility(View.GONE); // camera online
            }
            // The cover and background are reset before the layout branches because a recycled row
            // may still show another camera's capture.
            holder.cover.setImageResource(R.drawable.my_cover620);
            holder.iconArea.setBackgroundColor(Color.WHITE);

            // The grouped layout is used for itemType 2, getDeviceCategory() == 4, devices with two or more
            // cameras, or a single unbound first camera.
            if ((itemType == 2) || deviceInfoExTmp.getDeviceCategory() == 4
                    || countDeviceCameras(deviceInfoExTmp) >= 2 || isSingleUnbound(cameraInfoExList, deviceInfoExTmp)) {
                // Both are hidden first, and each of the three sub-layouts below shows again what
                // it needs.
                holder.iconArea.setVisibility(View.GONE);
                holder.deviceContainer.setVisibility(View.GONE);

                // When the previous group has the same device serial, this row drops its title and
                // top divider so the two groups read as one device; the previous device's serial
                // must be non-null.
                if (position > 0
                        && deviceGroups.get(position - 1).getDevice().getDeviceSerial().equals((deviceGroups.get(position).getDevice().getDeviceSerial()))) {
                    holder.titleContainer.setVisibility(View.GONE);
                    holder.topDivider.setVisibility(View.GONE);

                } else {
                    holder.titleContainer.setVisibility(View.VISIBLE);
                }

                // With no cameras the large cover shows a model image and offlineBg is used as a
                // text label. X4_108P and X4_116P share one image, and X5_108T and X5_116T share
                // another. Other models show the d1_without_pannel text when online and the
                // offline text otherwise.
                if (cameraInfoExList == null || cameraInfoExList.size() == 0) {
                    holder.iconArea.setVisibility(View.VISIBLE);
                    holder.deviceContainer.setVisibility(View.GONE);
                    holder.cover.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            realHeight);
                    holder.cover.setLayoutParams(layoutParams);
                    holder.offlineBg.setLayoutParams(layoutParams);

                    // getDeviceModel() must be non-null for the enum switch below.
                    com.videogo.device.DeviceModel deviceModel = deviceInfoExTmp.getDeviceModel();
                    holder.offlineBg.setVisibility(View.GONE);
                    holder.offlineBg.setText("");
                    switch (deviceModel) {
                        case X4_108P:
                        case X4_116P:
                            holder.cover.setImageResource(R.drawable.device_16_nvr_bg);
                            break;
                        case X5_104T:
                            holder.cover.setImageResource(R.drawable.device_4_dvr_bg);
                            break;
                        case X5_108T:
                        case X5_116T:
                            holder.cover.setImageResource(R.drawable.device_8_16dvr_bg);
                            break;
                        default:
                            holder.offlineBg.setVisibility(View.VISIBLE);
                            if (deviceInfoExTmp.isOnline()) {

                                holder.offlineBg.setText(R.string.d1_without_pannel);
                            } else {
                                holder.offlineBg.setText(R.string.offline_text);

                            }
                            holder.cover.setImageResource(R.drawable.my_cover620);
                            break;
                    }
                } else if (countDeviceCameras(deviceInfoExTmp) == 1) {
                    holder.iconArea.setVisibility(View.VISIBLE);
                    holder.deviceContainer.setVisibility(View.GONE);
                    holder.cover.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            realHeight);
                    holder.cover.setLayoutParams(layoutParams);
                    holder.offlineBg.setLayoutParams(layoutParams);

                    holder.cover.setTag(mCameraInfo);
                    holder.cover.setImageResource(R.drawable.my_cover620);

                    // A capture is tried only when there is a camera and the device is online;
                    // otherwise the placeholder set just above stays.
                    if (!(mCameraInfo == null || !deviceInfoExTmp.isOnline())) {
                        loadCover(holder.cover, mCameraInfo, deviceInfoExTmp);
                    } else  {
                        holder.cover.setImageResource(R.drawable.my_cover620);

                    }
                    // 设备不在线或者通道断开，需要显示灰色底
                    if (!(mCameraInfo.isOnline() && deviceInfoExTmp.isOnline())) {
                        // Here the first list entry must be non-null, because mCameraInfo is read
                        // in the check above without a null test.
                        holder.offlineBg.setText(R.string.offline_text);
                        holder.offlineBg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Two-tile layout for a non-empty list whose count is 0 or at least 2. Only
                    // the first two entries of this row's list are shown, and the large cover's
                    // overlay is hidden.
                    holder.offlineBg.setVisibility(View.GONE);
                    holder.deviceContainer.setVisibility(View.VISIBLE);
                    holder.itemD1.setVisibility(View.VISIBLE);

                    // The entry itself may be null; the name then falls back to an empty string,
                    // no capture is loaded and the overlay follows the device state alone.
                    CameraInfoEx tCameraInfo = cameraInfoExList.get(0);

                    // Each tile gets its own listener bound to its own camera, which replaces the
                    // listener from the recycled row.
                    holder.coverD1.setOnClickListener(new FirstGroupCameraClickListener(this, tCameraInfo, deviceInfoExTmp));
                    holder.cameraName1.setText(tCameraInfo != null ? tCameraInfo.getCameraName() : "");
                    holder.coverD1.setTag(tCameraInfo);
                    // Tiles use the smaller my_cover placeholder rather than my_cover620.
                    holder.coverD1.setImageResource(R.drawable.my_cover);

                    if (!(tCameraInfo == null || !deviceInfoExTmp.isOnline())) {
                        loadCover(holder.coverD1, tCameraInfo, deviceInfoExTmp);
                    } else {
                        holder.coverD1.setImageResource(R.drawable.my_cover);
                    }
                    // If the camera does not work or the device is offline, it is displayed in grey bottom
                    if ((tCameraInfo != null && !tCameraInfo.isOnline()) || !deviceInfoExTmp.isOnline()) {
                        holder.offlineBg1.setVisibility(View.VISIBLE);
                    } else {
                        holder.offlineBg1.setVisibility(View.GONE);
                    }
                    // A second tile appears only when the list holds at least two entries.
                    if (cameraInfoExList.size() > 1) {
                        holder.itemD2.setVisibility(View.VISIBLE);
                        CameraInfoEx iCameraInfo = cameraInfoExList.get(1);

                        holder.coverD2.setOnClickListener(new SecondGroupCameraClickListener(this, iCameraInfo, deviceInfoExTmp));
                        holder.cameraName2.setText(iCameraInfo != null ? iCameraInfo.getCameraName() : "");
                        holder.coverD2.setTag(iCameraInfo);
                        holder.coverD2.setImageResource(R.drawable.my_cover);

                        if (!(iCameraInfo == null || !deviceInfoExTmp.isOnline())) {
                            loadCover(holder.coverD2, iCameraInfo, deviceInfoExTmp);
                        } else {
                            holder.coverD2.setImageResource(R.drawable.my_cover);
                        }
                        // If the camera does not work or the device is offline, it is displayed in grey bottom
                        if ((iCameraInfo != null && !iCameraInfo.isOnline()) || !deviceInfoExTmp.isOnline()) {
                            holder.offlineBg2.setVisibility(View.VISIBLE);
                        } else {
                            holder.offlineBg2.setVisibility(View.GONE);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the second slot's space in the layout.
                        holder.itemD2.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Non-grouped rows load a cover only for exactly one camera. With any other list
                // size, the cover keeps the my_cover620 image set above and whatever layout params
                // it last had.
                if (cameraInfoExList != null && cameraInfoExList.size() == 1) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            realHeight);
                    holder.cover.setLayoutParams(layoutParams);
                    holder.offlineBg.setLayoutParams(layoutParams);
                    holder.cover.setTag(mCameraInfo);
                    // Cleared so a recycled row shows no stale camera name.
                    holder.cameraName.setText("");

                    // loadCover is skipped for an offline device, which leaves my_cover620.
                    if (!(mCameraInfo == null || !deviceInfoExTmp.isOnline())) {
                        loadCover(holder.cover, mCameraInfo, deviceInfoExTmp);
                    } else {
                        holder.cover.setImageResource(R.drawable.my_cover620);
                    }
                    // If the camera does not work or the device is offline, it is displayed in grey
                    if ((mCameraInfo != null && !mCameraInfo.isOnline()) || !deviceInfoExTmp.isOnline()) {
                        holder.offlineBg.setVisibility(View.VISIBLE);
                        holder.offlineBg.setText(R.string.offline_text);
                    }
                }
            }
            // Fixed device images replace whatever cover the branches above set. Category 3 also
            // shows the mode panel and the exception marker for online devices.
            switch (itemType) {
                case 3:
                    if (deviceInfoExTmp.getDeviceType() == 10) {
                        holder.cover.setImageResource(R.drawable.my_r1);
                    } else if (deviceInfoExTmp.getDeviceType() == 11) {
                        holder.cover.setImageResource(R.drawable.my_a1);
                    } else if (deviceInfoExTmp.getDeviceType() == 15) {
                        holder.cover.setImageResource(R.drawable.my_r2);
                    }

                    // Fixed images use the shorter h2 height for both the cover and its overlay.
                    RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h2);
                    holder.cover.setLayoutParams(layoutParams2);
                    holder.offlineBg.setLayoutParams(layoutParams2);

                    if (deviceInfoExTmp.isOnline()) {
                        // When getSupportDefence() == 1 the mode panel shows. getDefence() values 0, 8 and 16 map to mode
                        // strings, and any other value clears the text.
                        if (deviceInfoExTmp.getSupportDefence() == 1) {
                            holder.r1ModeLayout.setVisibility(View.VISIBLE);

                            // Raw type 10 switches to its variant image while the mode panel is
                            // shown.
                            if (deviceInfoExTmp.getDeviceType() == 10) {
                                holder.cover.setImageResource(R.drawable.my_r1_font);
                            }
                            // The getDefence() value picks the mode text.
                            int mode = deviceInfoExTmp.getDefence();
                            switch (mode) {
                                case 0:

                                    holder.defenceMode.setText(R.string.defend_mode_close);
                                    break;
                                case 8:

                                    holder.defenceMode.setText(R.string.defend_mode_inhome);
                                    break;
                                case 16:

                                    holder.defenceMode.setText(R.string.defend_mode_outhome);
                                    break;
                                default:
                                    holder.defenceMode.setText("");
                                    break;
                            }

                        }
                        // The exception marker shows only when getUnnormalStatus() == 1 on an online device.
                        if (deviceInfoExTmp.getUnnormalStatus() == 1) {
                            holder.deviceException.setVisibility(View.VISIBLE);
                        } else {
                            holder.deviceException.setVisibility(View.GONE);
                        }
                    }

                    break;
                // Category 4 holds raw types 9 and 21; the image is chosen by raw type and sized
                // to h2, as in category 3.
                case 4:
                    if (deviceInfoExTmp.getDeviceType() == 9) {
                        holder.cover.setImageResource(R.drawable.my_n1_4);

                    } else if (deviceInfoExTmp.getDeviceType() == 17) {
                        holder.cover.setImageResource(R.drawable.my_x1);

                    } else if (deviceInfoExTmp.getDeviceType() == 27) {
                        holder.cover.setImageResource(R.drawable.my_x2);
                    } else if (deviceInfoExTmp.getDeviceType() == 21) {
                        holder.cover.setImageResource(R.drawable.my_x3);
                    }
                    RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h2);
                    holder.cover.setLayoutParams(layoutParams3);
                    holder.offlineBg.setLayoutParams(layoutParams3);
                    break;
                default:

                    break;
            }

            // Settings and the exception marker are hidden when the type is outside 0..4, there is
            // no user info, or userInfo.getUserType() == 2.
            if (isUnknownType(deviceInfoExTmp) == true || userInfo == null || userInfo.getUserType() == 2) {// the setting button is hidden

                holder.deviceSetting.setVisibility(View.GONE);
                holder.deviceException.setVisibility(View.GONE);
            } else {
                // Shared cameras (isShared()) never get the settings button.
                if (mCameraInfo != null && mCameraInfo.isShared()) {//shared state, hide the settings button
                    holder.deviceSetting.setVisibility(View.GONE);
                } else {
                    holder.deviceSetting.setVisibility(View.VISIBLE);
                }
            }
        }
        // The same view, now rebound, is returned whether it was inflated or recycled.
        return convertView;
    }

    /**
     * Whether the first camera of the list reports 0 from getChannelNo() and the device is not a "VIS" device.
     *
     * @param deviceInfoExTmp The device
     * @param cameraInfoExList List of cameras of the device
     * @return Returns true if this is a single unbound device
     */
    private static boolean isSingleUnbound(List<CameraInfoEx> cameraInfoExList, DeviceInfoEx deviceInfoExTmp) {
        // When the list is non-empty, its first entry must be non-null. Example: a list with a
        // channel-0 camera gives true for any category other than "VIS" and false for "VIS"; an
        // empty or null list gives false.
        return cameraInfoExList != null && cameraInfoExList.size() > 0 && cameraInfoExList.get
                (0).getChannelNo() == 0 && !"VIS".equals(deviceInfoExTmp.getCategory());
    }

    /**
     * @param deviceInfoExTmp  current device
     * @return Returns the number of cameras in the device
     */
    private int countDeviceCameras(DeviceInfoEx deviceInfoExTmp) {
        // Counts cameras across the whole cameras list whose getDeviceSerial() equals this device's
        // getDeviceSerial(). A null list counts as 0.
        String deviceSerial = deviceInfoExTmp.getDeviceSerial();
        // Matches run over every group, so cameras listed under other groups with the same serial
        // also count, and each camera's getDeviceSerial() must be non-null. The flattened list is
        // rebuilt on each call, and getView makes up to three calls per row.
        List<CameraInfoEx> list1 = new ArrayList<CameraInfoEx>();
        // The result is also kept in the cameras field.
        cameras = allCameras();
        if (cameras != null) {
            for (CameraInfoEx camera : cameras) {
                if (camera.getDeviceSerial().equals(deviceSerial)) {
                    list1.add(camera);
                }
            }
        }
        // The channel-0 entry is left out when the first match is single-unbound. Matches on
        // channels [0] give 0, [0, 1] give 1 and [1, 2] give 2.
        return isSingleUnbound(list1, deviceInfoExTmp) ? list1.size() - 1 : list1.size();
    }

    /**
     * Flattens every group's cameras into a new list, skipping null groups, null camera lists and
     * null cameras; the order follows deviceGroups.
     */
    private List<CameraInfoEx> allCameras() {
        List<CameraInfoEx> all = new ArrayList<CameraInfoEx>();
        if (deviceGroups != null) {
            for (CameraListItem group : deviceGroups) {
                if (group != null && group.getCameraList() != null) {
                    for (CameraInfoEx camera : group.getCameraList()) {
                        if (camera != null) {
                            all.add(camera);
                        }
                    }
                }
            }
        }
        return all;
    }

    /**
     * getView also uses a true result to hide the settings button and the exception marker.
     */
    static boolean isUnknownType(DeviceInfoEx deviceInfoEx) {
        // Valid getDeviceCategory() values are 0 through 4 inclusive. This is package-private static so the click
        // listeners can call it.
        return deviceInfoEx.getDeviceCategory() < 0 || deviceInfoEx.getDeviceCategory() > 4;
    }


    /**
     * Callers set a placeholder first; this method replaces it only when a capture is available or
     * is requested.
     */
    private void loadCover(ImageView coverImageView, CameraInfoEx cameraInfoExTemp,
                           DeviceInfoEx deviceInfoTemp) {
        // Any pending display on this view is cancelled first, so a recycled view does not later
        // receive the previous row's image; this happens even when the arguments are null.
        if (CaptureManager.getInstance().getImageLoader() != null) {
            CaptureManager.getInstance().getImageLoader().cancelDisplayTask(coverImageView);
        }
        if (cameraInfoExTemp == null || deviceInfoTemp == null) {
            return;
        }
        // The tag records the camera this view now shows.
        coverImageView.setTag(cameraInfoExTemp);

        // When getSupportCapture() is not 1, the default cover is always shown.
        if (deviceInfoTemp.getSupportCapture() == 1) {
            if (imageLoader == null) {
                imageLoader = CaptureManager.getInstance();
            }
            // Both cached captures are read up front: false returns the small one and true the big
            // one, and either may be null.
            Bitmap mSmallCaptureBitmap = CaptureManager.loadCaptureBitmap(cameraInfoExTemp, false);
            Bitmap mBigCaptureBitmap = CaptureManager.loadCaptureBitmap(cameraInfoExTemp, true);
            // With isOnline() and hasNewCapture() both true, the loader gets both bitmaps when both exist. Otherwise
            // the one available bitmap is shown directly.
            if (cameraInfoExTemp.isOnline() && cameraInfoExTemp.hasNewCapture()) {
                // When both exist, refreshImage gets both. When only the big one exists, it is
                // shown and replaceOldImage is called. When neither exists, the view keeps its
                // placeholder.
                if (mBigCaptureBitmap != null && mSmallCaptureBitmap != null) {
                    imageLoader.refreshImage(cameraInfoExTemp, coverImageView, mSmallCaptureBitmap, mBigCaptureBitmap);
                } else if (mBigCaptureBitmap != null) {
                    coverImageView.setImageBitmap(mBigCaptureBitmap);
                    CaptureManager.replaceOldImage(cameraInfoExTemp);
                } else if (mSmallCaptureBitmap != null) {
                    coverImageView.setImageBitmap(mSmallCaptureBitmap);
                }
            } else if (cameraInfoExTemp.isOnline()) {

                // An online camera with no new capture shows any cached small image, and
                // submitCapture then requests one for this view. An offline camera leaves the view
                // unchanged.
                if (mSmallCaptureBitmap != null) {
                    coverImageView.setImageBitmap(mSmallCaptureBitmap);
                }
                imageLoader.submitCapture(cameraInfoExTemp, deviceInfoTemp, coverImageView);
            }
        } else {
            coverImageView.setImageResource(R.drawable.my_cover620);
        }
    }

    /**
     * userInfo is loaded only while it is null, so a later account change does not reach this
     * adapter; the base class then redraws the rows.
     */
    @Override
    public void notifyDataSetChanged() {
        if (userInfo == null) {
            userInfo = AccountManager.getInstance().getUserInfo();
        }
        super.notifyDataSetChanged();
        LogUtil.debugLog("CameraListBigAdapter", "notifyDataSetChanged");
    }

    /**
     * Declares no methods; the click listeners only test adapter.listener for null.
     */
    interface CameraListCallback {

    }

    /**
     * Per-row cache of view lookups, stored as the row's tag. getView fills every field once, when
     * the row is inflated.
     */
    public final class ViewHolder {
        public View topDivider;
        public View bottomDivider;
        public TextView deviceTitle;
        public TextView cameraName;
        public ImageView cover;
        public View iconArea;
        public View deviceContainer;
        public View itemD1;
        public View itemD2;
        public View titleContainer;
        public ImageView warningState;
        public View deviceSetting;
        public LinearLayout r1ModeLayout;
        public TextView offlineBg;
        public TextView defenceMode;
        public View deviceException;

        public ImageView coverD1, coverD2;
        public View offlineBg1;
        public View offlineBg2;
        public TextView cameraName1;
        public TextView cameraName2;
        public TextView fromText;


    }
}
