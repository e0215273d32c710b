/*
 * Runnable that repositions the panel's ring view, when present, using half the talk button's
 * height and 22 dp converted to pixels.
 */
package com.welrivik.xdenvision.widget.realplay;

import com.videogo.util.Utils;

final class PositionUpdater implements Runnable {

    final TalkbackController panel;

    PositionUpdater(TalkbackController panel) {
        this.panel = panel;
    }

    @Override
	public final void run() {
        if (panel.ringView != null) {
            panel.ringView.updatePosition((float) panel.talkButton.getHeight() / 2.0F, Utils.dip2px(panel.context, 22.0F));
        }
    }
}
