/*
 * Checks one video leave message screen from playback through reply to deletion, against the fake
 * server. A message is added with content type 2 and the account logs in. The fetched messages are
 * put in the shared leave-message list before the screen opens, because the screen finds its
 * message there by id. After a surface is supplied the test waits for playback, then checks the
 * reply intent, and finally checks that confirming delete empties the server's list and finishes
 * the screen.
 */
package com.welrivik.xdenvision.leavemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.videogo.leavemessage.LeaveMessageManager;
import com.videogo.message.MessageManager;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

/** One video leave message: it plays, "reply" opens the voice reply, delete removes it on the server. */
@RunWith(RobolectricTestRunner.class)
public class LeaveVideoActivityTest extends TestSupport.WithServer {
    @Test
    public void playsRepliesAndDeletes() throws Exception {
        server.addDevice("alice", "C00000001", "Front door");
        // addLeave returns the server's stored record, so changes made here show up in what the
        // app later fetches.
        Map<String, Object> video = server.addLeave("alice", "C00000001", "Bob");
        video.put("contentType", 2);
        TestSupport.logIn(server, "alice", "secret1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's leave-message list holds the fetched messages when it opens one
        LeaveMessageManager.getInstance().addItems(MessageManager.getInstance().loadLeaveMessages(""));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaveVideoActivity.class)
                .putExtra("messageId", (String) video.get("messageId"));
        final LeaveVideoActivity activity = Robolectric.buildActivity(LeaveVideoActivity.class, intent).setup().get();
        // the system gives the video window its surface
        TestSupport.createSurface(activity.findViewById(R.id.leavevideo_playback_wnd_sv));
        // it is fetched from the cloud and plays: 5 s long, pause offered, kept on the phone
        final View pause = activity.findViewById(R.id.leavevideo_pause_btn);
        // Polls until the pause button shows and the message's state reaches 7, both at once.
        TestSupport.waitUntil(() -> pause.getVisibility() == View.VISIBLE && activity.leaveMessage.getState() == 7);
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals("00:05", ((TextView) activity.findViewById(R.id.leavevideo_end_time_tv)).getText().toString());

        activity.findViewById(R.id.leavevideo_reply_btn_rl).performClick();
        // The reply screen is only checked as a started intent with the device serial, not
        // launched.
        Intent reply = shadowOf(activity).getNextStartedActivity();
        assertEquals(LeaveVoiceActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("C00000001", reply.getStringExtra("deviceSerial"));

        activity.findViewById(R.id.leavevideo_delete_btn).performClick();
        // Delete asks first; the positive button confirms it.
        TestSupport.clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deletion goes through the server, so the test waits for both the empty list and the
        // finishing screen.
        TestSupport.waitUntil(() -> server.leaves.isEmpty() && activity.isFinishing());
        assertTrue(server.leaves.isEmpty());
        assertTrue(activity.isFinishing());
    }
}
