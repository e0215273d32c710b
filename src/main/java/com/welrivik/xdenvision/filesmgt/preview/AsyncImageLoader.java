/*
 * Supplies bitmaps to gallery image views. init creates the cache, and setMaxSize and setTopOffset
 * fix the display area. loadDrawable either serves a bitmap from the cache or decodes it, caches
 * it and shows it. release recycles every cached bitmap. The display area (width, and height minus
 * the top offset) sets the decode sample size, and for type-1 images it also sets the view's
 * layout size. After release, loadDrawable does nothing until init runs again.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.videogo.filesmgt.Image;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Decodes bitmaps on the calling thread and keeps them in a map of soft references keyed by
 * image.getFilePath(), so unused bitmaps can be reclaimed under memory pressure.
 */
public class AsyncImageLoader {
    /**
     * Null until init runs, and null again after release. A key may still map to a reference the
     * collector cleared, and that counts as a miss when a view is given.
     */
    private Map<String, SoftReference<Bitmap>> imageCache = null;
    private Context context = null;
    /**
     * Checked first in loadDrawable, so calls made after release return without touching the
     * nulled cache.
     */
    private boolean released = false;
    /**
     * These stay zero until setMaxSize runs. With zero values, decodeBitmap falls back to fixed
     * sample sizes.
     */
    private int maxHeight = 0;
    private int maxWidth = 0;
    private int topOffset = 0;

    public final void init(Context context) {
        this.context = context;
        this.released = false;
        this.imageCache = new HashMap<>();
    }

    public final void setMaxSize(int width, int height) {
        this.maxWidth = width;
        this.maxHeight = height;
    }

    public final void setTopOffset(int offset) {
        this.topOffset = offset;
    }

    public final void loadDrawable(Image image, ImageView imageView) {
        if (!this.released) {
            Bitmap cached = null;
            if (this.imageCache.containsKey(image.getFilePath())) {
                // A cached key with no view is a repeated preload, so it returns without checking
                // whether the bitmap was reclaimed.
                if (imageView == null) {
                    return;
                }

                cached = this.imageCache.get(image.getFilePath()).get();
            }

            // This path covers a miss or a reclaimed entry: decode, store, then display. The
            // result is stored even when it is null or the default cover.
            if (cached == null) {
                if (!this.released) {
                    String key = image.getFilePath();
                    int type = image.getType();
                    LogUtil.infoLog("AsyncImageLoader", "doInBackground getType:" + type);
                    String imagePath;
                    // Type 1 decodes from image.getThumbPath(); every other type uses the key itself as the
                    // path.
                    if (type == 1) {
                        imagePath = image.getThumbPath();
                    } else {
                        imagePath = key;
                    }

                    LogUtil.infoLog("AsyncImageLoader", "doInBackground imagePath:" + imagePath + ", type:" + type);
                    Bitmap bitmap = this.decodeBitmap(imagePath, type);
                    if (this.imageCache != null) {
                        this.imageCache.put(key, new SoftReference<>(bitmap));
                        LogUtil.infoLog("AsyncImageLoader", "doInBackground imageCache.size:" + this.imageCache.size());
                    }

                    if (bitmap != null && imageView != null) {
                        if (type == 1) {
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            // Fits the bitmap inside the display area and keeps its aspect ratio.
                            // For example, 320x240 with width 1080 and height 1920 minus offset 60
                            // gives min(3.375, 7.75) = 3.375, so the params are 1080x810.
                            float scale = Math.min((float) this.maxWidth / (float) width,
                                    (float) (this.maxHeight - this.topOffset) / (float) height);
                            LogUtil.infoLog("AsyncImageLoader", "onPostExecute w:" + (int) ((float) width * scale) + ", h:" + (int) ((float) height * scale));
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) width * scale), (int) ((float) height * scale));
                            params.alignWithParent = true;
                            params.addRule(13);
                            imageView.setLayoutParams(params);
                        }

                        imageView.setImageBitmap(bitmap);
                    }
                }

                return;
            }

            if (imageView == null) {
                return;
            }

            // A cache hit gets the same sizing as a fresh decode, so a reused bitmap lays out
            // identically.
            if (image.getType() == 1) {
                int width = cached.getWidth();
                int height = cached.getHeight();
                float scale = Math.min((float) this.maxWidth / (float) width,
                        (float) (this.maxHeight - this.topOffset) / (float) height);
                LogUtil.infoLog("AsyncImageLoader", "loadDrawable w:" + (int) ((float) width * scale) + ", h:" + (int) ((float) height * scale));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) ((float) width * scale), (int) ((float) height * scale));
                params.alignWithParent = true;
                params.addRule(13);
                imageView.setLayoutParams(params);
            }

            imageView.setImageBitmap(cached);
        }
    }

    public final void release() {
        // Set first, so any later loadDrawable call stops at the released check.
        this.released = true;
        if (this.imageCache != null) {
            Iterator<Map.Entry<String, SoftReference<Bitmap>>> iterator = this.imageCache.entrySet().iterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    // A reference the collector has already cleared yields null and is skipped.
                    Bitmap bitmap = iterator.next().getValue().get();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }

            this.imageCache.clear();
            // After this, init must run before the loader can cache again.
            this.imageCache = null;
        }

    }

    private Bitmap decodeBitmap(String path, int type) {
        Bitmap bitmap = null;
        // With no path, the default cover resource is used, or null when no context was supplied.
        if (path == null) {
            if (this.context != null) {
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.my_cover620);

            }

            return bitmap;
        } else {
            try {
                BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
                // This first pass reads only the file's dimensions into outWidth and outHeight,
                // without allocating pixels.
                boundsOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, boundsOptions);
                BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                // 根据显示区域计算采样率
                if (this.maxWidth > 0 && this.maxHeight - this.topOffset > 0 && boundsOptions.outWidth > 0 && boundsOptions.outHeight > 0) {
                    int widthRatio = boundsOptions.outWidth / this.maxWidth;
                    int heightRatio = boundsOptions.outHeight / (this.maxHeight - this.topOffset);
                    int baseSampleSize = 1;
                    if (type == 1) {
                        baseSampleSize = 0;
                    }

                    // Example: a 4000x3000 file with an area 1000 wide and 800 high at offset 50
                    // gives ratios 4 and 4, so type 1 decodes at 4 and other types at 5. A small
                    // type-1 image gets a ratio of 0, which the decoder treats as 1.
                    decodeOptions.inSampleSize = Math.min(widthRatio, heightRatio) + baseSampleSize;
                } else if (type == 1) {
                    decodeOptions.inSampleSize = 1;
                } else {
                    decodeOptions.inSampleSize = 3;
                }

                bitmap = BitmapFactory.decodeFile(path, decodeOptions);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bitmap == null && this.context != null) {
                    bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.my_cover620);
                }

            }

            return bitmap;
        }
    }
}
