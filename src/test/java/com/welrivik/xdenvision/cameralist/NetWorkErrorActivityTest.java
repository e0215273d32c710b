/*
 * Checks the offline path from the camera list to the network help page. The login happens while
 * the network is still up. Robolectric's connectivity shadow is then given no active network, so
 * the list screen is built offline. The banner is read right after setup with no wait, and its
 * click must start the help page. That page is built from the same intent, its texts are looked up
 * in its window, and the last clickable view in its title bar closes it.
 */
package com.welrivik.xdenvision.cameralist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With no network the camera list's banner says so; tapping it opens the page that tells how to get online. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkErrorActivityTest extends TestSupport.WithServer {

    @Test
    public void offlineTheBannerOpensTheNetworkHelp() throws Exception {
        TestSupport.logIn(server, "alice", "secret1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);

        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class).setup().get();
        View banner = list.findViewById(R.id.cameralist_advertise_rl);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner text is compared as a literal, not through a string resource.
        assertEquals("Network unavailable. Check your settings.", ((TextView) list.findViewById(R.id.systemMsgContent)).getText().toString());
        banner.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NetWorkErrorActivity.class.getName(), next.getComponent().getClassName());

        NetWorkErrorActivity page = Robolectric.buildActivity(NetWorkErrorActivity.class, next).setup().get();
        View content = page.getWindow().getDecorView();
        assertNotNull(TestSupport.findText(content, "Network unavailable"));
        assertNotNull(TestSupport.findText(content, "Your phone is not connected to the internet."));
        // The close control is found as the title bar's last clickable view rather than by id.
        TestSupport.lastClickable((ViewGroup) page.findViewById(R.id.title_bar)).performClick();
        assertTrue(page.isFinishing());
    }
}
