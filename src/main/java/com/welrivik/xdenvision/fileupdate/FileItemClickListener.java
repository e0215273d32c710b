/*
 * Toggles the selection of a tapped grid file that has no upload object, keeping the activity's
 * selected-file list in step with each item's selected flag, then redraws that one grid cell and
 * refreshes the activity's buttons. A file already tied to an upload object ignores the tap except
 * for the button refresh.
 */
package com.welrivik.xdenvision.fileupdate;

import android.view.View;
import android.widget.AdapterView;

import com.welrivik.xdenvision.fileupdate.entity.FileInfo;

import java.util.Iterator;

final class FileItemClickListener implements AdapterView.OnItemClickListener
{
    final UploadFilesActivity activity;

    FileItemClickListener(UploadFilesActivity activity)
    {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // getItem yields null for a position past the adapter's end, which the null check below
        // turns into a no-op.
        FileInfo info = (FileInfo)this.activity.gridAdapter.getItem(position);

        if (info != null)
        {
            if (info.uploadFile == null)
            {
                if (info.isSelected())
                {
                    info.setSelected(false);
                    this.activity.selectedFiles.remove(info);
                } else {
                    // a file whose path is already selected is not added again
                    boolean alreadySelected = false;
                    Iterator<FileInfo> iterator = this.activity.selectedFiles.iterator();
                    while (iterator.hasNext())
                    {
                        if (iterator.next().getPath().equals(info.getPath())) {
                            alreadySelected = true;
                            break;
                        }
                    }

                    if (!alreadySelected)
                    {
                        info.setSelected(true);
                        if (!this.activity.selectedFiles.contains(info)) this.activity.selectedFiles.add(info);
                    }
                }

                // Only the cell tagged with this FileInfo is rebound, not the whole grid; if that
                // cell is off screen findViewWithTag finds nothing and bindView returns without
                // work.
                this.activity.gridAdapter.bindView(info, this.activity.fileGrid.findViewWithTag(info));
            }
            this.activity.updateButtons();
            return;
        } else {
            return;
        }
    }
}
