/*
 * Builds the intent that opens the stored notice's URL in CommonWebActivity, adding login post
 * data for https pages on hosts isYs7Host accepts.
 */
package com.welrivik.xdenvision.cameralist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.videogo.alarm.NoticeInfo;
import com.videogo.common.NoticeStore;
import com.videogo.restful.ApiClient;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.discovery.CommonWebActivity;

import java.util.Locale;

/**
 * 系统消息跳转
 */
public class SytemMessageUtil {
    public static Intent getNoticeIntent(Context context) {
        NoticeInfo noticeInfo = NoticeStore.getInstance().getNoticeInfo();
        // No stored notice or an empty URL yields null, so callers must handle a missing intent.
        if (noticeInfo == null || TextUtils.isEmpty(noticeInfo.getUrl())) {
            return null;
        }

        String str = noticeInfo.getUrl();
        // A value with no http anywhere gets the http scheme prefixed; one containing http at any
        // position is left as is.
        String url = str.indexOf("http") == -1 ? "http://" + str : str;

        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("com.videogo.EXTRA_URL", url);

        // Pages on the ys7 service served over https get the login session posted along
        if (isYs7Host(url) && "https".equalsIgnoreCase(Uri.parse(url).getScheme())) {
            String username = AppConfig.getInstance().getUserName();
            intent.putExtra("com.videogo.EXTRA_POST_DATA", "session=" + ApiClient.getInstance().getSessionId() + "&username=" + username + "&notice=1" + "&token=ezviz-app_notify");
        }
        return intent;
    }

    private static boolean isYs7Host(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A missing scheme or host, or a host with any character outside letters, digits, dots and
        // hyphens, returns false.
        if (scheme == null || host == null || !host.matches("[A-Za-z0-9.-]+")) {
            return false;
        }
        // Lowercasing with Locale.US makes the test case-insensitive on any device locale; the
        // suffix's leading dot needs a label before it.
        scheme = scheme.toLowerCase(Locale.US);
        return ("http".equals(scheme) || "https".equals(scheme))
                && host.toLowerCase(Locale.US).endsWith(".ys7.com");
    }
}
