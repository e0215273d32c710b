/*
 * Opens a cloud storage web page for one device inside a WebView and lets the page report cloud
 * status back to the app. The start URL is the LocalInfo server URL plus an Italian or English
 * page chosen by the app language, with the session id and device serial added as query
 * parameters. Links with the shipin7 scheme are caught by the inner web client and update the
 * cached DeviceInfoEx instead of loading. Finishing always returns RESULT_OK with the launching
 * intent.
 */
package com.welrivik.xdenvision.devicemgt.storage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.util.LogUtil;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.discovery.WebActivity;
import com.welrivik.xdenvision.util.LanguageHelper;

public class CloudManageActivity extends WebActivity {

    private String deviceId = "";
    private int cloudType;
    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 1 when the extra is missing; only the value 2 changes how the query below is
        // built.
        cloudType = intent.getIntExtra("com.videogo.EXTRA_CLOUD_TYPE", 1);

		baseUrl = com.videogo.util.LocalInfo.getInstance().getServerUrl();
        LanguageHelper helper = new LanguageHelper(this);
        if(helper.getLanguage().equals("it"))
		{
			baseUrl += "/service/cloud/mobile/index_it.html";
		}
		else
		{
			baseUrl += "/service/cloud/mobile/index_en.html";
		}

        // Without this extra deviceId stays empty, so the URL carries a blank serial parameter.
        if (getIntent().hasExtra("com.videogo.EXTRA_DEVICE_ID")) {
            deviceId = getIntent().getStringExtra("com.videogo.EXTRA_DEVICE_ID");
        }
        // This title stays until onPageFinished puts in the page's own title.
        setTitle(R.string.loading);
        initViews();
        initWebSettings();
        // Installed before loadUrl, so links from the very first page are already intercepted.
        setWebViewClient(new CloudWebClient());


        // Type 2 sends the session as session=, and every other type sends it as sessionId= and
        // appends ServiceUrls.CLIENT_TYPE_PARAM; for example, type 2 with serial ABC loads
        // baseUrl?session=<id>&serial=ABC.
        if (cloudType == 2) {
            String dynamicSession = com.videogo.restful.AbstractApiClient.getInstance().getSessionId();
            String param = "session=" + dynamicSession + "&serial=" + deviceId;
            
            getWebView().loadUrl(baseUrl + "?" + param);
        } else {
            String dynamicSession = com.videogo.restful.AbstractApiClient.getInstance().getSessionId();
            String param = "sessionId=" + dynamicSession + "&serial=" + deviceId + com.videogo.constant.ServiceUrls.CLIENT_TYPE_PARAM;
            LogUtil.debugLog("CloundMange", "clound url : " + baseUrl);
            getWebView().loadUrl(baseUrl + "?" + param);
        }
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, getIntent());
        super.finish();
    }

    private final class CloudWebClient extends WebActivity.WebClient {

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only shipin7 URLs whose host is mobileCloud or baiduCloud are consumed by returning
            // true; other hosts and schemes go to the base client.
            if (url.startsWith("shipin7://")) {
                Uri uri = Uri.parse(url);
                if ("mobileCloud".equals(uri.getHost())) {
                    String cloudStatus = uri.getQueryParameter("cloudServiceStatus");
                    String deviceSerial = uri.getQueryParameter("serial");
                    DeviceInfoEx device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceSerial);
                    // The status is applied only when it is a non-empty digit string and the
                    // serial from the URL matches a cached device; otherwise nothing changes, but
                    // the URL is still consumed.
                    if (device != null && !TextUtils.isEmpty(cloudStatus) && TextUtils.isDigitsOnly(cloudStatus)) {
                        device.setCloudServiceStatus(Integer.parseInt(cloudStatus));
                        if (device.getCloudType() == 1) {
                            device.setCloudType(1);
                        }
                    }
                    return true;
                } else if ("baiduCloud".equals(uri.getHost())) {
                    String cloudType = uri.getQueryParameter("cloudtype");
                    String cloudStatus = uri.getQueryParameter("cloud_status");
                    // This branch looks the device up by the activity's deviceId, not by a serial
                    // from the URL, and both cloudtype and cloud_status must be digit strings
                    // before either one is set.
                    DeviceInfoEx device = com.videogo.device.DeviceManager.getInstance().getDeviceInfoEx(deviceId);
                    if (device != null && !TextUtils.isEmpty(cloudType) && TextUtils.isDigitsOnly(cloudType)
                            && !TextUtils.isEmpty(cloudStatus) && TextUtils.isDigitsOnly(cloudStatus)) {
                        device.setCloudType(Integer.parseInt(cloudType));
                        device.setCloudServiceStatus(Integer.parseInt(cloudStatus));
                    }
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(view.getTitle());
        }

    }

}
