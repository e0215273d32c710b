/*
 * Walks the About screen against the fake server. The version check first answers with no update,
 * shown in a dialog. Once the server's latest-version record holds a newer version, the same click
 * starts the update screen carrying it. Each page row then starts its screen, which the test
 * builds from that started intent so its extras carry over. It checks the privacy title and URL,
 * the service intro's close button, and the session id in the promotion URL.
 */
package com.welrivik.xdenvision.localmgt.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.videogo.restful.bean.resp.RemoteVersion;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.update.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** About: the version check asks the server (no update, then a newer version), the terms, privacy and promotion pages open. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
    }

    @Test
    public void versionCheckAndPages() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.version_check_layout).performClick();
        // The check is answered by the server, so the test waits for the dialog to appear.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals(about.getString(R.string.about_page_version_no_update),
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());

        // With these fields set in the server's version reply, keys spelled as the server uses
        // them, the answer becomes an update.
        server.latestVersion.put("updateType", 1);
        server.latestVersion.put("newestVersion", "2.0.0");
        server.latestVersion.put("updataUrl", server.url() + "app.apk");
        about.findViewById(R.id.version_check_layout).performClick();
        Intent update = TestSupport.waitForStart(about);
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        // The version name travels in the parcelable extra and comes back through getFileName.
        assertEquals("2.0.0", ((RemoteVersion) update.getParcelableExtra("client_version_info")).getFileName());

        about.findViewById(R.id.privacy_statement_layout).performClick();
        // Built from the intent About started, so the screen gets the extras that pick the privacy
        // page.
        ServiceTermActivity privacy = Robolectric.buildActivity(ServiceTermActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.about_page_privacy_statement),
                ((TextView) privacy.findViewById(R.id.register_tv)).getText().toString());
        assertEquals(about.getString(R.string.english_privacy_url),
                shadowOf((WebView) privacy.findViewById(R.id.provisiont_wv)).getLastLoadedUrl());

        about.findViewById(R.id.service_intro_layout).performClick();
        HikServiceIntroActivity intro = Robolectric.buildActivity(HikServiceIntroActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.close_btn).performClick();
        assertTrue(intro.isFinishing());

        about.findViewById(R.id.promotion_layout).performClick();
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        String url = shadowOf(promotion.getWebView()).getLastLoadedUrl();
        // The promotion URL carries the only session, the one made in setUp.
        assertTrue(url, url.startsWith(server.url()) && url.contains("mobileApp/Recommend/index.jsp?sessionId="
                + server.sessions.keySet().iterator().next()));
    }
}
