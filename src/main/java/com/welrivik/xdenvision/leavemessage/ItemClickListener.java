/*
 * Routes clicks from list rows to the adapter's handler. The row position comes from the clicked
 * view's tag and selects the item. The clicked view's id, the item's getPlayState() and its
 * getState() then decide whether a Message with a what of 100 to 104 is sent. Each Message carries
 * the position in arg1 and the item in obj. Nothing is sent when the handler is null or no case
 * matches.
 */
package com.welrivik.xdenvision.leavemessage;

import android.os.Message;
import android.view.View;

import com.videogo.leavemessage.LeaveMessageItem;
import com.welrivik.xdenvision.R;

/**
 * 列表item 点击事件
 *
 */
final class ItemClickListener implements View.OnClickListener {
    final LeaveMessageAdapter adapter;

    ItemClickListener(LeaveMessageAdapter leaveMessageAdapter) {
        this.adapter = leaveMessageAdapter;
    }

    @Override
    public final void onClick(View view) {
        // getView rewrites this tag with the current position on every bind, so a recycled view
        // reports the item it shows now rather than the one it was inflated for.
        int positiion = (Integer) view.getTag();
        // getItemAt gives null for a position outside 0 to getCount()-1.
        final LeaveMessageItem item = adapter.getItemAt(positiion);
        switch (view.getId()) {
            case R.id.video_content_ly:
                // A nonzero getPlayState() always sends 104, whatever getReadStatus() is. When
                // getPlayState() is 0, only a getReadStatus() of 0 sends 102; otherwise nothing is
                // sent.
                if (item.getPlayState() != 0) { //处于播放状态
                    // Every send below is guarded the same way. obtainMessage() takes a pooled
                    // Message already targeted at this handler.
                    if (adapter.handler != null) {
                        Message msg = adapter.handler.obtainMessage();
                        msg.what = 104;
                        msg.arg1 = positiion;
                        msg.obj = item;
                        adapter.handler.sendMessage(msg);
                    }
                } else {
                    if (item.getReadStatus() == 0) { //未读视频
                        if (adapter.handler != null) {
                            Message msg = adapter.handler.obtainMessage();
                            msg.what = 102;
                            msg.arg1 = positiion;
                            msg.obj = item;
                            adapter.handler.sendMessage(msg);
                        }

                    }
                }
                break;
            // Voice bubble: the same 104 rule as the video layout applies while a message is
            // playing.
            case R.id.voice_content_ly:
                if (item.getPlayState() != 0) { //处于播放状态
                    if (adapter.handler != null) {
                        Message msg = adapter.handler.obtainMessage();
                        msg.what = 104;
                        msg.arg1 = positiion;
                        msg.obj = item;
                        adapter.handler.sendMessage(msg);
                    }
                } else {
                    // Only these getState() values send 100. Values 1, 5 and 9, which show sending
                    // progress in getView, do nothing here.
                    switch (item.getState()) {
                        case 2:
                        case 3:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 10:
                            if (adapter.handler != null) {
                                Message msg = adapter.handler.obtainMessage();
                                msg.what = 100;
                                msg.arg1 = positiion;
                                msg.obj = item;
                                adapter.handler.sendMessage(msg);
                            }
                            break;
                        default:
                    }
                }
                break;
            // No play-state check is made here, unlike the content layouts; the row shows play_iv
            // only when getPlayState() is not 1 or 2.
            case R.id.play_iv:
                // play_iv sends 100 only for getState() values 4 to 8.
                switch (item.getState()) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                        if (adapter.handler != null) {
                            Message msg = adapter.handler.obtainMessage();
                            msg.what = 100;
                            msg.arg1 = positiion;
                            msg.obj = item;
                            adapter.handler.sendMessage(msg);
                        }
                        break;
                    default:
                }
                break;
            // The send tip icon is shown by getView only for getState() 2, 6 and 10, and each of
            // these maps to its own code: 2 sends 101, 6 sends 100 and 10 sends 103.
            case R.id.send_tip_iv:
                switch (item.getState()) {
                    case 2:
                        if (adapter.handler != null) {
                            Message msg = adapter.handler.obtainMessage();
                            msg.what = 101;
                            msg.arg1 = positiion;
                            msg.obj = item;
                            adapter.handler.sendMessage(msg);
                        }
                        break;
                    case 6:
                        if (adapter.handler != null) {
                            Message msg = adapter.handler.obtainMessage();
                            msg.what = 100;
                            msg.arg1 = positiion;
                            msg.obj = item;
                            adapter.handler.sendMessage(msg);
                        }
                        break;
                    case 10:
                        if (adapter.handler != null) {
                            Message msg = adapter.handler.obtainMessage();
                            msg.what = 103;
                            msg.arg1 = positiion;
                            msg.obj = item;
                            adapter.handler.sendMessage(msg);
                        }
                        break;
                    default:
                }
                break;
            default:
        }

    }
}
