package com.videogo.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/** A memory cache of bitmaps sized by their bytes: an eighth of the heap the app may use. */
public class BitmapLruCache<K, V extends Bitmap> extends LruCache<K, V> {
    public BitmapLruCache() {
        super((int) Math.max(1024 * 1024, Runtime.getRuntime().maxMemory() / 8));
    }

    @Override
    protected int sizeOf(K key, V value) {
        return value.getByteCount();
    }
}
