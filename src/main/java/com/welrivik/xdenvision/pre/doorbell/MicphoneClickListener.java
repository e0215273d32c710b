/*
 * Calls MicphoneVoiceActivity.onClick for each click that clears ButterKnife's debouncing base
 * class. The view is dropped because that handler takes no argument and only reloads the voice
 * settings.
 */
package com.welrivik.xdenvision.pre.doorbell;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MicphoneClickListener extends DebouncingOnClickListener {
    final MicphoneVoiceActivity$$ViewBinder binder;
    final MicphoneVoiceActivity activity;

    MicphoneClickListener(MicphoneVoiceActivity$$ViewBinder microphonevoiceactivity_viewbinder, MicphoneVoiceActivity microphonevoiceactivity) {
        binder = microphonevoiceactivity_viewbinder;
        activity = microphonevoiceactivity;
    }

    @Override
    public final void doClick(View view) {
        activity.onClick();
    }
}
