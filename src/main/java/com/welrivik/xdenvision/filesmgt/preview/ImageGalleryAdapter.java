/*
 * Backs the preview gallery. Each position's Image becomes either a video item (type 1, inflated
 * with a play button wired to the play listener) or a MatrixImageView2 sized to the display area.
 * Both kinds are filled through one shared AsyncImageLoader. setGallerySize and setTopOffset pass
 * the area on to the loader, so they matter before views are built. getView also preloads
 * neighbouring images into the cache, and clear and reload release the loader's bitmaps.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.videogo.filesmgt.Image;
import com.videogo.widget.MatrixImageView2;
import com.welrivik.xdenvision.R;

import java.util.List;

public final class ImageGalleryAdapter extends BaseAdapter {
    private List<Image> images = null;
    private AsyncImageLoader imageLoader = new AsyncImageLoader();
    private Context context = null;
    private int maxHeight = 0;
    private int maxWidth = 0;
    private int topOffset = 0;
    /**
     * -1 hides no position. getView makes the image at this position invisible, and does the same
     * for the play button at playButtonHiddenPosition.
     */
    private int hiddenPosition = -1;
    private int playButtonHiddenPosition = -1;
    private View.OnClickListener playClickListener = null;

    @Override
    public final Object getItem(int position) {
        return this.getImage(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public ImageGalleryAdapter(Context context, List<Image> images) {
        this.images = images;
        this.context = context;
        this.imageLoader.init(context);
    }

    public final void setGallerySize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
        this.imageLoader.setMaxSize(width, height);
    }

    public final void setTopOffset(int offset) {
        this.topOffset = offset;
        this.imageLoader.setTopOffset(offset);
    }

    public final void setHiddenPositions(int position, int buttonPosition) {
        this.hiddenPosition = position;
        this.playButtonHiddenPosition = buttonPosition;
    }

    public final void setPlayClickListener(View.OnClickListener onClickListener) {
        this.playClickListener = onClickListener;
    }

    @Override
    public final int getCount() {
        return this.images != null ? this.images.size() : 0;
    }

    public final Image getImage(int position) {
        // Returns null once the list has been cleared or when position is past the end.
        return this.images != null && this.getCount() > position ? this.images.get(position) : null;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        GalleryItemViewHolder holder;
        if (convertView == null) {
            holder = new GalleryItemViewHolder();
            if (this.getItemViewType(position) == 1) {
                view = LayoutInflater.from(this.context).inflate(R.layout.image_detail_video_item, parent, false);
                holder.imageView = (ImageView) view.findViewById(R.id.imagedetail_video_imageview);
                holder.playButton = (ImageButton) view.findViewById(R.id.imagedetail_playback_play_btn);
                holder.playButton.setOnClickListener(this.playClickListener);
            } else {
                // The image view is bounded by the width and by the height minus the status bar
                // offset, for example 1080 by 2400 - 72 = 2328.
                holder.imageView = new MatrixImageView2(this.context, this.maxWidth, this.maxHeight - this.topOffset);
                holder.imageView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                view = holder.imageView;
            }

            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled view always has the same view type, because getViewTypeCount and
            // getItemViewType agree on 0 and 1. That is why a type-1 holder always has its play
            // button.
            holder = (GalleryItemViewHolder) convertView.getTag();
        }

        Image image = this.images.get(position);
        if (image != null) {
            this.imageLoader.loadDrawable(image, holder.imageView);
        }

        // 预加载相邻的图片
        int imgCount = this.getCount();
        // Neighbours are loaded with a null view, which only decodes them into the cache when they
        // are not already cached. Position 0 preloads only position 1; the last position preloads
        // only the one before it.
        Image previousImage = null;
        if (position > 0) {
            previousImage = this.images.get(position - 1);
        }

        if (previousImage != null) {
            this.imageLoader.loadDrawable(previousImage, null);
        }

        Image nextImage = null;
        if (imgCount > position + 1) {
            nextImage = this.images.get(position + 1);
        }

        if (nextImage != null) {
            this.imageLoader.loadDrawable(nextImage, null);
        }

        holder.imageView.setVisibility(position == this.hiddenPosition ? View.INVISIBLE : View.VISIBLE);
        // Only the video holder has a play button, hence the type check.
        if (this.getItemViewType(position) == 1) {
            holder.playButton.setVisibility(position != this.playButtonHiddenPosition ? View.VISIBLE : View.INVISIBLE);
        }

        return view;
    }

    public final void clear() {
        // With images null, getCount returns 0 and getImage returns null, so the gallery shows
        // nothing.
        this.images = null;
        if (this.imageLoader != null) {
            this.imageLoader.release();
        }

    }

    public final void reload() {
        if (this.imageLoader != null) {
            // Releasing and then initializing again gives an empty cache and clears the released
            // flag.
            this.imageLoader.release();
            this.imageLoader.init(this.context);
        }

    }

    @Override
    public final int getItemViewType(int position) {
        int viewType = 0;
        Image image = this.getImage(position);
        if (image != null) {
            // Type 1 maps to view type 1. Every other type, and a missing image, maps to 0.
            viewType = image.getType() == 1 ? 1 : 0;
        }

        return viewType;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    static final class GalleryItemViewHolder {
        public ImageView imageView;
        public ImageButton playButton;
    }
}
