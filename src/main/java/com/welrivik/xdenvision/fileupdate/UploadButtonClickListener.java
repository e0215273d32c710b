/*
 * Handles a tap on a row button whose tag is a FileInfo: a failed upload (status 4) is queued
 * again through the upload service, and any other attached upload is suspended and removed from
 * the activity's pending, uploaded and uploading collections.
 */
package com.welrivik.xdenvision.fileupdate;

import android.view.View;

import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.fileupdate.entity.FileInfo;

import java.io.FileNotFoundException;

final class UploadButtonClickListener implements View.OnClickListener
{
	final UploadFilesActivity activity;

	UploadButtonClickListener(UploadFilesActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// The tag must be a FileInfo; the field reads below need it to be non-null.
		FileInfo fileInfo = (FileInfo)view.getTag();
		if ((fileInfo.uploadFile != null) && (fileInfo.uploadFile.status == 4))
		{
			// Reset first; if addUploadFile throws, the old upload object goes back to status 4.
			fileInfo.uploadFile.status = 0;
			try {
				fileInfo.uploadFile = this.activity.uploadService.addUploadFile(this.activity.ftpServerInfo.name, fileInfo.getPath(), this.activity.ftpServerInfo, fileInfo);
				fileInfo.uploadFile.tag = fileInfo;
				// A newly queued upload also clears the file's grid selection flag.
				fileInfo.setSelected(false);
			} catch (FileNotFoundException e) {
				LogUtil.errorLog("UploadFilesActivity", fileInfo.getPath() + "cant find");
				fileInfo.uploadFile.status = 4;
			}

			this.activity.listAdapter.bindView(fileInfo, this.activity.uploadListView.findViewWithTag(fileInfo));
		} else {
			if (fileInfo.uploadFile != null) {
				fileInfo.uploadFile.onSuspend();
				// pendingUploads and uploadedFiles are keyed by upload object while uploadingFiles
				// holds the FileInfo, hence the different arguments.
				this.activity.pendingUploads.remove(fileInfo.uploadFile);
				this.activity.uploadedFiles.remove(fileInfo.uploadFile);
				fileInfo.uploadFile = null;
				this.activity.uploadingFiles.remove(fileInfo);
				this.activity.listAdapter.notifyDataSetChanged();
			} else 
				LogUtil.errorLog("UploadFilesActivity", "info.uploadFile 不可以为空...");
		}
	}
}
