/*
 * Lays out the images of a list of folders as a grid, with three thumbnails per row and one date
 * row ahead of each folder. getCount, getItemViewType and getView each map a flat list position
 * onto a folder and an image index by walking the folders in the same way, so the three must stay
 * in step. Image rows bind each of their three slots through bindImage, which loads the thumbnail.
 * When DownloadHelper has a task for the image's path, bindImage also draws the download state and
 * attaches retry and long-press listeners that report to itemListener.
 */
package com.welrivik.xdenvision.filesmgt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.videogo.filesmgt.Image;
import com.videogo.localmgt.download.DownloadTask;
import com.videogo.universalimageloader.core.DisplayImageOptions;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.util.LogUtil;
import com.videogo.widget.RoundProgressBar;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.localmgt.download.DownloadHelper;

import java.util.List;

public final class ImagesAdapter extends BaseAdapter {
    private final Context context;
    private List<ImagesManagerActivity.Folder> groups = null;
    private ImageLoader imageLoader = null;
    /**
     * Attached to each slot's image view only when a row view is first inflated, so it must be set
     * before the list first asks for views.
     */
    private View.OnClickListener itemClickListener;
    private LinearLayout.LayoutParams layoutParams = null;
    /**
     * Package-visible so the retry and long-press listeners can reach it; it must be set before
     * any of them fire.
     */
    ImageItemListener itemListener;
    private DownloadHelper downloadManager;

    public ImagesAdapter(final Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        // Each slot is a third of the screen width with a 16:9 height; for example, a width of
        // 1080 gives 360 by 202, with 202.5 truncated.
        int width = com.videogo.util.LocalInfo.getInstance().getScreenWidth() / 3;
        int height = (int) (width * 0.5625f);
        layoutParams = new LinearLayout.LayoutParams(width, height);
        this.downloadManager = DownloadHelper.getInstance();
    }

    public final List<ImagesManagerActivity.Folder> getGroups() {
        return groups;
    }

    public final void setGroups(final List<ImagesManagerActivity.Folder> groups) {
        this.groups = groups;
    }

    /**
     * Empties every folder's image list, drops the list and the name, then empties the group list
     * itself; setGroups stores the caller's list reference, so the caller's folders are cleared
     * too.
     */
    public final void release() {
        if (imageLoader != null) {
            imageLoader.clearMemoryCache();
        }
        if (groups != null) {
            int size = groups.size();
            for (int i = 0; i < size; i++) {
                ImagesManagerActivity.Folder folder = groups.get(i);
                if (folder.images != null) {
                    folder.images.clear();
                    folder.images = null;
                }
                folder.folderName = null;
            }
            groups.clear();
        }
    }

    @Override
    public final int getCount() {
        // One date row per folder plus ceil(images/3) image rows; for example, folders of 7 and 3
        // images give 1+3 + 1+1 = 6. A folder with null images still counts its date row, and a
        // null group list gives 0.
        int size = 0;
        int count = 0;
        if (groups != null) {
            count = groups.size();
            for (int i = 0; i < groups.size(); i++) {
                ImagesManagerActivity.Folder folder = groups.get(i);
                if (folder.images != null) {
                    size = folder.images.size();
                    count += size / 3;
                    count += size % 3 > 0 ? 1 : 0;
                }
            }
        }
        return count;
    }

    @Override
    public final Object getItem(int position) {
        // No row object is exposed; getView resolves the folder and its images itself.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final int getViewTypeCount() {
        // Type 0 is a date row and type 1 is an image row, so ListView only hands back a
        // convertView of the matching layout.
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        // groupName counts the rows passed so far. A folder's date row is reached when groupName
        // equals position+1; otherwise that folder's image rows cover groupName+1 through
        // groupName+size. Example with folders of 7 and 3 images: position 2 gives groupName 1 and
        // size 3, so imagePosition is (3-1-1)*3 = 3. Position 4 passes the first folder (groupName
        // becomes 4) and stops at the second date row. A position past the last row leaves -1 and
        // type 0.
        int type = 0;
        int groupName = 0;
        int size = 0;
        //Check the folder position in list.
        ImagesManagerActivity.Folder folder = null;
        //Index of the row's first image in its folder, -1 for a date row.
        int imagePosition = -1;
        for (int i = 0; i < groups.size(); i++) {
            folder = groups.get(i);
            groupName++;
            //如果找到group这一层返回时
            if (groupName == (position + 1)) {
                imagePosition = -1;
                break;
            }
            if (folder.images != null) {
                size = folder.images.size() / 3;
                size += folder.images.size() % 3 > 0 ? 1 : 0;

                if (groupName + size >= (position + 1)) {
                    //need to -1 because of first element of group.
                    imagePosition = (position + 1 - groupName - 1) * 3;
                    break;
                }
                groupName += size;
            }
        }

        if (imagePosition >= 0) {
            type = 1;
        }

        return type;
    }

    public final void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public final void setItemListener(final ImageItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Callbacks raised by the slot listeners: onRetry comes from the retry button, and onClick
     * from a long press on the download overlay or the retry button.
     */
    protected interface ImageItemListener {
        void onRetry(DownloadTask download);

        void onClick(DownloadTask download, Image image, ImagesManagerActivity.Folder group);
    }

    /**
     * Tagged on each row view; date is filled only for date rows and the three layouts only for
     * image rows, matching the view type.
     */
    static final class ImageViewHolder {
        public TextView date;
        public RelativeLayout imageLayout1;
        public RelativeLayout imageLayout2;
        public RelativeLayout imageLayout3;
    }

    /**
     * Fills one slot of an image row, or hides it when image is null, as for the unused slots of a
     * folder's last row. The overlay depends on the task that DownloadHelper finds for the image's
     * file path.
     */
    private void bindImage(final Image image, final View info, final ImagesManagerActivity.Folder group) {
        final ImageView item = (ImageView) info.findViewById(R.id.imageview1);
        final ImageView file_watermark = (ImageView) info.findViewById(R.id.video_file_watermark1);
        final View downloadLayout = info.findViewById(R.id.llyDownload1);
        final View btnRetry = info.findViewById(R.id.imgRetry1);
        final TextView downloadTip = (TextView) info.findViewById(R.id.tvDownloadInfo1);
        final RoundProgressBar pbProgress = (RoundProgressBar) info.findViewById(R.id.pbRound1);

        if (image != null) {

            info.setVisibility(View.VISIBLE);
            final DownloadTask download = downloadManager.findTaskByPath(image.getFilePath());
            item.setTag(image.getThumbPath());

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.images_cache_bg)
                    .showImageForEmptyUri(R.drawable.images_cache_bg)
                    .showImageOnFail(R.drawable.images_cache_bg)
                    .cacheInMemory(true)
                    .considerExifParams(true)
                    .build();

            // A recycled slot may still be loading its earlier thumbnail; cancelling first stops
            // that load from landing over this image.
            imageLoader.cancelDisplayTask(item);
            imageLoader.displayImage("file://" + image.getThumbPath(), item, options);
            item.setVisibility(View.VISIBLE);

            if (image.getType() == 1) {
                file_watermark.setVisibility(View.VISIBLE);
            } else {
                file_watermark.setVisibility(View.INVISIBLE);
            }

            // The watermark set from image.getType() above is hidden again here and shown only for
            // status 3.
            if (download != null) {
                file_watermark.setVisibility(View.INVISIBLE);
                // Slots without a task get an empty tag instead, so a path left over from a
                // recycled slot cannot match.
                info.setTag(download.getFilePath());
                LogUtil.debugLog("DownloadHelper", "bean.getFilePath()" + download.getFilePath());

                // White is restored on every bind because the waiting state and onRetry turn these
                // views gray, and a recycled slot would otherwise keep that colour.
                pbProgress.setProgressColor(context.getResources().getColor(R.color.white));
                pbProgress.invalidate();

                downloadTip.setTextColor(context.getResources().getColor(R.color.white));
                // Branches on getRetryCount: 3 hides the overlay, 1 shows progress, 5 shows the
                // waiting state, and any other value shows the failed state with the retry button.
                if (download.getRetryCount() == 3) {
                    downloadLayout.setVisibility(View.GONE);
                    file_watermark.setVisibility(View.VISIBLE);
                } else if (download.getRetryCount() == 1) {

                    downloadLayout.setVisibility(View.VISIBLE);
                    pbProgress.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.GONE);
                    // Percent of download.getPosition() over download.getCloudFile().getFileSize(), or 0 when the divisor is 0.
                    // Example: 512 of 2048 gives 25.
                    pbProgress.setProgress((int) (download.getCloudFile().getFileSize() == 0 ? 0 : ((float) download.getPosition() * 1.0f / (float) download.getCloudFile().getFileSize()) * 100));
                    downloadTip.setText(R.string.dowloading);
                } else if (download.getRetryCount() == 5) {
                    downloadLayout.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.GONE);
                    pbProgress.setVisibility(View.VISIBLE);
                    downloadTip.setText(R.string.wait_to_download);
                    pbProgress.setProgress(0);
                    pbProgress.setProgressColor(context.getResources().getColor(R.color.upgrade_gray));
                    pbProgress.invalidate();
                    downloadTip.setTextColor(context.getResources().getColor(R.color.upgrade_gray));
                } else {
                    downloadLayout.setVisibility(View.VISIBLE);
                    btnRetry.setVisibility(View.VISIBLE);
                    pbProgress.setVisibility(View.GONE);
                    downloadTip.setText(R.string.dowload_failed);
                }

                // Listeners are rebuilt on every bind so they carry this slot's current task,
                // image and folder rather than those from the view's earlier use.
                downloadLayout.setOnLongClickListener(new DownloadLongClickListener(this, download, image, group));
                btnRetry.setOnClickListener(new RetryClickListener(this, download));
                btnRetry.setOnLongClickListener(new RetryLongClickListener(this, download, image, group));
            } else {
                downloadLayout.setVisibility(View.GONE);
                info.setTag("");
            }

        } else {
            // For an empty slot, the bitmap and tag are cleared so an older thumbnail cannot show
            // if the slot is reused later.
            info.setVisibility(View.GONE);
            item.setVisibility(View.INVISIBLE);
            file_watermark.setVisibility(View.INVISIBLE);
            item.setTag(null);
            item.setImageBitmap(null);
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Same walk as getItemViewType, with count in the role of groupName and itemPosition in
        // the role of imagePosition.
        ImageViewHolder holder = null;
        int group = 0;
        int count = 0;
		// Check the folder position in list.
        ImagesManagerActivity.Folder adapterGroup = null;
        // Index of the row's first image in its folder, -1 for a date row.
        int itemPosition = -1;
        for (int i = 0; i < groups.size(); i++) {
            adapterGroup = groups.get(i);
            count++;
            if (count == (position + 1)) {
                itemPosition = -1;
                break;
            }
            if (adapterGroup.images != null) {
                group = adapterGroup.images.size() / 3;
                group += (adapterGroup.images.size() % 3 > 0 ? 1 : 0);
                if (count + group >= (position + 1)) {
                    // need to -1 because of first element of group.
                    itemPosition = (position + 1 - count - 1) * 3;
                    break;
                }
                count += group;
            }
        }
        // The layout is chosen from itemPosition, which agrees with getItemViewType, so a recycled
        // convertView already has the matching layout and holder.
        if (convertView == null) {
            holder = new ImageViewHolder();

            if (itemPosition >= 0) {
                convertView = LayoutInflater.from(context).inflate(R.layout.images_manager_infoitem, parent, false);
                holder.imageLayout1 = (RelativeLayout) convertView.findViewById(R.id.imageview_layout1);
                holder.imageLayout1.setLayoutParams(layoutParams);
                holder.imageLayout2 = (RelativeLayout) convertView.findViewById(R.id.imageview_layout2);
                holder.imageLayout2.setLayoutParams(layoutParams);
                holder.imageLayout3 = (RelativeLayout) convertView.findViewById(R.id.imageview_layout3);
                holder.imageLayout3.setLayoutParams(layoutParams);

                if (itemClickListener != null) {
                    holder.imageLayout1.findViewById(R.id.imageview1).setOnClickListener(itemClickListener);
                    holder.imageLayout2.findViewById(R.id.imageview1).setOnClickListener(itemClickListener);
                    holder.imageLayout3.findViewById(R.id.imageview1).setOnClickListener(itemClickListener);
                }
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.images_manager_dateitem, parent, false);
                holder.date = (TextView) convertView.findViewById(R.id.day);
            }

            convertView.setTag(holder);
        }else {
            holder = (ImageViewHolder)convertView.getTag();
        }

        // The id is the adapter position, which ImageActionListener.onRetry uses with findViewById
        // to reach an on-screen row.
        convertView.setId(position);

        if (adapterGroup != null && itemPosition >= 0) {

            Image image = null;
            final int size = adapterGroup.images.size();

            // Slots past the folder's end get null; for example, 7 images give rows starting at 0,
            // 3 and 6, and the last row binds image 6 followed by two empty slots.
            image = (size > itemPosition ? adapterGroup.images.get(itemPosition) : null);
            bindImage(image, holder.imageLayout1, adapterGroup);

            image = (size > (itemPosition + 1) ? adapterGroup.images.get(itemPosition + 1) : null);
            bindImage(image, holder.imageLayout2, adapterGroup);

            image = (size > (itemPosition + 2) ? adapterGroup.images
                    .get(itemPosition + 2) : null);
            bindImage(image, holder.imageLayout3, adapterGroup);

        } else if (holder != null) {
            if (adapterGroup != null) {
                String folderName = adapterGroup.folderName;
                String name = null;
                // A name of exactly 8 characters is split 4, 2 and 2 with dots, so abcdefgh
                // becomes abcd.ef.gh; any other length leaves name null, and setText then shows
                // empty text.
                if (folderName.length() == 8) {
                    name = folderName.subSequence(0, 4) + "."
                            + folderName.substring(4, 6) + "."
                            + folderName.substring(6, 8);
                }

                if (holder.date != null) {
                    holder.date.setText(name);
                }
            }
        }
        return convertView;
    }

}
