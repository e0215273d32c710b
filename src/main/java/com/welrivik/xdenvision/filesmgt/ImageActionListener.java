/*
 * Handles the two actions the thumbnail grid raises for an image with a download task. A delete
 * request is answered with a confirmation dialog whose buttons are ConfirmDeleteListener and
 * CancelDeleteListener. A retry resets the on-screen slot of the task to the waiting state and
 * requeues the task with DownloadHelper. Both actions reach the activity through the activity
 * field, which the delete listeners also read via parent.activity.
 */
package com.welrivik.xdenvision.filesmgt;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.widget.RoundProgressBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

final class ImageActionListener implements ImagesAdapter.ImageItemListener {

    final ImagesManagerActivity activity;

    ImageActionListener(final ImagesManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DownloadTask download, final Image image, final ImagesManagerActivity.Folder group) {

        new AlertDialog.Builder(this.activity)
                .setTitle(R.string.delete)
                .setMessage(R.string.clound_file_download_tip)
                .setPositiveButton(R.string.confirm, new ConfirmDeleteListener(this, download, group, image))
                .setNegativeButton(R.string.cancel, new CancelDeleteListener(this))
                .create()
                .show();
    }

    @Override
    public final void onRetry(final DownloadTask download) {
        // Only rows on screen are searched: ImagesAdapter.getView sets each row's id to its
        // adapter position, so findViewById(i) returns the row for position i, or null if no such
        // view is found.
        int first = activity.imageListView.getFirstVisiblePosition();
        int last = activity.imageListView.getLastVisiblePosition();
        for (int i = first; i <= last; i++) {
            View view = activity.imageListView.findViewById(i);
            if(view != null){
                // bindImage tags each slot with download.getFilePath(), so only the slot of this task
                // matches.
                View viewDownload = view.findViewWithTag(download.getFilePath());
                if (viewDownload != null) {
                    viewDownload.findViewById(R.id.imgRetry1).setVisibility(View.GONE);
                    RoundProgressBar progressBar = (RoundProgressBar) viewDownload.findViewById(R.id.pbRound1);
                    TextView downloadInfo = (TextView) viewDownload.findViewById(R.id.tvDownloadInfo1);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                    // These gray colours match the waiting state that bindImage draws for retry
                    // count 5, so the slot already looks right before the next rebind.
                    progressBar.setProgressColor(activity.getResources().getColor(R.color.upgrade_gray));
                    progressBar.invalidate();
                    downloadInfo.setText(R.string.wait_to_download);
                    downloadInfo.setTextColor(activity.getResources().getColor(R.color.upgrade_gray));
                }
            }
        }
        DownloadHelper.getInstance().requeueTask(download);
    }
}
