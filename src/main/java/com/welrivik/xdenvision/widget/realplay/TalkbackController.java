/*
 * Runs a press-to-talk panel on top of live playback. Its inputs are a close button, the back key
 * and a touch listener on the talk button. The constructor wires these listeners, sets the
 * starting button state from the device's talk support value and posts a PositionUpdater on the
 * ring view. Closing, by button or by back key, fades the panel out, makes the background view
 * visible, drops ringView and ends the voice talk through RealplayOperateControl. After closing,
 * ringView is null, and the touch listener checks for that before using it.
 */
package com.welrivik.xdenvision.widget.realplay;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;

import com.videogo.device.DeviceInfoEx;
import com.videogo.widget.RingView;
import com.welrivik.xdenvision.R;
import com.welrivik.xdenvision.realplay.RealplayOperateControl;

/**
 * Press-to-talk panel. Pressing the button passes true to voiceTalk.setSending and releasing passes
 * false, while the ring is shown during the press.
 */
public final class TalkbackController {

    /**
     * Package-visible context, used to load the fade animation.
     */
    Context context = null;

    private RealplayOperateControl playController;

    private com.videogo.voicetalk.VoiceTalk voiceTalk;

    /**
     * Package-visible; set to null when the panel closes.
     */
    RingView ringView = null;
    Button talkButton = null;
    private View backgroundView;
    private View panelView;

    public TalkbackController(Context context1, View view, View view1, RealplayOperateControl playoperatecontrol, com.videogo.voicetalk.VoiceTalk voicetalk, DeviceInfoEx deviceinfoex)
    {
        context = context1;
        voiceTalk = voicetalk;
        playController = playoperatecontrol;
        backgroundView = view1;
        panelView = view;
        // The panel is made focusable, also in touch mode, so it can take key focus and
        // BackKeyListener receives the back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new BackKeyListener(this));

        ((ImageButton)view.findViewById(R.id.talkback_close_btn)).setOnClickListener(new TalkbackCloseListener());
        ringView = (RingView)view.findViewById(R.id.talkback_rv);
        talkButton = (Button)view.findViewById(R.id.talkback_control_btn);
        talkButton.setOnTouchListener(new TalkbackTouchListener());
        // When getSupportInt("support_talk") is 1 the ring is shown and the button is disabled with the talking text. Any
        // other value enables press-to-talk.
        if(deviceinfoex.getSupportInt("support_talk") == 1)
        {
            ringView.setVisibility(View.VISIBLE);
            talkButton.setEnabled(false);
            talkButton.setText(R.string.talking);
        } else {
            ringView.setVisibility(View.GONE);
            talkButton.setEnabled(true);
            talkButton.setText(R.string.press_to_talk_release_to_listen);
        }
        // post queues PositionUpdater on the ring view's message queue, so it runs after this
        // constructor returns.
        ringView.post(new PositionUpdater(this));
    }

    /**
     * Does the same work as hidePanel. The close button calls this method, and the back key calls
     * hidePanel.
     */
    public final void closePanel() {
        backgroundView.setVisibility(View.VISIBLE);
        if(panelView.getVisibility() == View.VISIBLE) {
            panelView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_down));
            panelView.setVisibility(View.GONE);
        }
        // With ringView cleared, a touch arriving after closing leaves the ring alone.
        ringView = null;
        playController.endVoiceTalk();
    }

    public final void hidePanel()
    {
        backgroundView.setVisibility(View.VISIBLE);
        if(panelView.getVisibility() == View.VISIBLE)
        {
            panelView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_down));
            panelView.setVisibility(View.GONE);
        }
        ringView = null;
        playController.endVoiceTalk();
    }


    /**
     *
     *对讲面板的关闭按钮。
     *
     */
    final class TalkbackCloseListener
        implements android.view.View.OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            switch (view.getId())
            {
            default:
                return;

            case R.id.talkback_close_btn:
                closePanel();
                return;
            }
        }
    }

    final class TalkbackTouchListener
        implements android.view.View.OnTouchListener {
        @Override
        public final boolean onTouch(View view, MotionEvent motionevent)
        {
            // Only down, up and cancel change anything. Other actions return false untouched.
            switch (motionevent.getAction())
            {
            default:
                return false;

            case MotionEvent.ACTION_DOWN:
                switch (view.getId())
                {
                // A down event on any other view does nothing.
                default:
                    return false;

                case R.id.talkback_control_btn:
                    // voiceTalk may be null; in that case only the ring changes.
                    if (voiceTalk != null)
                        voiceTalk.setSending(true);
                    if (ringView != null)
                        ringView.setVisibility(View.VISIBLE);
                    // Returns false so the Button still handles the touch itself and keeps
                    // receiving the later up event.
                    return false;
                }

            // Up and cancel leave this switch and fall to the release handling below.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            }
            // Reached only for up and cancel. A cancel, such as a gesture taken over by a parent
            // view, also stops sending, so sending is not left on.
            switch (view.getId())
            {
            default:
                return false;

            case R.id.talkback_control_btn:
                if (voiceTalk != null)
                    voiceTalk.setSending(false);
                if (ringView != null)
                    ringView.setVisibility(View.GONE);
                return false;
            }
        }
    }
}
