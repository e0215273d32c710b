package com.welrivik.xdenvision.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;

import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.cameralist.CameraListActivity;
import com.welrivik.xdenvision.localmgt.LocalMgtActivity;
import com.welrivik.xdenvision.message.MessageTabActivity;
import com.welrivik.xdenvision.update.UpdateActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/** The main tab bar after login: its version check, then devices, messages and more, as the user taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MainTabActivityTest.RealTabHost.class, MainTabActivityTest.RealTabSpec.class, MainTabActivityTest.RealTabActivity.class})
public class MainTabActivityTest {
    /** Robolectric's own TabHost/TabActivity shadows keep tab specs only; these let the real tab host start its screens. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivityGroup {
    }

    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        AppConfig.getInstance().setAreaCode("49");
        TestSupport.allowTabChildren();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as the login screen does (login control, then the saved login), then opens the main tab. */
    private MainTabActivity openAfterLogin(String user, int userType) throws Exception {
        server.addUser(user, "secret1").props.put("userType", userType);
        String session = com.videogo.a.a.a().a(user, "secret1", null);
        AppConfig.getInstance().saveLoginInfo(session, user, "secret1");
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).create();
        MainTabActivity tab = controller.get();
        LocalActivityManager children = tab.getLocalActivityManager();
        for (String tag : new String[]{"myvstone", "message", "more"}) {
            tab.getTabHost().setCurrentTabByTag(tag);
            shadowOf(children.getActivity(tag)).setParent(tab);
        }
        tab.getTabHost().setCurrentTabByTag("myvstone");
        controller.start().postCreate(null).resume().visible();
        return tab;
    }

    @Test
    public void userSwitchesTheThreeTabs() throws Exception {
        server.latestVersion.put("updateType", 1);
        server.latestVersion.put("updataUrl", server.url() + "app.apk");
        MainTabActivity tab = openAfterLogin("anna", 0);
        // the tab bar checks for a new version on start and offers the optional update
        Intent update = TestSupport.waitForStart(tab);
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(false, update.getBooleanExtra("update_force", true));
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof CameraListActivity);

        tab.findViewById(R.id.tab_message_layout).performClick();
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof MessageTabActivity);
        assertTrue(!tab.findViewById(R.id.tab_message_layout).isEnabled());
        tab.findViewById(R.id.tab_more_layout).performClick();
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof LocalMgtActivity);
        tab.findViewById(R.id.tab_myvstone_layout).performClick();
        assertEquals("myvstone", tab.getTabHost().getCurrentTabTag());

        // a screen that goes "to the main tab" while it is open passes through EmptyActivity, which just closes
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.goToMainTab(other);
        Intent next = shadowOf(other).getNextStartedActivity();
        assertEquals(EmptyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(EmptyActivity.class, next).create().get().isFinishing());
    }

    @Test
    public void subAccountGetsItsOwnMessagesTab() throws Exception {
        MainTabActivity tab = openAfterLogin("kid", 2);
        tab.findViewById(R.id.tab_message_layout).performClick();
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof SubAccountMessageActivity);
    }
}
