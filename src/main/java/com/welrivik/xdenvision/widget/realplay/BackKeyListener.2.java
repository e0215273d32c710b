package com.welrivik.xdenvision.widget.realplay;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {

    final TalkbackController panel;

    BackKeyListener(TalkbackController panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key code 4 is the back key. No action check, so both its down and up events hide the
        // panel.
        if (keyCode == 4) {
            panel.hidePanel();
        }
        // Returning false leaves the event unconsumed, so default back handling still runs.
        return false;
    }
}
