/*
 * Keeps the activity's screen metrics in step with the window's visible frame, and passes the new
 * offset and size to the gallery adapter before refreshing the gallery.
 */
package com.welrivik.xdenvision.filesmgt.preview;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.videogo.util.LogUtil;

/**
 * @apiNote 窗口值监听器
 */
final class WindowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageDetailActivity activity;

    WindowLayoutListener(ImageDetailActivity a) {
        activity = a;
    }

    //监听布局变化来获取状态栏的高度和屏幕的高度
    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Acting only on a change stops notifyDataSetChanged, which triggers another layout, from
        // refreshing on every pass. For example, top 72, bottom 2400 and right 1080 give offset 72
        // and size 1080x2400.
        if (rect.top != activity.mStatusBarHeight || activity.mScreenHeight != rect.bottom) {
            activity.mStatusBarHeight = rect.top;
            activity.mScreenHeight = rect.bottom;
            activity.mScreenWidth = rect.right;
            if (activity.galleryAdapter != null) {
                activity.galleryAdapter.setTopOffset(activity.mStatusBarHeight);
                activity.galleryAdapter.setGallerySize(activity.mScreenWidth, activity.mScreenHeight);
                activity.galleryAdapter.notifyDataSetChanged();
                activity.refreshGalleryState();
            }
        }

        LogUtil.debugLog("ImageDetailActivity", "initPictureGallery mStatusBarHeight:" + activity.mStatusBarHeight);
    }
}
