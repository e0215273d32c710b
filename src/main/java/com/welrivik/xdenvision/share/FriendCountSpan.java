/*
 * Text style that paints its span in one fixed opaque color. updateFriendCount uses it to color
 * the digits of the sender count.
 */
package com.welrivik.xdenvision.share;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

final class FriendCountSpan extends CharacterStyle {

    final ShareReceiveActivity shareActivity;

    FriendCountSpan(ShareReceiveActivity shareReceiveActivity) {
        super();
        shareActivity = shareReceiveActivity;
    }

    public final void updateDrawState(TextPaint textpaint) {
        textpaint.setColor(0xff56abff);
    }
}
