package com.welrivik.xdenvision.widget.realplay;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener
        implements android.view.View.OnKeyListener
{

    /**
     * The back key on its down action while the panel is visible hides the panel and is
     * consumed. The back up event and all other keys pass through.
     */
    @Override
    public final boolean onKey(View view, int i, KeyEvent keyevent)
    {
        // the listener is set on the talkback panel itself
        if (i == KeyEvent.KEYCODE_BACK && view.getVisibility() == View.VISIBLE && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
            owner.hidePanel();
            return true;
        }
        return false;
    }

    final TalkbackController owner;

    BackKeyListener(TalkbackController talkbackcontroller)
    {
        owner = talkbackcontroller;
    }
}
