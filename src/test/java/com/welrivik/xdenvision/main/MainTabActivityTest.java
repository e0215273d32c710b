package com.welrivik.xdenvision.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.accountmgt.AreaSelectActivity;
import com.welrivik.xdenvision.cameralist.CameraListActivity;
import com.welrivik.xdenvision.localmgt.LocalMgtActivity;
import com.welrivik.xdenvision.message.MessageTabActivity;
import com.welrivik.xdenvision.password.ResetPassWordActivity;
import com.welrivik.xdenvision.update.UpdateActivity;
import com.welrivik.xdenvision.util.ActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main tab bar after login: its version check, then devices, messages and more, as the user taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {TestSupport.RealTabHost.class, TestSupport.RealTabSpec.class, TestSupport.RealTabActivity.class})
public class MainTabActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        AppConfig.getInstance().setAreaCode("49");
    }

    /** Logs in as the login screen does, then opens the main tab. */
    private MainTabActivity openAfterLogin(String user, int userType) throws Exception {
        server.addUser(user, "secret1").props.put("userType", userType);
        TestSupport.logIn(server, user, "secret1");
        return TestSupport.openTabs(MainTabActivity.class, "myvstone", "message", "more");
    }

    @Test
    public void userSwitchesTheThreeTabs() throws Exception {
        server.latestVersion.put("updateType", 1);
        server.latestVersion.put("newestVersion", "2.0.0");
        server.latestVersion.put("updataUrl", server.url() + "app.apk");
        server.addUser("anna", "secret1").areaId = "15"; // the server holds her area, so only the update is offered
        TestSupport.logIn(server, "anna", "secret1");
        MainTabActivity tab = TestSupport.openTabs(MainTabActivity.class, "myvstone", "message", "more");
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
    public void theAreaIsAskedOnlyWhileTheServerHasNone() throws Exception {
        // a user with no area is asked for one on the main screen, and not again once it is saved
        MainTabActivity tab = openAfterLogin("anna", 0);
        Intent ask = shadowOf((Activity) tab).getNextStartedActivity();
        assertEquals(AreaSelectActivity.class.getName(), ask.getComponent().getClassName());
        AreaSelectActivity area = Robolectric.buildActivity(AreaSelectActivity.class, ask).setup().get();
        ListView list = (ListView) area.findViewById(R.id.area_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        TestSupport.findText(area.getWindow().getDecorView(), area.getString(R.string.account_area_complete_txt)).performClick();
        TestSupport.waitUntil(area::isFinishing);
        assertNull(shadowOf((Activity) TestSupport.openTabs(MainTabActivity.class, "myvstone", "message", "more")).getNextStartedActivity());

        // a user whose area the server holds is not asked
        server.addUser("bert", "secret1").areaId = "15";
        TestSupport.logIn(server, "bert", "secret1");
        assertNull(shadowOf((Activity) TestSupport.openTabs(MainTabActivity.class, "myvstone", "message", "more")).getNextStartedActivity());
    }

    @Test
    public void anInvitedUserMustSetANewPassword() throws Exception {
        server.invitedUsers.add("ines");
        MainTabActivity tab = openAfterLogin("ines", 0);
        Intent reset = shadowOf((Activity) tab).getNextStartedActivity();
        assertEquals(ResetPassWordActivity.class.getName(), reset.getComponent().getClassName());

        // once she has set her own password, a new main tab of the same session (the phone turned) does not send her there again
        ResetPassWordActivity change = Robolectric.buildActivity(ResetPassWordActivity.class, reset).setup().get();
        ((EditText) change.findViewById(R.id.reset_pwd_edit)).setText("new4pass");
        change.findViewById(R.id.complete_btn).performClick();
        assertTrue(TestSupport.waitUntil(change::isFinishing));
        shadowOf((Activity) tab).clearNextStartedActivities(); // the area prompt of the first start
        AppConfig.getInstance().setAreaCode("49"); // the area she chose there
        assertNull(shadowOf((Activity) TestSupport.openTabs(MainTabActivity.class, "myvstone", "message", "more")).getNextStartedActivity());
    }

    @Test
    public void subAccountGetsItsOwnMessagesTab() throws Exception {
        MainTabActivity tab = openAfterLogin("kid", 2);
        tab.findViewById(R.id.tab_message_layout).performClick();
        assertTrue(tab.getLocalActivityManager().getCurrentActivity() instanceof SubAccountMessageActivity);
    }
}
