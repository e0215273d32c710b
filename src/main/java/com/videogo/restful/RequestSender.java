package com.videogo.restful;

import android.util.Base64;

import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;
import com.videogo.restful.model.other.GetImageCodeResp;
import com.videogo.util.AppConfig;
import com.videogo.util.LogUtil;

import org.apache.http.NameValuePair;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a legacy request: its form (common parameters first) is POSTed to the path on the cloud
 * host, and the reply text goes to the response's parser. The host is AppConfig.customHost when
 * set, else the configured server URL.
 */
public class RequestSender {

    private static final String TAG = "RequestSender";

    /** Error codes of the client side: no network reply, unreadable reply, session invalid. */
    public static final int NETWORK_ERROR = 99991;
    public static final int SERVER_ERROR = 99999;
    public static final int SESSION_ERROR = 99997;

    private static RequestSender instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .writeTimeout(30000L, TimeUnit.MILLISECONDS)
            .readTimeout(30000L, TimeUnit.MILLISECONDS)
            .build();

    public static synchronized RequestSender getInstance() {
        if (instance == null) {
            instance = new RequestSender();
        }
        return instance;
    }

    /** The base URL, ending in "/". */
    public static String getServerUrl() {
        String host = AppConfig.customHost;
        if (host == null || host.equals("")) {
            host = AppConfig.getInstance().getServerUrl();
        }
        if (host.indexOf("://") < 0) {
            host = "https://" + host;
        }
        return host.endsWith("/") ? host : host + "/";
    }

    public static String url(String path) {
        return getServerUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * Posts the form and returns what the response's parser makes of the reply. A reply with
     * resultCode 1069 (session invalid) throws code 99997; other server errors throw the code
     * BaseResponse maps them to.
     */
    public Object sendRequest(List<NameValuePair> nvps, String path, BaseResponse response) throws VideoGoNetSDKException {
        if (response instanceof GetImageCodeResp) {
            return new ByteArrayInputStream(sendForBytes(nvps, path));
        }
        String text = post(nvps, path);
        try {
            Object result = response.parseBody(text);
            if (response.getResultCode() == 1069) {
                throw new VideoGoNetSDKException("session invalid", SESSION_ERROR);
            }
            return result;
        } catch (JSONException e) {
            LogUtil.errorLog(TAG, "bad reply from " + path + ": " + e.getMessage());
            throw new VideoGoNetSDKException("bad reply", SERVER_ERROR);
        }
    }

    /** Posts the form and returns the reply body as bytes (pictures). */
    public byte[] sendForBytes(List<NameValuePair> nvps, String path) throws VideoGoNetSDKException {
        try (Response reply = client.newCall(request(nvps, path)).execute()) {
            if (!reply.isSuccessful() || reply.body() == null) {
                throw new VideoGoNetSDKException("http " + reply.code(), SERVER_ERROR);
            }
            return reply.body().bytes();
        } catch (IOException e) {
            throw new VideoGoNetSDKException("network error", NETWORK_ERROR);
        }
    }

    private String post(List<NameValuePair> nvps, String path) throws VideoGoNetSDKException {
        try (Response reply = client.newCall(request(nvps, path)).execute()) {
            if (!reply.isSuccessful() || reply.body() == null) {
                throw new VideoGoNetSDKException("http " + reply.code(), SERVER_ERROR);
            }
            return reply.body().string();
        } catch (IOException e) {
            LogUtil.errorLog(TAG, "network error on " + path + ": " + e.getMessage());
            throw new VideoGoNetSDKException("network error", NETWORK_ERROR);
        }
    }

    private Request request(List<NameValuePair> nvps, String path) {
        FormBody.Builder form = new FormBody.Builder();
        if (nvps != null) {
            for (NameValuePair pair : nvps) {
                if (pair != null && pair.getName() != null && pair.getValue() != null) {
                    form.add(pair.getName(), pair.getValue());
                }
            }
        }
        return new Request.Builder().url(url(path)).post(form.build()).build();
    }

    /** Text the server sends Base64-encoded (the area list). */
    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
