package com.welrivik.xdenvision.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.videogo.restful.ApiClient;
import com.videogo.restful.bean.req.LoginInfo;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.videogo.util.MD5Util;
import com.welrivik.xdenvision.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The main tab's messages tab: the alarm page loads the account's alarms; in edit mode the checked ones are deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("alice", "secret1");
        server.addDevice("alice", "C00000001", "Front door");
        server.addAlarm("alice", "C00000001", 10002);
        server.addAlarm("alice", "C00000001", 10002);
        LoginInfo info = new LoginInfo();
        info.setAccount("alice");
        info.setPassword(MD5Util.getMD5String("secret1"));
        ApiClient.getInstance().login(info);
        // LocalActivityManager under Robolectric: start child activities without the SDK sandbox path
        com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags =
                new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(new com.android.sdksandbox.flags.FeatureFlagsImpl());
        flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", flags);
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.customHost = "";
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editModeDeletesTheCheckedAlarms() throws Exception {
        final MessageTabActivity tab = Robolectric.buildActivity(MessageTabActivity.class).setup().get();
        final MessageActivity alarms = (MessageActivity) tab.getLocalActivityManager().getActivity("alarm");
        // Robolectric's getParent() ignores the group; point it at the tab as on a device
        shadowOf(alarms).setParent(tab);

        waitFor(() -> alarms.adapter.getCount() > 0 && tab.editCheck.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tab.editCheck.getVisibility());

        tab.editCheck.performClick();
        assertEquals(View.VISIBLE, alarms.findViewById(R.id.check_mode_top).getVisibility());
        Button delete = (Button) alarms.findViewById(R.id.del_button);
        // nothing checked yet: delete is refused
        assertFalse(delete.isEnabled());

        alarms.findViewById(R.id.check_all).performClick();
        assertTrue(delete.isEnabled());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        waitFor(() -> server.alarms.isEmpty() && !tab.editCheck.isChecked());
        assertTrue(server.alarms.isEmpty());
        assertFalse(tab.editCheck.isChecked());
    }
}
