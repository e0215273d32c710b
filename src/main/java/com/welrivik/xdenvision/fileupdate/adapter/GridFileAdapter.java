/*
 * Backs the file-picker grid: it keeps its own copy of the file list and draws each cell from its
 * FileInfo, showing a selection tick for files with no upload object and an upload state
 * (progress, waiting, done or failed) for files that have one. Thumbnails for types 2 and 3 come
 * from ThumbManager together with the supplied ThumbListener. List access is synchronized on the
 * adapter, and cell drawing on the FileInfo.
 */
package com.welrivik.xdenvision.fileupdate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.fileupdate.entity.FileInfo;
import com.welrivik.xdenvision.fileupdate.entity.ThumbListener;
import com.welrivik.xdenvision.fileupdate.util.ThumbManager;

import java.util.ArrayList;
import java.util.List;

public final class GridFileAdapter extends BaseAdapter
{
	/**
	 * Never null; setItems refills it in place rather than replacing it.
	 */
	private ArrayList<FileInfo> items;
	private LayoutInflater inflater;
	private ThumbManager thumbManager;
	private ThumbListener callback;

	public GridFileAdapter(Context context, ThumbManager thumbManager, ThumbListener callback)
	{
		this.items = new ArrayList<FileInfo>();
		this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.thumbManager = thumbManager;
		this.callback = callback;
	}

	public final synchronized void setItems(List<FileInfo> items)
	{
		this.items.clear();
		// The elements are copied into the adapter's own list, so later changes to the caller's
		// list are not seen until setItems runs again; null leaves the grid empty.
		if (items != null) this.items.addAll(items);
		else this.items.clear();
	}

	public final synchronized int getCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	public final synchronized Object getItem(int position)
	{
		// Out-of-range positions give null: with 3 items, position 3 gives 3 + 1 > 3 and returns
		// null.
		return (this.items == null) || (position + 1 > getCount()) ? null : this.items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final synchronized View getView(int position, View convertView, ViewGroup parent)
	{
		RelativeLayout item;

		if (convertView != null) item = (RelativeLayout)convertView;
		else item = (RelativeLayout)this.inflater.inflate(R.layout.grid_item, null);

		if ((this.items != null) && (position < this.items.size()))
		{
			FileInfo fileInfo = this.items.get(position);
			// The tag lets callers find this cell later with findViewWithTag and rebind only it.
			item.setTag(fileInfo);
			bindView(fileInfo, item);
		}
		return item;
	}

	public final void bindView(FileInfo fileInfo, View item)
	{
		if ((fileInfo == null) || (item == null))
		{
			return;
		} else {
			
			// Locks the FileInfo while its upload state is read, so code changing it under the
			// same lock cannot interleave with drawing.
			synchronized (fileInfo) {
				
				// Reset on every bind because cells are recycled; only type 3 turns it back on
				// below.
				item.findViewById(R.id.play_icon).setVisibility(View.INVISIBLE);
				View selectTag = item.findViewById(R.id.tag);
				TextView waitTag = (TextView)item.findViewById(R.id.wait_tag);
				View uploadingBar = item.findViewById(R.id.uploading_bar);
				
				if (fileInfo.uploadFile != null)
				{
					// All three indicators start hidden and each status shows only its own: 1 and
					// 2 the progress bar, 0 the waiting text, 3 the success text, 4 the failure
					// text, and 5 leaves everything hidden.
					selectTag.setVisibility(View.INVISIBLE);
					waitTag.setVisibility(View.INVISIBLE);
					uploadingBar.setVisibility(View.INVISIBLE);
					if ((fileInfo.uploadFile.status == 2) || (fileInfo.uploadFile.status == 1))
					{
						uploadingBar.setVisibility(View.VISIBLE);
						((ProgressBar)uploadingBar).setProgress(fileInfo.uploadFile.getProgressPercent());
					}

					if (fileInfo.uploadFile.status == 0)
					{
						waitTag.setVisibility(View.VISIBLE);
						waitTag.setText(R.string.waiting_for_updading);
					}

					if (fileInfo.uploadFile.status == 3)
					{
						selectTag.setVisibility(View.INVISIBLE);
						waitTag.setVisibility(View.VISIBLE);
						waitTag.setText(R.string.r1_upload_success);
					}

					if (fileInfo.uploadFile.status == 4)
					{
						waitTag.setVisibility(View.VISIBLE);
						waitTag.setText(R.string.r1_upload_failed);
					}

					if (fileInfo.uploadFile.status == 5)
					{
						selectTag.setVisibility(View.INVISIBLE);
					}
				} else {
					uploadingBar.setVisibility(View.INVISIBLE);
					waitTag.setVisibility(View.INVISIBLE);
					if (fileInfo.isSelected())
					{
						selectTag.setVisibility(View.VISIBLE);
						((ImageView)selectTag).setImageResource(R.drawable.icn_select_sel);
					} else {
						selectTag.setVisibility(View.VISIBLE);
						((ImageView)selectTag).setImageResource(R.drawable.icn_select);
					}
				}

				if (fileInfo.getType() == 1)
				{
					((ImageView)item.findViewById(R.id.image)).setImageResource(R.drawable.music);
				} else if ((fileInfo.getType() == 2) || (fileInfo.getType() == 3)) {
					
					// A null result leaves the default image in place.
					Bitmap thumb = this.thumbManager.requestThumb(fileInfo.getPath(), fileInfo.getType(), fileInfo, this.callback);
					if (thumb != null) ((ImageView)item.findViewById(R.id.image)).setImageBitmap(thumb);
					else
						((ImageView)item.findViewById(R.id.image)).setImageResource(R.drawable.default_img);

					if (fileInfo.getType() == 3)
						item.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
				} else {
					
					((ImageView)item.findViewById(R.id.image)).setImageResource(R.drawable.default_img);
				}
			}

		}
	}
}
