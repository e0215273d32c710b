package com.welrivik.xdenvision.accountmgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.videogo.login.LoginCtrl;
import com.videogo.standin.CloudServer;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choose and save the user's country, as the main screen opens it when the account has no area. */
@RunWith(RobolectricTestRunner.class)
public class AreaSelectActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = CloudServer.start();
        AppConfig.customHost = server.url();
        server.addUser("anna", "secret1");
        LoginCtrl.getInstance().login("anna", "secret1", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nothingChosenThenCountrySaved() throws Exception {
        Intent start = new Intent().putExtra("requestCode", AreaSelectActivity.MODE_VIEW);
        ActivityController<AreaSelectActivity> controller =
                Robolectric.buildActivity(AreaSelectActivity.class, start).setup();
        AreaSelectActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.area_list);
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.account_area_complete_txt)).performClick();
        assertEquals(activity.getString(R.string.account_area_choose_toast), ShadowToast.getTextOfLatestToast());

        int position = 0;
        while (!"Germany".equals(((com.videogo.restful.bean.resp.AreaItem) list.getAdapter().getItem(position)).getAreaName())) {
            position++;
        }
        shadowOf(list).performItemClick(position);
        findByText(activity.getWindow().getDecorView(), activity.getString(R.string.account_area_complete_txt)).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals("15", server.user("anna").areaId);
    }

    private static android.view.View findByText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
