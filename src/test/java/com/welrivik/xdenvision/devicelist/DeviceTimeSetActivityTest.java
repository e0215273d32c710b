/*
 * Checks that an unknown device_id sends the page back to the main tabs, then walks both pickers
 * for a known device. Each picker is built from the intent the settings page started, and its
 * result intent is fed back with receiveResult in place of a real return. After Finish the test
 * reads the server's device map: timeFormat and language match the picks, and tzCode, seeded as
 * the number 20, is now the string "20".
 */
package com.welrivik.xdenvision.devicelist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;
import com.welrivik.xdenvision.main.MainTabActivity;
import com.welrivik.xdenvision.widget.timepiker.TimeFormat;
import com.welrivik.xdenvision.widget.timepiker.TimeFormatPicker;
import com.welrivik.xdenvision.widget.timepiker.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Time format and language of a device just added: picked on their pickers, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTimeSetActivityTest extends TestSupport.WithServer {

    @Before
    public void setUp() throws Exception {
        server.addDevice("alice", "C00000001", "Hall");
        server.devices.get("C00000001").put("tzCode", 20);
        // Time setting on, and two languages listed, which become the two rows of the language
        // list.
        server.devices.get("C00000001").put("supportExt", "{\"support_time_setting\":1,\"support_language\":\"ENGLISH,GERMAN\"}");
        TestSupport.logIn(server, "alice", "secret1");
    }

    @Test
    public void pickedFormatAndLanguageAreSaved() throws Exception {
        DeviceTimeSetActivity unknown = Robolectric.buildActivity(DeviceTimeSetActivity.class,
                new Intent().putExtra("device_id", "NOSUCH")).setup().get();
        // With no device for this id, the page goes back to the main tabs.
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(unknown).getComponent().getClassName());

        DeviceTimeSetActivity page = Robolectric.buildActivity(DeviceTimeSetActivity.class,
                new Intent().putExtra("device_id", "C00000001")).setup().get();
        page.findViewById(R.id.deviceTimePatternLly).performClick();
        Intent timeStart = shadowOf(page).getNextStartedActivity();
        ChooseTimeActivity time = Robolectric.buildActivity(ChooseTimeActivity.class, timeStart).setup().get();
        TimeFormatPicker picker = (TimeFormatPicker) time.findViewById(R.id.chooseTimeFormatPicker);
        ((WheelView) picker.getChildAt(2)).setCurrentIndex(2);
        time.findViewById(R.id.confirm).performClick();
        assertEquals(2, ((TimeFormat) shadowOf(time).getResultIntent().getSerializableExtra("pattern_data")).getId());
        // The result code passed is 0, the value of RESULT_CANCELED; the page still takes the
        // pattern from the data intent.
        shadowOf(page).receiveResult(timeStart, 0, shadowOf(time).getResultIntent());
        assertEquals("DD-MM-YYYY", ((TextView) page.findViewById(R.id.deviceTimePattern)).getText().toString());

        page.findViewById(R.id.deviceLanguageLly).performClick();
        Intent languageStart = shadowOf(page).getNextStartedActivity();
        ChooseLanguageActivity language = Robolectric.buildActivity(ChooseLanguageActivity.class, languageStart).setup().get();
        ListView list = (ListView) language.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is GERMAN, the second name in supportExt.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        shadowOf(page).receiveResult(languageStart, 0, shadowOf(language).getResultIntent());

        page.findViewById(R.id.finishBtn).performClick();
        assertEquals(MainTabActivity.class.getName(), TestSupport.waitForStart(page).getComponent().getClassName());
        assertEquals("2", server.devices.get("C00000001").get("timeFormat"));
        assertEquals("GERMAN", server.devices.get("C00000001").get("language"));
        // tzCode is sent with the other two settings, so the seeded number now reads back as a
        // string.
        assertEquals("20", server.devices.get("C00000001").get("tzCode"));
    }
}
