/*
 * Robolectric test that starts the native-crash screen, expects the crash toast at once, then
 * waits for the screen to close itself and expects exactly one report in the app's files directory
 * whose name starts with "crash-" and ends with ".cr".
 */
package com.welrivik.xdenvision.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The native-crash page: it tells the user, saves a crash report with the log in the app's files, then closes. */
@RunWith(RobolectricTestRunner.class)
public class NativeCrashActivityTest {

    @Test
    public void reportIsSavedThenThePageCloses() throws Exception {
        final NativeCrashActivity activity = Robolectric.buildActivity(NativeCrashActivity.class).setup().get();
        assertEquals(activity.getString(R.string.app_crashed), ShadowToast.getTextOfLatestToast());

        // The screen closes after it has saved the report, so the test waits for that before it
        // lists the directory.
        TestSupport.waitUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        File[] reports = activity.getFilesDir().listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".cr"));
        assertEquals(1, reports.length);
    }
}
