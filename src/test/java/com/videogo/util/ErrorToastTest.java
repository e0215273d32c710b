package com.videogo.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welrivik.xdenvision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** An error code from a failed request shows after the message; code 0 shows the message alone. */
@RunWith(RobolectricTestRunner.class)
// The manifest's CustomApplication is not in the build yet (it waits on MainTabActivity).
@Config(application = android.app.Application.class)
public class ErrorToastTest {

    @Test
    public void errorCodeFollowsTheMessage() {
        Context context = RuntimeEnvironment.getApplication();
        String text = context.getString(R.string.login_fail_network_exception);

        Utils.showToast(context, R.string.login_fail_network_exception, 101013);
        ShadowLooper.idleMainLooper();
        assertEquals(text + " (101013)", ShadowToast.getTextOfLatestToast());

        Utils.showToast(context, R.string.login_fail_network_exception, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
