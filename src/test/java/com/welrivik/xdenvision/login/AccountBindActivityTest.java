/*
 * Tests account binding for a third-party login. The confirm screen leads to the bind screen,
 * which checks the fields locally, sends the credentials to the test server, and on success opens
 * the main tab. The test server holds the user and records the bound identity, the provider and
 * the session, which the assertions read back. The second test starts the bind screen with account
 * and password prefilled, so it binds on start, then checks that switching the login mode does not
 * bind again.
 */
package com.welrivik.xdenvision.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.open.common.OpenAccessInfo;
import com.welrivik.xdenvision.open.common.OpenAccessInfoKeeper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A Facebook identity the server does not know (101013 at login): confirm, then bind it to an existing account.
 * The provider's sign-in is not rebuilt; the test keeps what it would have saved.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountBindActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() {
        // The password must match the one typed in the successful step below.
        server.addUser("anna", "secret1");
        OpenAccessInfo info = new OpenAccessInfo("Facebook");
        info.setUid("fb-1001");
        info.setAccessToken("fb-token");
        // Saved before any screen opens, since both screens read the provider's identity from what
        // this keeper holds.
        OpenAccessInfoKeeper.save(RuntimeEnvironment.getApplication(), info);
    }

    @Test
    public void confirmThenBindExistingAccount() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_LOGIN_OAUTH", "Facebook");
        AccountConfirmActivity confirm = Robolectric.buildActivity(AccountConfirmActivity.class, start).setup().get();
        confirm.findViewById(R.id.bind_btn).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(AccountBindActivity.class.getName(), next.getComponent().getClassName());

        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, next).setup().get();
        EditText user = (EditText) bind.findViewById(R.id.username_et);
        EditText password = (EditText) bind.findViewById(R.id.password_et);
        user.setText("anna");
        bind.findViewById(R.id.bind_btn).performClick();
        // A missing password is caught before any request, so the toast is already there without
        // waiting.
        assertEquals(bind.getString(R.string.login_password_is_null), ShadowToast.getTextOfLatestToast());

        password.setText("wrong1");
        bind.findViewById(R.id.bind_btn).performClick();
        String refused = bind.getString(R.string.login_password_error);
        // A wrong password goes to the server and back, so the refusal arrives later and is waited
        // for.
        TestSupport.waitForToast(refused);

        password.setText("secret1");
        bind.findViewById(R.id.bind_btn).performClick();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(bind).getComponent().getClassName());
        // Binding stores the provider's uid and name as properties of the existing account.
        assertEquals("fb-1001", server.user("anna").props.get("oAuthId"));
        assertEquals("Facebook", server.user("anna").props.get("oAuth"));
        assertTrue("the bound identity has no session", server.sessions.containsValue("anna"));
    }

    @Test
    public void prefilledAccountBindsOnceNotOnEachModeSwitch() throws Exception {
        Intent start = new Intent().putExtra("com.videogo.EXTRA_LOGIN_OAUTH", "Facebook")
                .putExtra("phone_no_key", "anna").putExtra("pwd_key", "wrong1");
        AccountBindActivity bind = Robolectric.buildActivity(AccountBindActivity.class, start).setup().get();
        // The prefilled wrong password is sent as soon as the screen opens, which this refusal
        // toast shows.
        TestSupport.waitForToast(bind.getString(R.string.login_password_error));
        ((EditText) bind.findViewById(R.id.password_et)).setText("secret1");
        bind.findViewById(R.id.changeLoginType).performClick();
        assertFalse("a mode switch starts no bind", ShadowDialog.getLatestDialog().isShowing());
        // The switch clears the account field but keeps the typed password.
        assertEquals("", ((EditText) bind.findViewById(R.id.username_et)).getText().toString());
        assertEquals("secret1", ((EditText) bind.findViewById(R.id.password_et)).getText().toString());
    }
}
