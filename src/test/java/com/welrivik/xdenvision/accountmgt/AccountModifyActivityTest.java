/*
 * Runs the account page's name edit against the test server. setUp gives the user a stored contact
 * name and logs in. The test clicks the name row on the account page and builds the edit screen
 * from the intent that click started, so the prefilled "Karl" shows the current name was handed
 * over. The save with a slash is checked only by its toast. The second save is checked by the
 * screen returning to the account page and by the contact the server now holds.
 */
package com.welrivik.xdenvision.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.videogo.accountmgt.AccountManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Edit the name row of the account page: a name with a forbidden character is refused, then the server holds the new one. */
@RunWith(RobolectricTestRunner.class)
public class AccountModifyActivityTest extends TestSupport.WithServer {
    @Before
    public void setUp() throws Exception {
        server.addUser("karl", "secret1").props.put("contact", "Karl");
        // Without this, account data kept by a previous test could decide what the account page
        // shows.
        AccountManager.getInstance().clearUserData(); // no account data kept from an earlier login
        TestSupport.logIn(server, "karl", "secret1");
    }

    @Test
    public void illegalNameThenNewNameIsSaved() throws Exception {
        AccountMgtActivity account = Robolectric.buildActivity(AccountMgtActivity.class).setup().get();
        account.findViewById(R.id.familyTrueNameRyt).performClick();
        // The account page is not left running the edit screen by itself, so its recorded start
        // intent is what builds the next activity.
        Intent start = shadowOf(account).getNextStartedActivity();
        AccountModifyActivity modify = Robolectric.buildActivity(AccountModifyActivity.class, start).setup().get();
        EditText name = (EditText) modify.findViewById(R.id.inputEt);
        assertEquals("Karl", name.getText().toString());

        name.setText("Karl/Berg");
        modify.findViewById(R.id.save_btn).performClick();
        assertEquals(modify.getString(R.string.localmgt_set_illegal), ShadowToast.getTextOfLatestToast());

        name.setText("Karl Berg");
        modify.findViewById(R.id.save_btn).performClick();
        // Unlike the row click, this start is awaited rather than read at once. Its target class
        // proves the screen went back to the account page.
        Intent back = TestSupport.waitForStart(modify);
        assertEquals(AccountMgtActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("Karl Berg", server.user("karl").props.get("contact"));
    }
}
