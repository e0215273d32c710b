/*
 * Backs the list of queued uploads: each row shows the file's name, size, date and thumbnail, plus
 * a progress bar, a status text and one action button whose label and enabled state follow the
 * upload status. The row button carries its FileInfo as tag, and its clicks are forwarded to the
 * listener given to setButtonClickListener.
 */
package com.welrivik.xdenvision.fileupdate.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.fileupdate.entity.FileInfo;
import com.welrivik.xdenvision.fileupdate.entity.ThumbListener;
import com.welrivik.xdenvision.fileupdate.util.ThumbManager;

import java.util.ArrayList;
import java.util.List;

public final class ListFileAdapter extends BaseAdapter implements View.OnClickListener
{
	private List<FileInfo> items = new ArrayList<FileInfo>();
	private LayoutInflater inflater;
	private Context context;
	private Resources resources;
	private ThumbManager thumbManager;
	private ThumbListener callback;
	/**
	 * Null until setButtonClickListener runs; taps on row buttons do nothing until then.
	 */
	private android.view.View.OnClickListener clickListener = null;

	public ListFileAdapter(Context context, ThumbManager thumbManager, ThumbListener callback)
	{
		this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.thumbManager = thumbManager;
		this.callback = callback;
		this.context = context;
		this.resources = context.getResources();
	}

	public final synchronized void setItems(List<FileInfo> items)
	{
		// The caller's list is kept, not copied, so the adapter shows whatever list it was last
		// given, including later changes to it.
		this.items = items;
	}

	public final void setButtonClickListener(android.view.View.OnClickListener listener)
	{
		this.clickListener = listener;
	}

	public final synchronized int getCount()
	{
		return this.items == null ? 0 : this.items.size();
	}

	public final synchronized Object getItem(int position)
	{
		// Out-of-range positions return null: with 2 items, position 2 gives 3 > 2 and returns
		// null.
		return (this.items == null) || (position + 1 > getCount()) ? null : this.items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final synchronized View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated only when none can be recycled; otherwise the old row is
		// rebound.
		if (convertView == null) convertView = this.inflater.inflate(R.layout.list_item, null);

		if ((this.items != null) && (position < this.items.size()))
		{
			FileInfo fileInfo = this.items.get(position);
			convertView.setTag(fileInfo);
			bindView(fileInfo, convertView);
		}
		
		return convertView;
	}

	public final void bindView(FileInfo fileInfo, View item)
	{
		if ((fileInfo == null) || (item == null)) return;
		// Without an upload object nothing is drawn and the row keeps its previous content.
		if (fileInfo.uploadFile == null) return;

		synchronized (fileInfo) {
			
			item.findViewById(R.id.play_icon).setVisibility(View.INVISIBLE);
			ImageView imageView = (ImageView)item.findViewById(R.id.image);
			Button button = (Button)item.findViewById(R.id.button);
			// The adapter is the listener for every row button, so one forwarding onClick serves
			// all rows; the tag tells the receiver which file was tapped.
			button.setOnClickListener(this);
			button.setTag(fileInfo);
			
			ProgressBar progressBar = (ProgressBar)item.findViewById(R.id.list_uploading);
			TextView waitTextView = (TextView)item.findViewById(R.id.list_upload_wait);
			TextView name = (TextView)item.findViewById(R.id.name);
			TextView fileSize = (TextView)item.findViewById(R.id.fileSize);
			TextView fileDate = (TextView)item.findViewById(R.id.fileDate);
			name.setText(fileInfo.getName());
			fileSize.setText(fileInfo.getSizeText());
			fileDate.setText(fileInfo.getDateText());
			// Only one status branch applies per bind; a status outside 0 to 5 leaves the button
			// and indicators as they were. Status 0 shows the waiting text with an enabled cancel
			// button.
			if (fileInfo.uploadFile.status == 0)
			{
				waitTextView.setText(R.string.waiting_for_updading);
				button.setEnabled(true);
				button.setText(R.string.cancel);
				button.setTextColor(this.resources.getColor(R.color.auto_wifi_blue));
				button.setBackgroundResource(R.drawable.btn_r1_retry_selector);
				progressBar.setVisibility(View.INVISIBLE);
				waitTextView.setVisibility(View.VISIBLE);
			}

			if ((fileInfo.uploadFile.status == 2) || (fileInfo.uploadFile.status == 1))
			{
				// While the status is 1 or 2, the cancel button is enabled only when the upload
				// reports itself active.
				if (fileInfo.uploadFile.isActive()) button.setEnabled(true);
				else
					button.setEnabled(false);
				
				button.setText(R.string.cancel);
				button.setTextColor(this.resources.getColor(R.color.auto_wifi_blue));
				button.setBackgroundResource(R.drawable.btn_r1_retry_selector);
				progressBar.setVisibility(View.VISIBLE);
				waitTextView.setVisibility(View.INVISIBLE);
				progressBar.setProgress(fileInfo.uploadFile.getProgressPercent());
			}

			// Status 3 disables the button, relabels it finished and removes its background, with
			// no progress or status text.
			if (fileInfo.uploadFile.status == 3)
			{
				button.setEnabled(false);
				button.setText(R.string.finished);
				button.setTextColor(this.resources.getColor(R.color.gray_text));
				button.setBackgroundDrawable(null);
				progressBar.setVisibility(View.INVISIBLE);
				waitTextView.setVisibility(View.INVISIBLE);
			}

			// Status 4 turns the button into an enabled retry and shows the failure text.
			if (fileInfo.uploadFile.status == 4)
			{
				button.setEnabled(true);
				button.setText(R.string.retry);
				button.setTextColor(this.resources.getColor(R.color.white));
				button.setBackgroundResource(R.drawable.btn_r1_upload_selector);
				progressBar.setVisibility(View.INVISIBLE);
				waitTextView.setVisibility(View.VISIBLE);
				waitTextView.setText(R.string.r1_upload_failed);
			}

			// Status 5 disables the button under the cancelling label and hides both indicators.
			if (fileInfo.uploadFile.status == 5)
			{
				button.setEnabled(false);
				button.setBackgroundResource(R.drawable.btn_r1_upload_selector);
				button.setText(R.string.r1_cancel_ing);
				button.setTextColor(this.context.getResources().getColor(R.color.color_r1_cancel_color));
				progressBar.setVisibility(View.INVISIBLE);
				waitTextView.setVisibility(View.INVISIBLE);
			}

			// Type 1 gets a fixed music icon; types 2 and 3 ask ThumbManager and fall back to the
			// default image on null, and type 3 also shows the play icon hidden above.
			if (fileInfo.getType() == 1)
			{
				((ImageView)item.findViewById(R.id.image)).setImageResource(R.drawable.music);
			} else if ((fileInfo.getType() == 2) || (fileInfo.getType() == 3)) {
				
				Bitmap thumb = this.thumbManager.requestThumb(fileInfo.getPath(), fileInfo.getType(), fileInfo, this.callback);
				if (thumb != null) imageView.setImageBitmap(thumb);
				else
					imageView.setImageResource(R.drawable.default_img);
				
				if (fileInfo.getType() == 3)
					item.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
				
			} else {
				
				imageView.setImageResource(R.drawable.default_img);
			}

		}
	}

	public final void onClick(View view)
	{
		// With no listener set, the tap is dropped.
		if (this.clickListener != null) this.clickListener.onClick(view);
	}
}
