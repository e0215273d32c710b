/*
 * Sends statistics events as form posts to a fixed logging endpoint. Each report method builds a
 * FormBody whose systemName field names the event, plus user, device serial, version and time
 * fields drawn from AppConfig, AccountManager and ClientInfo. It then hands the body to post,
 * which enqueues the call asynchronously, so callers never wait for the response.
 */
package com.videogo.util;

import android.os.Build;

import com.videogo.accountmgt.AccountManager;
import com.videogo.pre.http.core.client.HttpClientCache;
import com.videogo.restful.ClientInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RealTimeLogUtil {

    private static void post(RequestBody formBody) {
        // Uses the client cached under key 2 in HttpClientCache; results and failures go to
        // StatisticsCallback.
        HttpClientCache.getInstance(2)
                .newCall(new Request.Builder().url("https://test5.log.example/statistics.do").post(
                        formBody).build())
                .enqueue(new StatisticsCallback());
    }

    public static void reportPushRegister(String token, String result, int type) {
        // The pt field carries the type argument as given, while ct is fixed at 1.
        final RequestBody builder = new FormBody.Builder().add("systemName", "app_push_reg")
                .add("u", AppConfig.getInstance().getUserId()).add("ct", String.valueOf(1))
                .add("t", Utils.getCurrentTime()).add("v", AppConfig.getInstance().getVersionName())
                .add("n", token).add("ov", Build.VERSION.RELEASE).add("ser", AppConfig.getInstance().getDeviceSerial())
                .add("rs", result).add("pt", String.valueOf(type)).build();
        post(builder);
    }

    public static void reportPushReceive(String messageId, String token) {
        // A null message id or token is sent as an empty string. pt is 1 when the push token's
        // string value is empty and 6 otherwise, and that same value is also sent as token.
        final RequestBody builder = new FormBody.Builder().add("systemName", "app_push_rec")
                .add("ct", "1")// clientType
                .add("mid", messageId == null ? "" : messageId).add("n", token == null ? "" : token)
                .add("net", ClientInfo.getInstance().getNetworkType()).add("ser", AppConfig.getInstance().getDeviceSerial())
                .add("t", Utils.getCurrentTime())
                .add("pt", "".equals(PushType.PUSH_TOKEN.getValue().toString()) ? "1" : String.valueOf(6)).add("token", PushType.PUSH_TOKEN.getValue().toString())
                .build();
        post(builder);
        // The log line calls Utils.getCurrentTime again, so its time may differ from the posted t.
        LogUtil.infoLog("RealTimeLogUtil", "systemName : app_push_rec messageId : " + messageId + " t : " + Utils.getCurrentTime());
    }

    public static void reportPushClick(String messageId) {

        final RequestBody builder = new FormBody.Builder().add("systemName", "app_push_click").add("mid", messageId == null ? "" : messageId)
                .add("t", Utils.getCurrentTime()).add("ser", AppConfig.getInstance().getDeviceSerial())
                .add("ct", "1")// clientType
                .build();
        post(builder);
    }

    public static void reportNatType(int netType, int natType, int errorCode) {
        // Takes the user id from AccountManager's user info rather than AppConfig, and sends
        // client_type 2 where the push reports send ct 1.
        String userId = AccountManager.getInstance().getUserInfo().getUserId();
        Date date = new Date();
        // A new formatter is built on each call, so no formatter is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String reportTime = dateFormat.format(date);
        FormBody build = new FormBody.Builder().add("systemName", "app_android_nat").
                add("v", AppConfig.getInstance().getVersionName()).//appversion
                        add("net_type", String.valueOf(netType)).//network type
                        add("client_type", "2").//client type
                        add("nat_type", String.valueOf(natType)).//nat type
                        add("error_code", String.valueOf(errorCode)).//错误码
                        add("uid", userId).
                        add("did", AppConfig.getInstance().getDeviceSerial()).
                        add("report_time", reportTime).
                        build();
        post(build);
    }

    /** Records that the push with this notification id was acted on (the intercom call opened). */
    public static void record(String notificationId) {
        // Sends exactly the app_push_click report, with a null id sent as an empty mid.
        reportPushClick(notificationId);
    }
}
