/*
 * Sets the page's current-time text to a string fixed when the runnable is built. It must run on
 * the UI thread, since it touches a view.
 */
package com.welrivik.xdenvision.realplay;

class SetTextRunnable implements Runnable {
    SetTextRunnable(RealplayOperateControl establish, String text) {
        page = establish;
        this.text = text;
    }

    public void run() {
        page.currentTimeText.setText(text);
    }

    private RealplayOperateControl page;
    private String text;
}
