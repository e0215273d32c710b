/*
 * Adapter for a pinned-section list of what is linked to one device. Position 0 is a header with
 * an add button, followed by linked devices, then peripherals, then cameras. Rows use one of two
 * view types, each with a holder kept in the view's tag. Every item row shows an icon, a name and
 * a status line built from separator-prefixed parts. Peripheral rows also get a protecting or
 * paused label, worked out from protectMode and the device's defence mode list. setProtectMode
 * redraws the list when the mode changes, and add-button taps go to an OnAddClickListener.
 */
package com.welrivik.xdenvision.devicemgt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.PeripheralInfo;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.widget.PinnedSectionListView;
import com.welrivik.xdenvision.R;

import java.util.ArrayList;
import java.util.List;

/**
 * As a PinnedSectionListAdapter it reports which view type stays pinned at the top while
 * scrolling, and it handles the header's add-button clicks itself.
 */
public final class DeviceListAdapter extends BaseAdapter
    implements android.view.View.OnClickListener, PinnedSectionListView.PinnedSectionListAdapter
{
    public static interface OnAddClickListener
    {

        public abstract void onAdd();
    }

    /**
     * Caches the four views of a device, peripheral or camera row, so a reused row skips
     * findViewById.
     */
    private final class ItemHolder
    {

        ImageView icon;
        TextView name;
        TextView protectState;
        TextView state;
    }

    /**
     * Caches the header row's title and add button.
     */
    private final class SectionHolder
    {

        ImageView addButton;
        TextView category;
    }


    private OnAddClickListener addListener;
    private Context context;
    /**
     * The owning device. Its online state and alarm or disarm support drive the header, and while
     * it is offline every camera row shows offline.
     */
    private DeviceInfoEx device;
    private List<PeripheralInfo> peripherals;
    private DisplayImageOptions peripheralOptions;
    private List<CameraInfoEx> cameras;
    private DisplayImageOptions cameraOptions;
    private List<DeviceInfoEx> devices;
    private DisplayImageOptions deviceOptions;
    private ImageLoader imageLoader;
    /**
     * The current protection mode, read only for peripheral rows. It starts at 16 and changes only
     * through setProtectMode.
     */
    private int protectMode;

    public DeviceListAdapter(Context context, DeviceInfoEx deviceInfo, List<CameraInfoEx> cameraList, List<DeviceInfoEx> deviceList, List<PeripheralInfo> peripheralList)
    {
        // Empty lists are the defaults, so a null argument just leaves that group empty and
        // getCount and getItem still work.
        peripherals = new ArrayList<PeripheralInfo>();
        devices = new ArrayList<DeviceInfoEx>();
        cameras = new ArrayList<CameraInfoEx>();
        imageLoader = null;
        protectMode = 16;
        this.context = context;
        imageLoader = ImageLoader.getInstance();
        device = deviceInfo;
        if(cameraList != null)
        {
            cameras = cameraList;
            cameraOptions = (new com.videogo.universalimageloader.core.DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.device_other).showImageOnFail(R.drawable.device_other).build();
        }
        if(deviceList != null)
        {
            devices = deviceList;
            deviceOptions = (new com.videogo.universalimageloader.core.DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.device_other).showImageOnFail(R.drawable.device_other).build();
        }
        if(peripheralList != null)
        {
            peripherals = peripheralList;
            peripheralOptions = (new com.videogo.universalimageloader.core.DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.device_normal).showImageOnFail(R.drawable.device_normal).build();
        }
    }

    public final int getCount()
    {
        // One header row plus every device, peripheral and camera. Example: 2 devices, 3
        // peripherals and 1 camera give 7 rows.
        return 1 + (devices.size() + peripherals.size() + cameras.size());
    }

    public final Object getItem(int i)
    {
        // Position 0 is the section header; then devices, peripherals and cameras
        if(i == 0)
            return null;
        // Example with 2 devices and 3 peripherals: positions 1 and 2 map to devices 0 and 1,
        // positions 3 to 5 to peripherals 0 to 2 (i - 3), and position 6 onward to cameras
        // starting at 0 (i - 6).
        if(i < 1 + devices.size())
            return devices.get(i - 1);
        // The lower bound is already implied by the test above; only the upper bound separates
        // peripherals from cameras.
        if(1 + devices.size() <= i && i < 1 + (devices.size() + peripherals.size()))
            return peripherals.get(i - 1 - devices.size());
        else
            return cameras.get(i - 1 - (devices.size() + peripherals.size()));
    }

    public final long getItemId(int i)
    {
        // The position serves as the id, so ids shift whenever the lists change.
        return (long)i;
    }

    public final int getItemViewType(int i)
    {
        // Type 0 is the header and 1 is every other row; this range must match getViewTypeCount.
        return i != 0 ? 1 : 0;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        int viewType = getItemViewType(i);
        Object holder;
        // A recycled view comes back only for the same view type, so its tag already holds the
        // matching holder type.
        if(view == null)
        {
            LayoutInflater layoutinflater = LayoutInflater.from(context);
            if(viewType == 0)
            {
                SectionHolder sectionHolder = new SectionHolder();
                holder = sectionHolder;
                view = layoutinflater.inflate(R.layout.associated_device_list_section, viewgroup, false);
                sectionHolder.category = (TextView)view.findViewById(R.id.device_category);
                sectionHolder.addButton = (ImageView)view.findViewById(R.id.device_add);
                // The listener is attached once per inflated header; later reuses keep it.
                sectionHolder.addButton.setOnClickListener(this);
            } else
            {
                ItemHolder itemHolder = new ItemHolder();
                holder = itemHolder;
                view = layoutinflater.inflate(R.layout.associated_device_list_item, viewgroup, false);
                itemHolder.icon = (ImageView)view.findViewById(R.id.device_icon);
                itemHolder.name = (TextView)view.findViewById(R.id.device_name);
                itemHolder.state = (TextView)view.findViewById(R.id.device_state);
                itemHolder.protectState = (TextView)view.findViewById(R.id.device_protect_state);
            }
            view.setTag(holder);
        } else
        {
            holder = view.getTag();
        }
        if(viewType == 0)
        {
            SectionHolder sectionHolder = (SectionHolder)holder;
            // Always true here, since only position 0 has view type 0.
            if(i == 0)
            {
                sectionHolder.category.setCompoundDrawablesWithIntrinsicBounds(R.drawable.device_binding_icon, 0, 0, 0);
                sectionHolder.category.setText(R.string.associated_device_1);
                // The add button is disabled while the device is offline. It is shown only when
                // the device supports alarm mode or disarm mode.
                sectionHolder.addButton.setEnabled(device.isOnline());
                if(device.getSupportAlarmMode() == 1 || device.getSupportDisarmMode() == 1)
                    sectionHolder.addButton.setVisibility(View.VISIBLE);
                else
                    sectionHolder.addButton.setVisibility(View.GONE);
            }
        } else
        {
            ItemHolder itemHolder = (ItemHolder)holder;
            Object item = getItem(i);
            StringBuilder stringbuilder;
            if(item instanceof DeviceInfoEx)
            {
                DeviceInfoEx deviceInfo = (DeviceInfoEx)item;
                itemHolder.icon.setImageResource(deviceInfo.getDeviceModel().getDrawableResId());
                itemHolder.name.setText(deviceInfo.getName());
                // Each part is prefixed with a separator so any number of parts can be chained,
                // and substring(1) later drops the first separator.
                stringbuilder = new StringBuilder();
                if(!deviceInfo.isOnline())
                {
                    stringbuilder.append('\u3001');
                    stringbuilder.append(context.getText(R.string.offline));
                }
                // An empty builder means nothing to report, so the status line is hidden rather
                // than left blank.
                if(stringbuilder.length() > 0)
                {
                    itemHolder.state.setText(stringbuilder.substring(1));
                    itemHolder.state.setVisibility(View.VISIBLE);
                } else
                {
                    itemHolder.state.setVisibility(View.GONE);
                }
                // Cleared because a recycled row may still hold a peripheral's protect label.
                itemHolder.protectState.setText(null);
            } else
            if(item instanceof CameraInfoEx)
            {
                CameraInfoEx cameraInfo = (CameraInfoEx)item;
                // Cameras get a fixed icon rather than a per-model one.
                itemHolder.icon.setImageResource(R.drawable.device_other);
                itemHolder.name.setText(cameraInfo.getCameraName());
                stringbuilder = new StringBuilder();
                // A camera counts as offline when either the parent device's isOnline() or its own isOnline()
                // is false.
                if(!device.isOnline() || !cameraInfo.isOnline())
                {
                    stringbuilder.append('\u3001');
                    stringbuilder.append(context.getText(R.string.offline));
                }
                if(stringbuilder.length() > 0)
                {
                    itemHolder.state.setText(stringbuilder.substring(1));
                    itemHolder.state.setVisibility(View.VISIBLE);
                } else
                {
                    itemHolder.state.setVisibility(View.GONE);
                }
                itemHolder.protectState.setText(null);
            } else
            {
                PeripheralInfo peripheralinfo = (PeripheralInfo)item;
                // The type code is mapped to an enum that supplies the icon, the alarm wording and
                // the protect rules below.
                com.videogo.device.PeripheralType peripheralType = com.videogo.device.PeripheralType.fromType(peripheralinfo.getType());
                itemHolder.icon.setImageResource(peripheralType.getDrawableId());
                // Falls back to the type name when the peripheral has no name of its own.
                if(TextUtils.isEmpty(peripheralinfo.getName()))
                    itemHolder.name.setText(peripheralinfo.getTypeName());
                else
                    itemHolder.name.setText(peripheralinfo.getName());
                // Examples: with an empty mode list and protectMode 8, a PIR shows paused while a
                // GAS sensor protects. With a non-empty list and protectMode 16, a peripheral
                // whose isOuterEnable() is false shows paused.
                boolean protecting;
                // With empty getDefenceModeList(), protect state comes from mode and type alone. Mode 0 pauses
                // only PIR, mode 8 pauses PIR and MAGNETOMETER, and any other mode protects all.
                if(TextUtils.isEmpty(device.getDefenceModeList()))
                {
                    if(protectMode == 0)
                    {
                        protecting = peripheralType != com.videogo.device.PeripheralType.PIR;
                    } else
                    if(protectMode == 8 && (peripheralType == com.videogo.device.PeripheralType.PIR || peripheralType == com.videogo.device.PeripheralType.MAGNETOMETER))
                    {
                        protecting = false;
                    } else
                    {
                        protecting = true;
                    }
                } else
                if(protectMode == 0)
                {
                    // Otherwise each peripheral has its own flag per mode: isSleepEnable() for 0, isAtHomeEnable() for 8
                    // and isOuterEnable() for 16. Other modes show paused.
                    protecting = peripheralinfo.isSleepEnable();
                } else
                if(protectMode == 8)
                {
                    protecting = peripheralinfo.isAtHomeEnable();
                } else
                if(protectMode == 16)
                {
                    protecting = peripheralinfo.isOuterEnable();
                } else
                {
                    protecting = false;
                }
                stringbuilder = new StringBuilder();
                // An offline peripheral (getOfflineStatus() == 1) always shows paused and skips the alarm and
                // battery text.
                if(peripheralinfo.getOfflineStatus() == 1)
                {
                    stringbuilder.append('\u3001');
                    stringbuilder.append(context.getText(R.string.offline));
                    protecting = false;
                } else
                {
                    // getAlarmStatus() == 1 adds a type-specific alarm word; unlisted types fall back to the
                    // generic abnormal text.
                    if(peripheralinfo.getAlarmStatus() == 1)
                    {
                        stringbuilder.append('\u3001');
                        switch(peripheralType)
                        {
                        // Both magnetometer types share the opened wording.
                        case MAGNETOMETER:
                        case MOVE_MAGNETOMETER:
                            stringbuilder.append(context.getText(R.string.opened));
                            break;

                        case GAS:
                            stringbuilder.append(context.getText(R.string.gas_leak));
                            break;

                        case WATERLOGGING:
                            stringbuilder.append(context.getText(R.string.ponding));
                            break;

                        default:
                            stringbuilder.append(context.getText(R.string.abnormal));
                            break;
                        }
                    }
                    // Low battery is checked apart from alarm status, so both can show. Example: a
                    // GAS alarm with low battery builds two parts, shown as the gas leak text, a
                    // separator, then the low battery text.
                    if(peripheralinfo.getBatteryStatus() == 1)
                    {
                        stringbuilder.append('\u3001');
                        stringbuilder.append(context.getText(R.string.battery_is_low));
                    }
                }
                if(stringbuilder.length() > 0)
                {
                    itemHolder.state.setText(stringbuilder.substring(1));
                    itemHolder.state.setVisibility(View.VISIBLE);
                } else
                {
                    itemHolder.state.setVisibility(View.GONE);
                }
                // The label is set on every peripheral row, including recycled ones, so it always
                // reflects the current mode.
                if(protecting)
                {
                    itemHolder.protectState.setText(R.string.protecting);
                    itemHolder.protectState.setEnabled(true);
                } else
                {
                    itemHolder.protectState.setText(R.string.pause_protection);
                    itemHolder.protectState.setEnabled(false);
                }
            }
        }
        return view;
    }

    public final int getViewTypeCount()
    {
        // One header type and one item type, matching getItemViewType's range of 0 to 1.
        return 2;
    }

    public final boolean isItemViewTypePinned(int i)
    {
        boolean flag = false;
        // The argument is a view type, not a position, so only the header type 0 is pinned.
        if(i == 0)
            flag = true;
        return flag;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.device_add:
            // Taps are ignored until a listener has been set.
            if(addListener != null)
                addListener.onAdd();
            break;

        default:
            break;
        }
    }

    public final void setOnAddClickListener(OnAddClickListener onaddclicklistener)
    {
        addListener = onaddclicklistener;
    }

    public final void setProtectMode(int i)
    {
        // Setting the current mode again does nothing. A new mode redraws every row so the protect
        // labels follow it.
        if(protectMode != i)
        {
            protectMode = i;
            notifyDataSetChanged();
        }
    }


}
