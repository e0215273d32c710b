/*
 * Defines a main-thread handler that takes time album events wrapped in an array holder and logs
 * them. Image change and decrypt events carry a CloudFile, while play-end events carry an Integer.
 */
package com.videogo.timealbum;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.videogo.restful.bean.resp.CloudFile;
import com.videogo.util.LogUtil;

/**
 * 时光录管理
 */
public final class TimeAlbumManager {

    private static final String TAG = "TimeAlbumManager";

    /**
     * Lets one message carry a typed array through msg.obj.
     */
    private static final class ArrayHolder<Data> {
        Data[] items;
    }

    private static class InternalHandler extends Handler {
        static final int MESSAGE_POST_IMAGE_CHANGED = 1;
        static final int MESSAGE_POST_IMAGE_DECRYPT = 2;
        static final int MESSAGE_POST_PLAY_END = 3;

        public InternalHandler() {
            // Binding to the main looper runs handleMessage on the UI thread, whatever thread
            // posts the message.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Each handled case reads items[0], so senders must supply at least one item of the
            // expected type; unknown codes are ignored.
            ArrayHolder dataHolder = (ArrayHolder) msg.obj;
            switch (msg.what) {
            case MESSAGE_POST_IMAGE_CHANGED:
                LogUtil.debugLog( TAG, "MESSAGE_POST_IMAGE_CHANGED:" + ((CloudFile) dataHolder.items[0]).getFileId());
                break;
            case MESSAGE_POST_IMAGE_DECRYPT:
                LogUtil.debugLog( TAG, "MESSAGE_POST_IMAGE_DECRYPT:" + ((CloudFile) dataHolder.items[0]).getFileId());
                break;
            case MESSAGE_POST_PLAY_END:
                LogUtil.debugLog( TAG, "MESSAGE_POST_PLAY_END:" + ((Integer) dataHolder.items[0]).intValue());
                break;
            default:
                break;
            }
        }
    }

}
