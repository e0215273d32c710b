/*
 * Turns taps on list-row views into messages for the adapter's handler. The tapped view's tag
 * gives the row position, and the adapter supplies the item at that position. The view id,
 * together with the item's read status, state and play state, decides which message codes are
 * sent, if any. Every message carries the position in arg1 and the item in obj. Nothing is sent
 * while the adapter has no handler.
 */
package com.welrivik.xdenvision.leavemessage;

import android.os.Message;
import android.view.View;

import com.videogo.leavemessage.LeaveMessageItem;
import com.welrivik.xdenvision.R;

final class LeaveMessageClickListener implements View.OnClickListener {
    final LeaveMessageListAdapter adapter;

    LeaveMessageClickListener(LeaveMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Message message;
        // The tag is the row position that getView sets on each bind. Unboxing fails if the view
        // has no Integer tag.
        int position = (Integer) view.getTag();
        // getMessageAt returns null for a position outside the list. The branches below call
        // methods on the item without a null check, so the position must still be in range.
        LeaveMessageItem item = this.adapter.getMessageAt(position);
        // Only the four ids below are handled. Taps on any other view send nothing.
        switch (view.getId()) {
            case R.id.video_mail_content_ly:
                // Sends message 102 only for items whose getReadStatus() is 0.
                if (item.getReadStatus() == 0) {
                    // When the adapter was built without a handler, the tap is dropped.
                    if (adapter.handler != null) {
                        // obtainMessage takes a recycled Message that is already targeted at this
                        // handler, so sendMessage queues it there.
                        message = adapter.handler.obtainMessage();
                        message.what = 102;
                        message.arg1 = position;
                        message.obj = item;
                        adapter.handler.sendMessage(message);
                    }
                }
                break;

            // Example: a getState() of 5 matches no case, so tapping play sends nothing.
            case R.id.video_play_imageview:
                // Message 100 is sent only when getState() is 4, 6 or 7.
                switch (item.getState()) {
                    case 4:
                    case 7:
                    case 6:
                        if (adapter.handler != null) {
                            message = adapter.handler.obtainMessage();
                            message.what = 100;
                            message.arg1 = position;
                            message.obj = item;
                            adapter.handler.sendMessage(message);
                        }
                        break;
                }
                break;

            case R.id.voice_mail_content_ly:
                // When getPlayState() is 1 or 2, two messages are queued in this order: 100 here, then 104
                // from the check below, since getPlayState() is not 0.
                if (item.getPlayState() == 1 || item.getPlayState() == 2) {
                    if (adapter.handler != null) {
                        message = adapter.handler.obtainMessage();
                        message.what = 100;
                        message.arg1 = position;
                        message.obj = item;
                        adapter.handler.sendMessage(message);
                    }
                }
                if (item.getPlayState() != 0) {
                    if (adapter.handler != null) {
                        message = adapter.handler.obtainMessage();
                        message.what = 104;
                        message.arg1 = position;
                        message.obj = item;
                        adapter.handler.sendMessage(message);
                    }
                } else {
                    // With getPlayState() at 0, message 100 is sent only when getReadStatus() is 0
                    // and getState() is one of the listed values.
                    if (item.getReadStatus() == 0) {
                        switch (item.getState()) {
                            case 2:
                            case 3:
                            case 10:
                            case 4:
                            case 6:
                            case 7:
                                if (adapter.handler != null) {
                                    message = adapter.handler.obtainMessage();
                                    message.what = 100;
                                    message.arg1 = position;
                                    message.obj = item;
                                    adapter.handler.sendMessage(message);
                                }
                                break;
                        }
                    }
                }
                break;

            case R.id.tip_imageview:
                // Each tip-icon state sends its own code: getState() 2 sends 101, 6 sends 100, and 10
                // sends 103.
                switch (item.getState()) {
                    case 2:
                        if (adapter.handler != null) {
                            message = adapter.handler.obtainMessage();
                            message.what = 101;
                            message.arg1 = position;
                            message.obj = item;
                            adapter.handler.sendMessage(message);
                        }
                        break;
                    case 6:
                        if (adapter.handler != null) {
                            message = adapter.handler.obtainMessage();
                            message.what = 100;
                            message.arg1 = position;
                            message.obj = item;
                            adapter.handler.sendMessage(message);
                        }
                        break;
                    case 10:
                        if (adapter.handler != null) {
                            message = adapter.handler.obtainMessage();
                            message.what = 103;
                            message.arg1 = position;
                            message.obj = item;
                            adapter.handler.sendMessage(message);
                        }
                        break;
                }
                break;
        }
    }
}
