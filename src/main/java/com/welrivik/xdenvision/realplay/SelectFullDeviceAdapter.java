/*
 * List adapter for a device picker using the full layout. Each camera row shows its name, its
 * capture image when online or a cover image, and an offline label. Rows are reused through a view
 * holder kept in the tag. Unlike SelectDeviceAdapter, the cover is set in each branch rather than
 * before the check.
 */
package com.welrivik.xdenvision.realplay;

import com.videogo.cameralist.CaptureManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.videogo.camera.CameraInfoEx;
import com.welrivik.xdenvision.R;

import java.util.List;

/**
 * 选择设备适配器
 *
 */
public class SelectFullDeviceAdapter extends BaseAdapter {

	/**
	 * Used only to inflate row layouts.
	 */
	private Context context;
	/**
	 * May be null, which gives an empty list. getItem and getView need a valid index.
	 */
	private List<CameraInfoEx> cameras;

	public SelectFullDeviceAdapter(Context context, List<CameraInfoEx> cameras) {
		this.context = context;
		this.cameras = cameras;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return cameras == null ? 0 : cameras.size();
	}

	@Override
	public Object getItem(int i) {
		return cameras.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are the positions.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		SelectFullDeviceViewHolder holder;
		// New rows are inflated from select_full_device_adapter and their views cached in the
		// holder. Reused rows get the holder from the tag.
		if (convertView == null) {
			holder = new SelectFullDeviceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.select_full_device_adapter, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.camera_name_tv);
			holder.offlineView = (TextView) convertView.findViewById(R.id.camera_offline_tv);
			convertView.setTag(holder);
		} else {
			holder = (SelectFullDeviceViewHolder) convertView.getTag();
		}
		CameraInfoEx cameraInfoEx = cameras.get(i);
		// The name is set for every row, online or offline.
		holder.nameView.setText(cameraInfoEx.getCameraName());
		// 在线状态
		if (cameraInfoEx.isOnline()) {
			CaptureManager.getInstance();
			// Loads this camera's saved capture image; the false argument is passed as given.
			Bitmap bitmap = CaptureManager.loadCaptureBitmap(cameraInfoEx, false);
			// With a null bitmap the image view shows the cover, so a recycled row shows no stale image.
			if (bitmap != null) {
				holder.imageView.setImageBitmap(bitmap);
			} else {
				holder.imageView.setImageResource(R.drawable.my_cover);
			}
			// Online rows hide the offline label.
			holder.offlineView.setVisibility(View.GONE);
		} else {
			// Offline rows show the cover and the offline label.
			holder.imageView.setImageResource(R.drawable.my_cover);
			holder.offlineView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds a row's three child views for reuse between binds.
	 */
	final class SelectFullDeviceViewHolder {
		ImageView imageView;
		TextView  nameView;
		TextView  offlineView;
	}
}
