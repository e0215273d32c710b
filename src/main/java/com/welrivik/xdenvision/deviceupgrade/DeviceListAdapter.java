/*
 * Adapts a list of DeviceInfoEx records to rows that show an icon, the device name and a masked
 * password field. getView inflates each row anew, loads the icon asynchronously through the shared
 * ImageLoader with ImageTagListener, and prefills the password from the device. selectedPosition
 * is written by SelectItemTouchListener when a field is touched. On that position's next getView
 * call, only that row's field gets focus and an extra DevicePwdTextWatcher. setDevices supplies
 * the data, and a null list counts as empty.
 */
package com.welrivik.xdenvision.deviceupgrade;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.listener.ImageLoadingListener;
import com.welrivik.xdenvision.R;

import java.util.List;

/**
 * Lists devices, each with a password input field.
 */
public final class DeviceListAdapter extends BaseAdapter {
    private ImageLoader imageLoader = null;
    private final Context context;
    private List<DeviceInfoEx> deviceList = null;
    /**
     * Position of the row whose password field was last touched. The value -1 means none, so no
     * row requests focus.
     */
    int selectedPosition = -1;
    boolean enabled = false;
    /**
     * One listener instance, bound to this adapter, is passed to every displayImage call.
     */
    private final ImageLoadingListener displayListener = new ImageTagListener(
            this);

    @Override
    public final Object getItem(int p1) {
        return getDevice(p1);
    }

    public DeviceListAdapter(Context context) {
        super();
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    public final void clearImageCache() {
        imageLoader.clearMemoryCache();
    }

    public final void setDevices(List<DeviceInfoEx> deviceList) {
        this.deviceList = deviceList;
    }

    @Override
    public final int getCount() {
        // A null list yields zero rows, so the adapter can be attached before setDevices is
        // called.
        return deviceList != null ? deviceList.size() : 0;
    }

    public final DeviceInfoEx getDevice(int position) {
        // A null list, a negative position or one past the end returns null instead of throwing.
        // getItem passes that null on, and getView guards against it.
        if (deviceList == null || position < 0
                || position >= deviceList.size()) {
            return null;
        }
        return deviceList.get(position);
    }

    @Override
    public final long getItemId(int p1) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final View getView(int p1, View p2, ViewGroup p3) {
        DeviceInfoEx device;
        ViewHolder holder = new ViewHolder();
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.device_input_pwd_item, p3, false);
        holder.icon = (ImageView) view.findViewById(R.id.item_icon);
        holder.nameTv = (TextView) view.findViewById(R.id.device_name_tv);
        holder.passwordEt = (EditText) view.findViewById(R.id.new_password_et);
        holder.passwordEt
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        holder.passwordEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                16) });
        view.setTag(holder);
        // The icon state is reset first, so a device without a picture URL shows an empty, hidden
        // icon with a null tag.
        holder.icon.setVisibility(View.INVISIBLE);
        holder.icon.setImageDrawable(null);
        holder.icon.setTag(null);
        device = getDevice(p1);
        // The row's position is kept as the password field's tag.
        holder.passwordEt.setTag(Integer.valueOf(p1));
        if (device != null) {
            holder.nameTv.setText(device.getName());
            String iconUrl = device.getDevicePicUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                holder.icon.setTag(iconUrl);
                // Any pending load for this ImageView is cancelled before the new request, so an
                // earlier request's result does not replace this row's image.
                imageLoader.cancelDisplayTask(holder.icon);
                // Images are cached in memory and on disk, and EXIF orientation is applied.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true)
                        .considerExifParams(true).build();
                imageLoader.displayImage(iconUrl, holder.icon, options,
                        displayListener);
            }
        }
        // The touch listener selects this row on finger-up, and every row gets a BlankTextWatcher.
        holder.passwordEt
                .setOnTouchListener(new SelectItemTouchListener(this, p1));
        holder.passwordEt
                .addTextChangedListener(new BlankTextWatcher(this));
        // A null password gives an empty field with the cursor at 0. Otherwise the cursor goes
        // after the last character, so a 6-character password puts it at 6.
        if (device != null && device.getPassword() != null) {
            String pwd = device.getPassword();
            holder.passwordEt.setText(pwd);
            holder.passwordEt.setSelection(pwd.length());
        } else {
            holder.passwordEt.setText("");
            holder.passwordEt.setSelection(0);
        }
        // Focus is cleared on every row, then requested again below only by the selected row.
        holder.passwordEt.clearFocus();
        // With selectedPosition -1, or any position other than this row, no extra watcher is added
        // and focus stays cleared.
        if (this.selectedPosition != -1
                && this.selectedPosition == p1) {
            holder.passwordEt
                    .addTextChangedListener(new DevicePwdTextWatcher(this));
            holder.passwordEt.requestFocus();
        }
        return view;
    }

    public final void setEditable(boolean enabled) {
        this.enabled = enabled;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView nameTv;
        EditText passwordEt;
    }
}
