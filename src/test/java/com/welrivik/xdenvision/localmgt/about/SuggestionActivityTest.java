/*
 * Checks the feedback screen with the account logged in before each test. Sending with nothing
 * typed shows a toast and reaches no server. After text is typed the same button sends it, a
 * dialog appears, and the server holds one feedback ending with that text.
 */
package com.welrivik.xdenvision.localmgt.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sending feedback from the More tab: empty text is refused, typed text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "tester", "secret123");
    }

    @Test
    public void typedFeedbackIsSent() throws Exception {
        SuggestionActivity activity = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        // The send button is taken as the last clickable view in the title bar.
        View send = TestSupport.lastClickable((ViewGroup) activity.findViewById(R.id.title_bar));

        send.performClick();
        // The empty check is made before any request, so the toast is read at once without
        // waiting.
        assertEquals(activity.getString(R.string.localmgt_input_content_txt), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbacks.isEmpty());

        ((EditText) activity.findViewById(R.id.content_et)).setText("The app is great");
        send.performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, server.feedbacks.size());
        // endsWith, since the stored feedback may have more in front of the typed text.
        assertTrue(server.feedbacks.get(0).endsWith("The app is great"));
    }
}
