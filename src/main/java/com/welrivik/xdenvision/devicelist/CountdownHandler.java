/*
 * Handler that counts down the number shown in a TextView once a second. A message with what 0
 * carrying the TextView decrements the text and, while the result is zero or more, posts itself
 * again after 1000 ms. Once isOwnerGone is true, messages are ignored.
 */
package com.welrivik.xdenvision.devicelist;

import android.os.Message;
import android.widget.TextView;

final class CountdownHandler extends com.videogo.common.WeakOwnerHandler {

    CountdownHandler(AutoWifiConnectingActivity activity, Object obj)
    {
        super(obj);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // While isOwnerGone() returns true, every message is ignored.
        if(!isOwnerGone())
            switch(message.what)
            {
            case 0:
                TextView textview = (TextView)message.obj;
                // The text must parse as an int; starting from "3" the view shows 2, 1 and 0, then
                // stops because -1 fails the check.
                int i = Integer.parseInt(textview.getText().toString()) - 1;
                if(i >= 0)
                {
                    textview.setText(String.valueOf(i));
                    Message message1 = obtainMessage();
                    message1.what = 0;
                    message1.obj = textview;
                    sendMessageDelayed(message1, 1000L);
                }
                break;
            }
    }

    final AutoWifiConnectingActivity activity;
}
