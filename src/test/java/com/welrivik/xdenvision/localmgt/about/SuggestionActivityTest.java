package com.welrivik.xdenvision.localmgt.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.main.VideoGoApp;
import com.welrivik.xdenvision.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;

/** Sending feedback from the More tab: empty text is refused, typed text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        // What the app object does at start (CustomApplication.onCreate): bring up the SDK layer.
        VideoGoApp.getInstance().init(RuntimeEnvironment.getApplication());
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("tester", "secret123");
        LoginInfo login = new LoginInfo();
        login.setAccount("tester");
        login.setPassword(String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("secret123".getBytes("UTF-8")))));
        ApiClient.getInstance().login(login);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void typedFeedbackIsSent() throws Exception {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        Button send = lastButton((ViewGroup) activity.findViewById(R.id.title_bar));

        send.performClick();
        assertEquals(activity.getString(R.string.localmgt_input_content_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbacks.isEmpty());

        ((EditText) activity.findViewById(R.id.content_et)).setText("The app is great");
        send.performClick();
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, server.feedbacks.size());
        assertTrue(server.feedbacks.get(0).endsWith("The app is great"));
    }

    private static Button lastButton(ViewGroup group) {
        Button found = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                found = (Button) child;
            } else if (child instanceof ViewGroup) {
                Button inner = lastButton((ViewGroup) child);
                if (inner != null) {
                    found = inner;
                }
            }
        }
        return found;
    }
}
