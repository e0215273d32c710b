package com.welrivik.xdenvision.leavemessage;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A camera's leave-message chat: its messages are listed; a held record button sends a voice message to the device, which stays in its chat. */
@RunWith(RobolectricTestRunner.class)
public class LeaveMessageActivityTest extends TestSupport.WithServer {

    @Test
    public void listsAndSendsAVoiceMessage() throws Exception {
        server.addDevice("alice", "C00000001", "Front door");
        server.addLeave("alice", "C00000001", "Bob");
        server.addLeave("alice", "C00000001", "Carol");
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as the live view's "speech" button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveMessageActivity.class)
                .putExtra("deviceSerial", "C00000001").putExtra("channelNo", 1);
        final LeaveMessageActivity activity = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> activity.messageAdapter.getCount() == 2);
        assertEquals(2, activity.messageAdapter.getCount());

        // a press let go at once is too short: nothing is sent
        View record = activity.findViewById(R.id.leavemessage_button_ly);
        TestSupport.touch(record, MotionEvent.ACTION_DOWN);
        TestSupport.touch(record, MotionEvent.ACTION_UP);
        assertEquals(activity.getString(R.string.voice_mail_record_too_short), TestSupport.waitForToast());
        // the recorder thread ends just after it reports
        TestSupport.waitUntil(() -> ReflectionHelpers.getField(activity.leaveMessageHelper, "mRecordLeaveVoiceThread") == null);

        // held for two seconds: the voice message goes to the device and joins the chat
        TestSupport.touch(record, MotionEvent.ACTION_DOWN);
        final long end = System.currentTimeMillis() + 2000;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        TestSupport.touch(record, MotionEvent.ACTION_UP);
        TestSupport.waitUntil(() -> server.leaves.size() == 3 && activity.messageAdapter.getCount() == 3);
        assertEquals(3, server.leaves.size());
        assertEquals(2, server.leaves.get(0).get("msgDirection"));
        assertEquals("C00000001", server.leaves.get(0).get("deviceSerial"));
        assertEquals(3, activity.messageAdapter.getCount());

        // the device's chat opened again still has it
        final LeaveMessageActivity again = Robolectric.buildActivity(LeaveMessageActivity.class, intent).setup().get();
        TestSupport.waitUntil(() -> again.messageAdapter.getCount() == 3);
        assertEquals(3, again.messageAdapter.getCount());
    }
}
