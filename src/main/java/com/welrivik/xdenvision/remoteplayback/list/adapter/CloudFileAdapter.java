/*
 * Holds the cloud recording rows for SectionAdapter as an ArrayAdapter over the caller's list,
 * which it keeps and edits in place through items. The constructor copies the starting rows into
 * snapshot. appendItems adds a batch and remembers it, appendPending adds that remembered batch
 * again, and restoreSnapshot resets the rows to the starting copy. Each change calls
 * notifyDataSetChanged so registered observers react. findFileLocation walks the rows to find the
 * file that follows a given priority.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.videogo.restful.bean.resp.CloudFile;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.remoteplayback.list.bean.CloudFileEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CloudFileAdapter extends ArrayAdapter<CloudFileEx> {
    // 初始数据的副本
    private List<CloudFileEx> snapshot = new ArrayList<CloudFileEx>();
    /**
     * Last batch passed to appendItems; it is null until then, and appendPending does nothing
     * while it is null.
     */
    private List<CloudFileEx> pendingItems = null;
    // 集合数据
    final List<CloudFileEx> items;

    private Context context;

    public CloudFileAdapter(Context context, List<CloudFileEx> dataSet) {
        // The same list object goes to ArrayAdapter and into items, so items.addAll and
        // items.clear change what getCount and getItem return.
        super(context, R.id.layout, dataSet);
        this.items = dataSet;
        // Shallow copy of the starting rows; later edits to items leave it unchanged, which
        // restoreSnapshot relies on.
        this.snapshot.addAll(dataSet);
        this.context = context;
    }

    public final List<CloudFileEx> getSnapshot() {
        return snapshot;
    }

    public final List<CloudFileEx> getPendingItems() {
        return pendingItems;
    }

    public final void appendItems(List<CloudFileEx> additions) {
        pendingItems = additions;
        items.addAll(additions);
        notifyDataSetChanged();
    }

    public final void appendPending() {
        if (pendingItems != null) {
            // Adds the remembered batch again on each call, so two calls after appendItems leave
            // that batch in the list three times.
            items.addAll(pendingItems);
            notifyDataSetChanged();
        }
    }

    public final void restoreSnapshot() {
        // Clears and refills in place so ArrayAdapter and items keep sharing one list.
        items.clear();
        items.addAll(snapshot);
        notifyDataSetChanged();
    }

    @Override
    public final Context getContext() {
        return context;
    }

    /**
     * 查找优先级一致的文件之后的下一个文件
     *
     * @param priority 优先级
     * @return 下一个文件及其所在行
     */
    public final FileLocation findFileLocation(int priority) {
        // Scans each row's start, end and selected file in that order. Returns the first file
        // after the one whose getPriority() equals priority, together with that file's row. If nothing
        // matches, or the match is the last file, the file is null and the index equals
        // items.size().
        int position = 0;
        CloudFile filename = null;
        CloudFileEx item = null;
        boolean find = false;

        // break skips the loop's position++, so on a hit position is the row holding the returned
        // file. Example: priority 5 on row 0's start file, with an end file in row 0, returns that
        // end file and index 0. A match on row 0's selected file returns the next non-null file in
        // later rows and that row's index.
        for (Iterator<CloudFileEx> iterator = items.iterator(); iterator.hasNext(); position++) {
            item = iterator.next();

            if (item.getStartFile() != null) {
                if (find) {
                    filename = item.getStartFile();
                    break;
                }
                if (item.getStartFile().getPriority() == priority) {
                    find = true;
                }
            }
            if (item.getEndFile() != null) {
                if (find) {
                    filename = item.getEndFile();
                    break;
                }
                if (item.getEndFile().getPriority() == priority) {
                    find = true;
                }
            }
            if (item.getSelectedFile() != null) {
                if (find) {
                    filename = item.getSelectedFile();
                    break;
                }
                if (item.getSelectedFile().getPriority() == priority) {
                    find = true;
                }
            }
        }

        return new FileLocation(filename, position);
    }


    /**
     * Non-static inner class, so creating one needs a CloudFileAdapter instance, which
     * findFileLocation supplies.
     */
    public final class FileLocation {
        private CloudFile file;
        private int index;

        public FileLocation(CloudFile file, int index) {
            this.file = file;
            this.index = index;
        }

        public final CloudFile getFile() {
            return file;
        }

        public final int getIndex() {
            return index;
        }
    }
}
