/*
 * Exercises RemoteFileSearch in three ways: searchByCas lists a device's records within the day
 * set by setSearchTime, getPlayBackFile picks the file and seek time for a moment, and
 * getTimeForScroll and getScrollForTime convert between a time and a time-bar position. Records
 * are added to the CASClient singleton per serial and channel, and devices come from
 * TestSupport.device.
 */
package com.videogo.remoteplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.videogo.exception.CASClientSDKException;
import com.videogo.util.AppConfig;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** The record search of one day on the device (over CAS) and the time bar's time/position mapping. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class RemoteFileSearchTest {

    /**
     * Only the name, the start and stop strings and the size are set, which is all the search and
     * the picking use here.
     */
    private static ST_FINDFILE_V17 record(String name, String start, String stop) {
        ST_FINDFILE_V17 f = new ST_FINDFILE_V17();
        f.szFileName = name;
        f.szStartTime = start;
        f.szStopTime = stop;
        f.iFileSize = 1000;
        return f;
    }

    /**
     * clear() zeroes every field first, including milliseconds, so two calls with the same hour
     * and minute give equal getTimeInMillis values.
     */
    private static Calendar time(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2026, Calendar.MARCH, 5, hour, minute, 0);
        return c;
    }

    @Before
    public void setUp() {
        AppConfig.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchFindsTheDaysRecordsAndPicksTheFileToPlay() throws Exception {
        CASClient cas = CASClient.getInstance();
        // Records are added out of order, and the third falls on the following day.
        cas.addRecordFile("R0001", 1, record("late", "20260305T120000Z", "20260305T121000Z"));
        cas.addRecordFile("R0001", 1, record("early", "20260305T100000Z", "20260305T103000Z"));
        cas.addRecordFile("R0001", 1, record("next day", "20260306T080000Z", "20260306T081000Z"));

        RemoteFileSearch search = new RemoteFileSearch();
        // The search covers the day of the given midnight; no end time is passed.
        search.setSearchTime(time(0, 0), null);
        search.searchByCas(TestSupport.device("R0001"), 1, search.getStartTime(), search.getEndTime(), "R0001");

        List<RemoteFileInfo> files = search.getRemoteFileList();
        // The following day's record is left out, and the remaining two come back sorted by start
        // time, early first although it was added second.
        assertEquals(2, files.size());
        assertEquals("early", files.get(0).getFileName());
        assertTrue(search.hasRecordFile());

        // a time inside a file plays that file from the time; a gap plays the next file, or
        // backwards the one before
        RemotePlayBackFile inside = search.getPlayBackFile(time(10, 15), true);
        assertEquals("early", inside.getRemoteFileInfo().getFileName());
        assertEquals(time(10, 15).getTimeInMillis(), inside.getSeekTime().getTimeInMillis());
        // 11:00 falls in the gap between 10:30 and 12:00, so going forward picks the later file
        // and going back the earlier one.
        assertEquals("late", search.getPlayBackFile(time(11, 0), true).getRemoteFileInfo().getFileName());
        assertEquals("early", search.getPlayBackFile(time(11, 0), false).getRemoteFileInfo().getFileName());
        // Nothing starts after 13:00 on that day, so going forward finds no file and gives null.
        assertNull(search.getPlayBackFile(time(13, 0), true));
    }

    @Test(expected = CASClientSDKException.class)
    public void anOfflineDeviceFailsTheSearchWithTheCasError() throws Exception {
        CASClient.getInstance().setDeviceOnline("R0002", false);
        RemoteFileSearch search = new RemoteFileSearch();
        search.setSearchTime(time(0, 0), null);
        // An offline device makes searchByCas throw CASClientSDKException, which the test expects.
        search.searchByCas(TestSupport.device("R0002"), 1, search.getStartTime(), search.getEndTime(), "R0002");
    }

    @Test
    public void timeBarPositionsMapToTimesOfTheDayAndBack() {
        RemoteFileSearch search = new RemoteFileSearch();
        search.setSearchTime(time(0, 0), null);
        // the start screen records the display size; the bar spans seven screens
        AppConfig.getInstance().setScreenSize(480, 800);
        int screen = AppConfig.getInstance().getScreenWidth();
        int barWidth = screen * 7;
        // The day spans the bar minus one screen; with a width of 480 the bar is 3360 and the day
        // 2880, so noon sits at 1440 and 06:00 at 720.
        int dayWidth = barWidth - screen;
        int portrait = Configuration.ORIENTATION_PORTRAIT;

        // the middle of the scroll range is noon, the start midnight, past the end is clamped
        assertEquals(time(12, 0).getTimeInMillis(), search.getTimeForScroll(dayWidth / 2, portrait, (float) barWidth).getTimeInMillis(), 60000);
        assertEquals(time(0, 0).getTimeInMillis(), search.getTimeForScroll(0, portrait, (float) barWidth).getTimeInMillis());
        // Twice the day's width is past the end, and the result is clamped to the search's end
        // time.
        assertEquals(search.getEndTime().getTimeInMillis(), search.getTimeForScroll(dayWidth * 2, portrait, (float) barWidth).getTimeInMillis());

        // 06:00 is a quarter of the way along, and the round trip comes back to it
        float pos = search.getScrollForTime(time(6, 0).getTimeInMillis(), portrait, barWidth);
        assertEquals(dayWidth / 4f, pos, 1f);
        // Two minutes of tolerance cover the truncation of pos to an int before the conversion
        // back.
        assertEquals(time(6, 0).getTimeInMillis(), search.getTimeForScroll((int) pos, portrait, (float) barWidth).getTimeInMillis(), 120000);
    }
}
