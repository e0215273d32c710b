package com.welrivik.xdenvision.devicemgt.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.restful.ApiClient;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The cloud-storage service page: the server's cloud page with the session and the device, and what it reports back. */
@RunWith(RobolectricTestRunner.class)
public class CloudManageActivityTest extends TestSupport.WithServer {

    @Test
    public void cloudPageOpensWithTheSessionAndReportsTheService() throws Exception {
        server.addDevice("alice", "C00000002", "Hall").put("supportExt", "{\"support_cloud\":1}");
        server.addDevice("alice", "C00000003", "Porch").put("supportExt", "{\"support_cloud\":1}");
        server.devices.get("C00000003").put("cloudVersion", 1);
        TestSupport.logIn(server, "alice", "secret1");

        // A device without cloud support in its firmware: the storage page's cloud row asks for an update.
        Intent start = new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000002");
        StorageStateActivity state = Robolectric.buildActivity(StorageStateActivity.class, start).setup().get();
        state.findViewById(R.id.cloud_layout).performClick();
        TestSupport.waitForToast(state.getString(R.string.need_update_to_open_cloud));
        assertNull(shadowOf(state).getNextStartedActivity());
        // A device with a current cloud service: the row opens the cloud page.
        StorageStateActivity current = Robolectric.buildActivity(StorageStateActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000003")).setup().get();
        current.findViewById(R.id.cloud_layout).performClick();
        assertEquals(CloudManageActivity.class.getName(), TestSupport.waitForStart(current).getComponent().getClassName());

        // As the cloud row opens it (LayoutClickListener).
        CloudManageActivity cloud = Robolectric.buildActivity(CloudManageActivity.class,
                new Intent().putExtra("com.videogo.EXTRA_DEVICE_ID", "C00000002")).setup().get();
        WebView web = cloud.getWebView();
        ShadowWebView shadow = shadowOf(web);
        assertEquals(server.url() + "/service/cloud/mobile/index_en.html?sessionId=" + ApiClient.getInstance().getSessionId()
                + "&serial=C00000002&clientType=1", shadow.getLastLoadedUrl());

        // The page reports the opened service through its app link; the device keeps it, and the link is not loaded.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web,
                "shipin7://mobileCloud?cloudServiceStatus=1&serial=C00000002"));
        DeviceInfoEx device = DeviceManager.getInstance().getDeviceInfoEx("C00000002");
        assertEquals(1, device.getCloudServiceStatus());
        // A link that leaves the status out changes nothing.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "shipin7://mobileCloud?serial=C00000002"));
        assertEquals(1, device.getCloudServiceStatus());
        cloud.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(cloud).getResultCode());
    }
}
